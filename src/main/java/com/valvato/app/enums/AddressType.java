/*
 * Two constants whose names are the S and F default-address flag codes.
 */
package com.valvato.app.enums;

/**
 * 是否默认地址：S 是，F 否
 */
public enum AddressType {
	S, F
}
