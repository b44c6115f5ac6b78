/*
 * Main-thread dispatcher for the recharge page. Codes 11 and 12 store a response map on the
 * activity and then call the matching static handler. Code 1 fills the result popup from a payment
 * result string and shows it.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvato.app.R;
import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 充值消息处理：11 充值信息，12 充值申请，1 连连支付结果
 */
final class RechargePayHandler extends Handler {
	final RechargeActivity activity;

	RechargePayHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 11:
				activity.rechargeInfo = (Map<String, Object>) msg.obj;
				RechargeActivity.handleRechargeInfo(activity);
				break;
			case 12:
				activity.payInfo = (Map<String, Object>) msg.obj;
				RechargeActivity.handleRechargeResult(activity);
				break;
			case 1:
				// 支付结果：ret_code 为 0000 且 result_pay 为 SUCCESS 时成功
				JSONObject payResult = JSON.parseObject(String.valueOf(msg.obj));
				if ("0000".equals(payResult.getString("ret_code"))
						&& "SUCCESS".equalsIgnoreCase(payResult.getString("result_pay"))) {
					activity.resultIconView.setBackgroundResource(R.drawable.result_succ_icon);
					activity.resultText.setText("恭喜您！支付成功");
					// RechargeResultButtonClickListener checks this button text to decide whether
					// to close the page.
					activity.resultButton.setText("充值成功");
				} else {
					activity.resultIconView.setBackgroundResource(R.drawable.result_fail_icon);
					activity.resultText.setText("支付失败！");
					activity.resultButton.setText("取消");
				}
				activity.showPopup(activity.resultPopup);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
