/*
 * A site message kept entirely as strings: sendTime holds milliseconds as text and status keeps
 * the read-state code unchanged. userId can be set but has no getter here. Because the class is
 * Serializable, a whole message can be put into an Intent or Bundle extra.
 */
package com.valvato.app.model;

import java.io.Serializable;

/**
 * 站内消息（messages：sendTime 发送时间（毫秒），status 为 WD 未读 / YD 已读）
 */
public class UserMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String sendTime;
	private String status;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
