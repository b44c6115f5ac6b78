/*
 * Validates and submits a withdrawal when the submit button is tapped. The checks run in a fixed
 * order: selected bank card, amount range, balance including fee, payment password, then the
 * same-card rule. The first check that fails shows a toast and stops. The inputs are copied into
 * fields of WithdrawalActivity before WithdrawalActivity.submitWithdrawal is called.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.model.BankCard;
import com.valvato.app.model.TransferRecord;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 提现<br>
 */

final class WithdrawalSubmitListener implements View.OnClickListener {
    final WithdrawalActivity activity;
    
    WithdrawalSubmitListener(WithdrawalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 防止按钮重复点击
        if (activity.requesting) {
            ToastHelper.showToast(activity.context, R.string.submitting);
            return;
        }
        // Every early return below sets requesting back to false; only the path that reaches
        // submitWithdrawal leaves it true.
        activity.requesting = true;
        // 选定银行卡
        int checkedPosition = activity.bankCardAdapter.getCheckedPosition();
        final BankCard selectedBankCard = activity.bankCardAdapter
                .getItemAt(checkedPosition);
        activity.bankCardId = selectedBankCard.getId();
        if (StringUtils.isEmpty(activity.bankCardId)) {
            ToastHelper.showToast(activity.context, R.string.bank_card_select_hint);
            activity.requesting = false;
            return;
        }
        // 提现金额校验
        activity.withdrawAmount = StringUtils.toDouble(activity.amountInput.getText()
                .toString());
        // Both bounds are inclusive: with minAmount 100, an amount of exactly 100 passes and 99.99
        // is rejected.
        if (activity.withdrawAmount < activity.minAmount
                || activity.withdrawAmount > activity.maxAmount) {
            ToastHelper.showToast(activity.context, "提现金额不能低于"
                    + String.valueOf(activity.minAmount) + "元，且不能高于"
                    + String.valueOf(activity.maxAmount) + "元");
            activity.requesting = false;
            return;
        }
        // 余额是否足够支付提现金额和手续费
        if ((activity.withdrawAmount + activity.fee) > activity.balance) {
            // The fee here comes from WithdrawalAmountWatcher. With fee 2 and balance 1000, an
            // amount of 999 ends up here because 1001 exceeds the balance.
            ToastHelper.showToast(activity.context, "提现金额超过可用金额");
            activity.requesting = false;
            return;
        }
        // 支付密码校验
        activity.payPassword = activity.passwordInput.getText().toString();
        if (StringUtils.isEmpty(activity.payPassword)) {
            ToastHelper.showToast(activity.context, R.string.withdrawal_password_null_hint);
            activity.requesting = false;
            return;
        }
        else if (activity.payPassword.length() < 6
                || activity.payPassword.length() > 20) {
            ToastHelper.showToast(activity.context, R.string.withdrawal_password_length_error);
            activity.requesting = false;
            return;
        }
        activity.cardNumber = selectedBankCard.getCardNumber();
        // Sums the amounts of earlier records sent to any card other than the selected one; a null
        // or empty record list leaves the sum at 0.
        double withdrawnToOtherCards = 0.0;
        if (activity.withdrawalRecords != null && activity.withdrawalRecords
                .size() > 0) {
            for (TransferRecord transferRecord : activity.withdrawalRecords) {
                if (!WithdrawalActivity.isSameCard(activity.cardNumber,
                        transferRecord.getCardNumber())) {
                    withdrawnToOtherCards += StringUtils.toDouble(transferRecord.getAmount());
                }
            }
        }
        final Double needKeepAmount = withdrawnToOtherCards
                * activity.keepProportion;
        // Example: 2000 withdrawn to other cards with keepProportion 0.5 keeps 1000 back. With
        // totalAssets 3000, usable is 2000, so an amount of 2500 is rejected. The toast prints the
        // Double as text, for example 1000.0.
        final Double usable = activity.totalAssets - needKeepAmount;
        if (activity.withdrawAmount > usable) {
            ToastHelper.showToast(activity.context,
                    "为了保障您的资金安全，示例平台使用同卡进出，您有" + needKeepAmount
                            + "元资金需要使用认证支付时绑定的银行卡来提现！");
            activity.requesting = false;
            return;
        }
        //提交提现
        WithdrawalActivity.submitWithdrawal(activity);
    }
}
