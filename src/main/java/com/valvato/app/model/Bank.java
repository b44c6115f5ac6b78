/*
 * Overrides setId to fill BankCard's bankId instead of id, and setName fills bankName.
 */
package com.valvato.app.model;

/**
 * 银行（base/bankInfo.htm 的 banks：id、name），按银行卡的银行代码和银行名称读取。
 */
public class Bank extends BankCard {
	public void setId(String id) {
		setBankId(id);
	}

	public void setName(String name) {
		setBankName(name);
	}
}
