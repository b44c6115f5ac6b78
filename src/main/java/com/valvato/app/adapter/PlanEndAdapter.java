/*
 * Reuses PlanAdapter's row binding and replaces only the two hook texts, with the earnings from
 * getTakeMoney and the end time from getEndTime.
 */
package com.valvato.app.adapter;

import android.content.Context;

import com.valvato.app.model.PlanInfo;
import com.valvato.app.util.StringUtils;

import java.util.List;

/**
 * 我的计划：已结束（takeMoney 已获收益，endTime 结束日期）
 */
public final class PlanEndAdapter extends PlanAdapter {

	public PlanEndAdapter(Context context, List<PlanInfo> plans) {
		super(context, plans);
	}

	@Override
	String value(PlanInfo plan) {
		return "已获收益" + StringUtils.formatAmount(StringUtils.toDouble(plan.getTakeMoney())) + "元";
	}

	@Override
	String time(PlanInfo plan) {
		return "结束" + plan.getEndTime();
	}
}
