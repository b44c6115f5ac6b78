/*
 * Two transfer-status codes: pending review and transferring.
 */
package com.valvato.app.enums;

/**
 * 转让状态：待审核、转让中
 */
public enum TransferStatus {
	DSH, ZRZ
}
