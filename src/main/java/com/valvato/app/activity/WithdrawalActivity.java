/*
 * Withdrawal screen. onCreate binds views, shows the balance from the launching intent's userInfo,
 * sets an arrival date, fires request type 1 for withdrawal info, and then attaches listeners.
 * requestData posts to the server through xUtils HttpUtils with one callback per request type;
 * showWithdrawalInfo fills the bank cards, limits and records from infoResponse, and
 * handleWithdrawalResult reacts to withdrawResponse. Both treat resultCode "1" as success;
 * otherwise they show resultMsg and open LoginActivity when that message is the fixed
 * session-expired text. The response maps, limits and lists are package fields shared with the
 * listeners, callbacks and WithdrawalHandler.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.adapter.ChoiceIconAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.BankCard;
import com.valvato.app.model.TransferRecord;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WithdrawalActivity extends BaseActivity {

	private UserInfo userInfo;
	private String userId;
	String payPassword;
	Double balance;
	String bankCardId;
	String cardNumber;
	Double withdrawAmount;
	/**
	 * Created empty in onCreate and appended to by showWithdrawalInfo; the same list instance
	 * backs bankCardAdapter.
	 */
	List<BankCard> bankCards;
	List<TransferRecord> withdrawalRecords;
	Map<String, Object> infoResponse;
	Map<String, Object> withdrawResponse;
	private TextView closeView;
	private TextView titleView;
	private ListView bankCardList;
	private TextView balanceText;
	TextView feeText;
	private TextView arrivalDateView;
	private TextView withdrawAllView;
	EditText amountInput;
	EditText passwordInput;
	private Button submitButton;
	Double totalAssets;
	/**
	 * Starts at 0.0 and, like limitP2, is replaced from the p1 and p2 entries of a successful info
	 * response.
	 */
	Double limitP1 = 0.0;
	Double limitP2 = 0.0;
	Double fee;
	Double minAmount;
	Double maxAmount;
	/**
	 * Cleared whenever a withdrawal response is handled in handleWithdrawalResult.
	 */
	boolean requesting = false;
	ChoiceIconAdapter bankCardAdapter;
	Double keepProportion;

	/**
	 * Created with the activity instance itself, so it already exists when onCreate runs and the
	 * callbacks are built.
	 */
	Handler handler = new WithdrawalHandler(this);

	/**
	 * Sends request type 1 (withdrawal info, with userId and session token as query parameters) or
	 * type 2 (withdrawal, which adds card id, card number and amount as query parameters and the
	 * pay password as a body parameter); any other type sends nothing. Type 2 reads bankCardId,
	 * cardNumber, withdrawAmount and payPassword, so these must be set first; a null
	 * withdrawAmount throws at toString, and that exception, like any other here, is only logged.
	 */
	final void requestData(int type) {
		try {
			RequestParams params;
			switch (type) {
			case 1:// 余额
				params = new RequestParams();
				params.addQueryStringParameter("userId", userId);
				// The session token from MyApplication is sent under this fixed parameter name.
				params.addQueryStringParameter(
						"136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) getApplication()).getToken());
				new HttpUtils().send(HttpMethod.POST,
						"https://www.finance-app.example/app/user/account/getWithdrawalInfo.htm",
						params, new WithdrawalBalanceCallback(this));
				break;
			case 2:// 提现
				params = new RequestParams();
				params.addQueryStringParameter("userId", userId);
				params.addQueryStringParameter(
						"136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) getApplication()).getToken());
				params.addQueryStringParameter("id", bankCardId);
				params.addQueryStringParameter("number", cardNumber);
				params.addQueryStringParameter("amount",
						withdrawAmount.toString());
				params.addBodyParameter("password", payPassword);
				new HttpUtils().send(HttpMethod.POST,
						"https://www.finance-app.example/app/user/account/withdrawal.htm",
						params, new WithdrawalResultCallback(this));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// Compares the first three and the last four characters of two card numbers
	static boolean isSameCard(String first, String second) {
		// Both strings need at least four characters, or substring throws. Example:
		// "6222001234567890" and "6221119999997890" share "622" and "7890", so they count as the
		// same card.
		return first.substring(0, 3).equals(second.substring(0, 3))
				&& first.substring(first.length() - 4, first.length()).equals(
						second.substring(second.length() - 4, second.length()));
	}

	// Fills bank cards, limits and records from the withdrawal info response
	static void showWithdrawalInfo(WithdrawalActivity activity) {
		try {
			// A null infoResponse leads straight to the network-error toast in the else branch.
			if (activity.infoResponse != null
					&& !"".equals(activity.infoResponse)) {
				if ("1".equals(activity.infoResponse.get("resultCode"))) {
					List cardList = (List) activity.infoResponse.get("bankCards");
					// Cards are appended to whatever bankCards already holds, so a second
					// successful call adds the cards again.
					for (int i = 0; i < cardList.size(); i++) {
						Map item = (Map) cardList.get(i);
						BankCard card = new BankCard();
						card.setId(StringUtils.toStr(item.get("id")));
						card.setBankId(StringUtils.toStr(item.get("BankID")));
						card.setBankName(StringUtils.toStr(item.get("Bankname")));
						card.setCity(StringUtils.toStr(item.get("City")));
						card.setBranchName(StringUtils.toStr(item.get("BankKhhName")));
						card.setBankNumber(StringUtils.toStr(item.get("BankNumber")));
						card.setStatus(StringUtils.toStr(item.get("status")));
						activity.bankCards.add(card);
					}
					String cardCount = "当前页数据条数：" + activity.bankCards.size();
					// The adapter receives the same list it was built with, now holding the added
					// cards.
					activity.bankCardAdapter.setItems(activity.bankCards);
					// Limits are read only after the card loop, so an exception while parsing a
					// card leaves the previous limits in place.
					activity.totalAssets = StringUtils.toDouble(StringUtils
							.toStr(activity.infoResponse.get("zhtzc")));
					activity.limitP1 = StringUtils.toDouble(StringUtils
							.toStr(activity.infoResponse.get("p1")));
					activity.limitP2 = StringUtils.toDouble(StringUtils
							.toStr(activity.infoResponse.get("p2")));
					activity.minAmount = StringUtils.toDouble(StringUtils
							.toStr(activity.infoResponse.get("min")));
					activity.maxAmount = StringUtils.toDouble(StringUtils
							.toStr(activity.infoResponse.get("max")));
					activity.keepProportion = StringUtils.toDouble(StringUtils
							.toStr(activity.infoResponse.get("amountKeepProportion")));
					List recordList = (List) activity.infoResponse.get("records");
					// Without a records entry the method returns here, with the cards and limits
					// above already set.
					if (recordList == null) {
						return;
					}
					for (int i = 0; i < recordList.size(); i++) {
						Map item = (Map) recordList.get(i);
						TransferRecord record = new TransferRecord();
						record.setCardNo(StringUtils.toStr(item.get("cardNo")));
						record.setTotalAmount(StringUtils.toStr(item.get("totalAmount")));
						activity.withdrawalRecords.add(record);
					}
					String recordCount = "当前页数据条数：" + activity.withdrawalRecords.size();
					return;
				}
				// Any resultCode other than "1" shows resultMsg; only the exact session-expired
				// text also opens LoginActivity.
				String message = (String) activity.infoResponse.get("resultMsg");
				ToastHelper.showToast(activity.context, message);
				if ("您还未登录或会话已过期，请重新登录".equals(message)) {
					Intent intent = new Intent(activity.context, LoginActivity.class);
					activity.context.startActivity(intent);
				}
			} else {
				ToastHelper.showToast(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// Handles the result of the withdrawal request
	static void handleWithdrawalResult(WithdrawalActivity activity) {
		try {
			// Cleared before the response is examined, so it is reset whatever the outcome below.
			activity.requesting = false;
			if (activity.withdrawResponse != null
					&& !"".equals(activity.withdrawResponse)) {
				if ("1".equals(activity.withdrawResponse.get("resultCode"))) {
					ToastHelper.showToast(activity.context, R.string.withdrawal_success);
					// On success the screen closes right after the toast.
					activity.finish();
				} else {
					String message = (String) activity.withdrawResponse.get("resultMsg");
					ToastHelper.showToast(activity.context, message);
					if ("您还未登录或会话已过期，请重新登录".equals(message)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.showToast(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Sends request type 2 through requestData, so the fields that request reads must already be
	 * filled.
	 */
	static void submitWithdrawal(WithdrawalActivity activity) {
		activity.requestData(2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal);

		// Each setup stage has its own try block, so a failure in one stage is logged and the next
		// stage still runs.
		try {
			closeView = (TextView) findViewById(R.id.tv_close);
			titleView = (TextView) findViewById(R.id.tv_title);
			balanceText = (TextView) findViewById(R.id.tv_balance);
			feeText = (TextView) findViewById(R.id.tv_selected_bank);
			arrivalDateView = (TextView) findViewById(R.id.tv_arrival_date);
			withdrawAllView = (TextView) findViewById(R.id.tv_withdraw_all);
			amountInput = (EditText) findViewById(R.id.et_withdraw_amount);
			passwordInput = (EditText) findViewById(R.id.et_password);
			submitButton = (Button) findViewById(R.id.btn_submit);
			bankCardList = (ListView) findViewById(R.id.lv_bank);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		// 加载初始值
		try {
			Intent intent = getIntent();
			Bundle bundle = intent.getBundleExtra("initValues");
			// userInfo stays null unless an initValues bundle holds it; getBalance below then
			// throws, and the rest of this block, including the info request, is skipped.
			if (bundle != null) {
				if (bundle.containsKey("userInfo")) {
					userInfo = (UserInfo) bundle.getSerializable("userInfo");
				}
			}
			titleView.setText(R.string.title_withdrawal);
			balance = StringUtils.toDouble(userInfo.getBalance());
			// The balance is passed through roundAmount and formatAmount, then suffixed with 元.
			balanceText.setText(new StringBuilder(String.valueOf(StringUtils
					.formatAmount(StringUtils.roundAmount(balance).doubleValue())))
					.append("元").toString());
			// The lists and adapter must exist before requestData(1), because showWithdrawalInfo
			// appends to bankCards and calls setItems on the adapter.
			withdrawalRecords = new ArrayList<TransferRecord>();
			bankCards = new ArrayList<BankCard>();
			bankCardAdapter = new ChoiceIconAdapter(context,
					bankCards);
			bankCardList.setAdapter(bankCardAdapter);

			feeText.setText("0.00元");
			// 172800000 ms is 48 hours, so the arrival date shown is two days from now.
			arrivalDateView.setText(StringUtils.formatDate(new Date(System
					.currentTimeMillis() + 172800000)));
			// userId is read before requestData(1) because the request sends it as a query
			// parameter.
			userId = ((MyApplication) getApplication()).getUserId();
			requestData(1);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		// 设置点击事件
		try {
			// Listeners are attached even when the previous block failed, as long as the view
			// lookup succeeded.
			closeView.setOnClickListener(new WithdrawalCloseListener(this));
			bankCardList.setOnItemClickListener(new WithdrawalItemClickListener(
					this));
			amountInput.addTextChangedListener(new WithdrawalAmountWatcher(this));
			withdrawAllView
					.setOnClickListener(new WithdrawalFindPasswordListener(this));
			submitButton.setOnClickListener(new WithdrawalSubmitListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

}
