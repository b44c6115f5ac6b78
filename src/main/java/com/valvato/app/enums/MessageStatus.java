/*
 * Two message read-state codes: unread and read.
 */
package com.valvato.app.enums;

/**
 * 消息状态：未读、已读
 */
public enum MessageStatus {
	WD, YD
}
