/*
 * Reuses PlanAdapter's row binding and replaces only the two hook texts, with the amount from
 * getNotMoney and the date from getNextDay.
 */
package com.valvato.app.adapter;

import android.content.Context;

import com.valvato.app.model.PlanInfo;
import com.valvato.app.util.StringUtils;

import java.util.List;

/**
 * 我的计划：持仓中（notMoney 待收金额，nextDay 下次回款日）
 */
public final class PlanHoldAdapter extends PlanAdapter {

	public PlanHoldAdapter(Context context, List<PlanInfo> plans) {
		super(context, plans);
	}

	@Override
	String value(PlanInfo plan) {
		return "待收" + StringUtils.formatAmount(StringUtils.toDouble(plan.getNotMoney())) + "元";
	}

	@Override
	String time(PlanInfo plan) {
		return "下次回款" + plan.getNextDay();
	}
}
