/*
 * Base for the main screen's pages. It turns on their options menu, opens other screens while
 * keeping the host, passes loading state to the host BaseActivity, and holds one progress dialog
 * that showDialog opens and dismissDialog closes.
 */
package cn.dalvorix.android.lghz.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.dalvorix.android.lghz.tool.JudgeUtil;

/**
 * 主界面各个页面的基类
 *
 */
public class BaseFragment extends Fragment {
	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the page's menu callbacks are not called by the host.
		setHasOptionsMenu(true);
	}

	public boolean isLogin(Context context) {
		return JudgeUtil.isLogin(context);
	}

	// 打开新界面，保留当前界面
	public void forwardBack(Class<?> cls) {
		forwardBack(cls, null);
	}

	public void forwardBack(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		// A null bundle starts the screen with no extras; the one-argument form always passes
		// null.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void setLoadingState(MenuItem item, View view, boolean loading) {
		// The host must be a BaseActivity or the cast throws. getActivity is null once the page is
		// detached, and then nothing happens.
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null) {
			activity.setLoadingState(item, view, loading);
		}
	}

	public void showDialog(Context context, String msg) {
		// Each call replaces the stored dialog, so dismissDialog closes only the most recent one.
		dialog = ProgressDialog.show(context, null, msg);
	}

	public void dismissDialog() {
		// Before any showDialog there is nothing to dismiss.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void toastMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
