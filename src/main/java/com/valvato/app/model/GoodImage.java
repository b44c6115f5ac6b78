/*
 * Wraps one product image URL string in a Serializable holder with a fixed serialVersionUID.
 */
package com.valvato.app.model;

import java.io.Serializable;

/**
 * 商品图片
 */
public class GoodImage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
