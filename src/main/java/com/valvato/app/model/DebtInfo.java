/*
 * Carries one debt claim from either of two lists. F-key setters fill applyId, payAmount, name,
 * value and type, while name-based setters fill id, amount, interest and time. Several setters and
 * getters alias one field, so screens can read either kind of object through the same getters, and
 * the last setter called wins. Fields with no getter are stored but cannot be read back. It is
 * Serializable with a fixed serialVersionUID of 1, so adding or removing fields does not by itself
 * make deserialization reject older serialized forms.
 */
package com.valvato.app.model;

import java.io.Serializable;

/**
 * 债权。financial/list.htm 的 debtInfos（转让中的债权）：F01 转让申请ID、F03 需支付金额、F11 债权名称，
 * dsbx 待收本息，type 是否转让中（"F" 为否）；userDebt.htm 的列表按名称下发：zqid 债权ID、F11 名称、
 * dsbx 待收本息、isTransfer 是否转让中、hsje 回收金额、yzje 已赚金额、jqsj 结清时间（毫秒）。
 */
public class DebtInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id; // zqid
	private String applyId; // F01
	private String payAmount; // F03
	private String name; // F11
	private String value; // dsbx
	private String type; // type / isTransfer
	private String amount; // hsje
	private String interest; // yzje
	private String time; // jqsj
	private String f02;
	private String f04;
	private String f05;
	private String f06;
	private String f07;
	private String f08;
	private String f09;
	private String f10;
	private String f12;
	private String f13;
	private String f14;
	private String f15;
	private String f17;
	private String f19;
	private String f20;
	private String f21;
	private String f22;
	private String f23;
	private String f24;
	private String f25;
	private String repayPeriods;
	private String remainPeriods;
	private String nextRepayDate;
	private String surTime;
	private String jindu;

	/**
	 * id is filled only by setId and never from F01, which goes to applyId, so the two identifiers
	 * stay separate.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setF01(String f01) {
		this.applyId = f01;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setF03(String f03) {
		this.payAmount = f03;
	}

	public String getName() {
		return name;
	}

	/**
	 * getTitle and getName both return the F11 name, so callers using either getter see the same
	 * text.
	 */
	public String getTitle() {
		return name;
	}

	public void setF11(String f11) {
		this.name = f11;
	}

	public String getValue() {
		return value;
	}

	/**
	 * getValue and getDebtValue read one field that both setDsbx and setDueAmount write; for
	 * example, setDsbx("100") followed by setDueAmount("90") leaves both getters returning "90".
	 */
	public String getDebtValue() {
		return value;
	}

	public void setDsbx(String dsbx) {
		this.value = dsbx;
	}

	public void setDueAmount(String dueAmount) {
		this.value = dueAmount;
	}

	public String getType() {
		return type;
	}

	/**
	 * setType and setIsTransfer share the type field, so if both keys are present, the setter
	 * called last decides the value.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public void setIsTransfer(String isTransfer) {
		this.type = isTransfer;
	}

	public String getAmount() {
		return amount;
	}

	public void setHsje(String hsje) {
		this.amount = hsje;
	}

	public String getInterest() {
		return interest;
	}

	public void setYzje(String yzje) {
		this.interest = yzje;
	}

	public String getTime() {
		return time;
	}

	/**
	 * The millisecond string is kept as passed in; no date conversion happens in this class.
	 */
	public void setJqsj(String jqsj) {
		this.time = jqsj;
	}

	public String getF02() {
		return f02;
	}

	public void setF02(String f02) {
		this.f02 = f02;
	}

	/**
	 * From f04 through f25, every field except f13 and f15 has only a setter, so those values are
	 * stored but cannot be read through this class.
	 */
	public void setF04(String f04) {
		this.f04 = f04;
	}

	public void setF05(String f05) {
		this.f05 = f05;
	}

	public void setF06(String f06) {
		this.f06 = f06;
	}

	public void setF07(String f07) {
		this.f07 = f07;
	}

	public void setF08(String f08) {
		this.f08 = f08;
	}

	public void setF09(String f09) {
		this.f09 = f09;
	}

	public void setF10(String f10) {
		this.f10 = f10;
	}

	public void setF12(String f12) {
		this.f12 = f12;
	}

	public String getF13() {
		return f13;
	}

	public void setF13(String f13) {
		this.f13 = f13;
	}

	public void setF14(String f14) {
		this.f14 = f14;
	}

	public String getF15() {
		return f15;
	}

	public void setF15(String f15) {
		this.f15 = f15;
	}

	public void setF17(String f17) {
		this.f17 = f17;
	}

	public void setF19(String f19) {
		this.f19 = f19;
	}

	public void setF20(String f20) {
		this.f20 = f20;
	}

	public void setF21(String f21) {
		this.f21 = f21;
	}

	public void setF22(String f22) {
		this.f22 = f22;
	}

	public void setF23(String f23) {
		this.f23 = f23;
	}

	public void setF24(String f24) {
		this.f24 = f24;
	}

	public void setF25(String f25) {
		this.f25 = f25;
	}

	/**
	 * repayPeriods, remainPeriods and nextRepayDate are also setter-only, while surTime and jindu
	 * can be read back unchanged.
	 */
	public void setRepayPeriods(String repayPeriods) {
		this.repayPeriods = repayPeriods;
	}

	public void setRemainPeriods(String remainPeriods) {
		this.remainPeriods = remainPeriods;
	}

	public void setNextRepayDate(String nextRepayDate) {
		this.nextRepayDate = nextRepayDate;
	}

	public String getSurTime() {
		return surTime;
	}

	public void setSurTime(String surTime) {
		this.surTime = surTime;
	}

	public String getJindu() {
		return jindu;
	}

	public void setJindu(String jindu) {
		this.jindu = jindu;
	}
}
