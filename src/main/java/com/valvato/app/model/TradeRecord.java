/*
 * One trade record whose setters carry the server's key names while the getters use the model's
 * names: setCode fills bidType, setType fills projectType and setOrderTime fills time. Every value
 * is kept as a string, so time stays a millisecond count in text until a caller formats it.
 */
package com.valvato.app.model;

import java.io.Serializable;

/**
 * 交易记录（records：code 标类型（BidType 的值），type 项目类型 "1"-"4"，orderTime 毫秒）
 */
public class TradeRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	private String bidType; // code
	private String projectType; // type
	private String status; // status / transferStatus
	private String time; // orderTime
	private String title;
	private String amount;
	private String id;

	public String getBidType() {
		return bidType;
	}

	/**
	 * Reads the same field as getBidType, so both names always agree.
	 */
	public String getCode() {
		return bidType;
	}

	public void setCode(String code) {
		this.bidType = code;
	}

	public String getProjectType() {
		return projectType;
	}

	public void setType(String type) {
		this.projectType = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setOrderTime(String orderTime) {
		this.time = orderTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
