/*
 * Helpers shared by the screens: short toasts, opening a screen while finishing the current one,
 * swapping a menu item's action view for a spinner while loading, and the login check, which is
 * passed to JudgeUtil.
 */
package cn.dalvorix.android.lghz.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.dalvorix.android.lghz.tool.JudgeUtil;

/**
 * 所有界面的基类
 *
 */
public class BaseActivity extends Activity {

	public void toastMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	// 打开新界面并关闭当前界面
	public void forwardFinish(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
		activity.finish();
	}

	// 加载时菜单项显示进度条，加载完恢复原来的视图
	public void setLoadingState(MenuItem item, View view, boolean loading) {
		// The item is null until the options menu exists; loading is then simply not shown.
		if (item == null) {
			return;
		}
		// Passing loading false restores the view the caller saved; if that view was null, the
		// item is left without an action view.
		item.setActionView(loading ? new ProgressBar(this) : view);
	}

	public boolean isLogin(Context context) {
		return JudgeUtil.isLogin(context);
	}

	public void setActionbarAsUp() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
