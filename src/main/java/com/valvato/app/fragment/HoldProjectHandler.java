package com.valvato.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.valvato.app.util.ErrorLogger;

import java.util.Map;

/**
 * 103 acts on pullListView, 104 and 105 carry project pages, and 1 carries the exit result.
 */
final class HoldProjectHandler extends Handler {

	final HoldProjectFragment fragment;

	HoldProjectHandler(HoldProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {

			// 刷新界面
			case 103:
				fragment.pullListView.onRefreshComplete();
				break;

			// 配置数据
			case 104:
			case 105:
				fragment.projectResult = (Map<String, Object>) msg.obj;

				// handleProjectResult gets the code so it can tell the first page from the next.
				HoldProjectFragment.handleProjectResult(fragment, msg.what);
				break;

			case 1:
				fragment.exitResult = (Map<String, Object>) msg.obj;

				HoldProjectFragment.handleExitResult(fragment);
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
