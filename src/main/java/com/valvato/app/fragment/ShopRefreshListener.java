/*
 * Reacts to pull gestures on ShopFragment's list by reading and updating fields shared with that
 * fragment. A pull down reloads from the start with load code 104. A pull up, while hasMore is
 * set, takes lastId from the last loaded item and loads the next page with code 105. With no
 * network, or nothing left to load, it shows a toast and sends message 103 to uiHandler instead.
 */
package com.valvato.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Date;

final class ShopRefreshListener implements OnRefreshListener2<ListView> {

	final ShopFragment fragment;

	ShopRefreshListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullDownToRefresh() {
		try {
			if (!StringUtils.isEmpty(fragment.lastRefreshTime)) {
				// The label shows the time of the previous pull, since lastRefreshTime is
				// overwritten just below, and the first pull leaves the label as it is.
				fragment.refreshList.setLastUpdatedLabel("上次更新：" + fragment.lastRefreshTime);
			}
			fragment.lastRefreshTime = StringUtils.formatDate(new Date());
			if (!StringUtils.isNetworkAvailable(fragment.activity)) {
				ToastHelper.showToast(fragment.activity, R.string.no_net);
				fragment.uiHandler.sendEmptyMessage(103);
			} else {
				fragment.loadGoods(104);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		try {
			if (fragment.hasMore) {
				if (!StringUtils.isNetworkAvailable(fragment.activity)) {
					ToastHelper.showToast(fragment.activity, R.string.no_net);
					fragment.uiHandler.sendEmptyMessage(103);
				} else {
					if (fragment.goods.size() > 0) {
						fragment.lastId = fragment.goods.get(fragment.goods.size() - 1).getF01();
					}
					fragment.loadGoods(105);
				}
			} else {
				ToastHelper.showToast(fragment.activity, R.string.load_over);
				fragment.uiHandler.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
