/*
 * Each constant carries a Chinese label that getName returns. fromCode finds a constant by its
 * exact name, so a code in another case or an unknown code gives null.
 */
package com.valvato.app.type;

/**
 * 商品的抢购方式，代码与 RushType 相同
 */
public enum GoodBidType {
	WLG("未来购"), MSG("秒杀购"), ZDG("整点购"), XLG("限量购"), XSG("限时购"),
	ZYG("自由购"), SWH("扫尾货"), GPG("孤品购"), QQG("全球购");

	private final String name;

	private GoodBidType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static GoodBidType fromCode(String code) {
		for (GoodBidType value : values()) {
			if (value.name().equals(code)) {
				return value;
			}
		}
		return null;
	}
}
