/*
 * Represents one shop item, filled from goods list or detail data through F-key setters or from
 * order data through setPlanId and setOrderId. Several setters share a field: setF01 and setPlanId
 * both write id, setF02 and setName both write name, and setF08/setStartTime and setF09/setEndTime
 * share the rush window fields, so the setter called last decides the value. Every value stays a
 * string, and prices, times and counts are never parsed here. Fields without getters are kept but
 * cannot be read back.
 */
package com.valvato.app.model;

import java.io.Serializable;

/**
 * 商品。shop/goodsList.htm、shop/detail.htm 的 goodInfo(s) 按 F 键下发：F01 ID、F02 名称、F03 总金额、
 * F04 已售件数、F06 状态（GoodStatus）、F07 价格、F08 抢购开始时间（毫秒）、F09 抢购截止时间（毫秒）、F10 锁定天数；
 * 其余按名称（pic 图片路径、color 逗号分隔的颜色、introduction 介绍 HTML、deliverTime 发货天数、rushType 抢购方式）。
 * 订单列表（userOrder.htm）按名称下发：planId 商品ID、orderId 订单ID（分页用）。
 */
public class GoodInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id; // F01 / planId
	private String name; // F02
	private String thumbUrl;
	private String minMoney;
	private String totalAmount; // F03
	private String soldCount; // F04
	private String status; // F06
	private String price; // F07
	private String startTime; // F08
	private String endTime; // F09
	private String lockDays; // F10
	private String pagingId; // orderId
	private String picPath; // pic
	private String colors; // color
	private String introduction;
	private String deliverDays; // deliverTime
	private String rushType;
	private String goodType;
	private String currentTime;
	private String jdPrice;
	private String yhdPrice;
	private String ymxPrice;
	private String gmPrice;
	private String snPrice;
	private String lowPrice;
	private String f05;
	private String f11;
	private String f13;
	private String f14;
	private String f15;
	private String f16;
	private String f17;
	private String f18;
	private String f19;
	private String f20;
	private String f22;
	private String f23;
	private String f24;
	private String f25;
	private String f26;
	private String f27;
	private String f28;
	private String f29;
	private String bidTypeName;
	private String progress;
	private String investmentNumber;
	private String stock;
	private String commentNumber;
	private String logisticsWay;
	private String addMoney;
	private String maxMoney;

	/**
	 * getId and getF01 return the same field, so either getter gives the ID, including one written
	 * by setPlanId.
	 */
	public String getId() {
		return id;
	}

	public String getF01() {
		return id;
	}

	public void setF01(String f01) {
		this.id = f01;
	}

	public void setPlanId(String planId) {
		this.id = planId;
	}

	/**
	 * getName and getF02 also share one field, written by either setF02 or setName.
	 */
	public String getName() {
		return name;
	}

	public String getF02() {
		return name;
	}

	public void setF02(String f02) {
		this.name = f02;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * thumbUrl and minMoney have no F-key alias and are filled only by their own setters.
	 */
	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getMinMoney() {
		return minMoney;
	}

	public void setMinMoney(String minMoney) {
		this.minMoney = minMoney;
	}

	/**
	 * totalAmount and soldCount can be set only through setF03 and setF04; no name-based setter
	 * writes them.
	 */
	public String getTotalAmount() {
		return totalAmount;
	}

	public void setF03(String f03) {
		this.totalAmount = f03;
	}

	public String getSoldCount() {
		return soldCount;
	}

	public void setF04(String f04) {
		this.soldCount = f04;
	}

	/**
	 * status holds the F06 value unchanged; no lookup against status values is done in this class.
	 */
	public String getStatus() {
		return status;
	}

	public void setF06(String f06) {
		this.status = f06;
	}

	public String getPrice() {
		return price;
	}

	public void setF07(String f07) {
		this.price = f07;
	}

	/**
	 * A later setStartTime overwrites a value from setF08, and the reverse also holds; for
	 * example, setF08("1000") then setStartTime("2000") makes getStartTime return "2000". The end
	 * time behaves the same way.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setF08(String f08) {
		this.startTime = f08;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setF09(String f09) {
		this.endTime = f09;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getLockDays() {
		return lockDays;
	}

	public void setF10(String f10) {
		this.lockDays = f10;
	}

	/**
	 * pagingId stays null unless setOrderId is called.
	 */
	public String getPagingId() {
		return pagingId;
	}

	public void setOrderId(String orderId) {
		this.pagingId = orderId;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPic(String pic) {
		this.picPath = pic;
	}

	/**
	 * The comma-separated colours are returned as one string; for example, "red,blue" comes back
	 * as is and is not split here.
	 */
	public String getColors() {
		return colors;
	}

	public void setColor(String color) {
		this.colors = color;
	}

	public String getIntroduction() {
		return introduction;
	}

	/**
	 * getDetail returns the same introduction HTML as getIntroduction.
	 */
	public String getDetail() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getDeliverDays() {
		return deliverDays;
	}

	/**
	 * setDeliverTime fills deliverDays, so the setter name and the getter name differ.
	 */
	public void setDeliverTime(String deliverTime) {
		this.deliverDays = deliverTime;
	}

	public String getRushType() {
		return rushType;
	}

	/**
	 * getType returns rushType, not goodType; code that needs the category must call getGoodType.
	 */
	public String getType() {
		return rushType;
	}

	public void setRushType(String rushType) {
		this.rushType = rushType;
	}

	public String getGoodType() {
		return goodType;
	}

	public void setGoodType(String goodType) {
		this.goodType = goodType;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	/**
	 * The five comparison prices and lowPrice are independent strings; lowPrice is not worked out
	 * from the others in this class.
	 */
	public String getJdPrice() {
		return jdPrice;
	}

	public void setJdPrice(String jdPrice) {
		this.jdPrice = jdPrice;
	}

	public String getYhdPrice() {
		return yhdPrice;
	}

	public void setYhdPrice(String yhdPrice) {
		this.yhdPrice = yhdPrice;
	}

	public String getYmxPrice() {
		return ymxPrice;
	}

	public void setYmxPrice(String ymxPrice) {
		this.ymxPrice = ymxPrice;
	}

	public String getGmPrice() {
		return gmPrice;
	}

	public void setGmPrice(String gmPrice) {
		this.gmPrice = gmPrice;
	}

	public String getSnPrice() {
		return snPrice;
	}

	public void setSnPrice(String snPrice) {
		this.snPrice = snPrice;
	}

	public String getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	/**
	 * From f05 onward, these fields have only setters, so their values are stored but cannot be
	 * read through this class.
	 */
	public void setF05(String f05) {
		this.f05 = f05;
	}

	public void setF11(String f11) {
		this.f11 = f11;
	}

	public void setF13(String f13) {
		this.f13 = f13;
	}

	public void setF14(String f14) {
		this.f14 = f14;
	}

	public void setF15(String f15) {
		this.f15 = f15;
	}

	public void setF16(String f16) {
		this.f16 = f16;
	}

	public void setF17(String f17) {
		this.f17 = f17;
	}

	public void setF18(String f18) {
		this.f18 = f18;
	}

	public void setF19(String f19) {
		this.f19 = f19;
	}

	public void setF20(String f20) {
		this.f20 = f20;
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

	public void setF26(String f26) {
		this.f26 = f26;
	}

	public void setF27(String f27) {
		this.f27 = f27;
	}

	public void setF28(String f28) {
		this.f28 = f28;
	}

	public void setF29(String f29) {
		this.f29 = f29;
	}

	public void setBidTypeName(String bidTypeName) {
		this.bidTypeName = bidTypeName;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public void setInvestmentNumber(String investmentNumber) {
		this.investmentNumber = investmentNumber;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public void setCommentNumber(String commentNumber) {
		this.commentNumber = commentNumber;
	}

	public void setLogisticsWay(String logisticsWay) {
		this.logisticsWay = logisticsWay;
	}

	public void setAddMoney(String addMoney) {
		this.addMoney = addMoney;
	}

	public void setMaxMoney(String maxMoney) {
		this.maxMoney = maxMoney;
	}
}
