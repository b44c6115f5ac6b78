/*
 * Four order-status codes, ordered from not yet submitted to completed.
 */
package com.valvato.app.enums;

/**
 * 订单状态：待提交、已提交、待确认、交易完成
 */
public enum OrderStatus {
	DTJ, YTJ, DQR, CG
}
