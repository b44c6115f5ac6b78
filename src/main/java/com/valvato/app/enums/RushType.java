/*
 * Rush-purchase modes, each pairing its code name with a Chinese label. parse looks a code up by
 * exact constant name and returns null when nothing matches.
 */
package com.valvato.app.enums;

/**
 * 抢购方式，代码与商城筛选的抢购方式一致
 */
public enum RushType {
	WLG("未来购"), MSG("秒杀购"), ZDG("整点购"), XLG("限量购"), XSG("限时购"),
	ZYG("自由购"), SWH("扫尾货"), GPG("孤品购"), QQG("全球购");

	private final String name;

	private RushType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static RushType parse(String code) {
		for (RushType value : values()) {
			if (value.name().equals(code)) {
				return value;
			}
		}
		return null;
	}
}
