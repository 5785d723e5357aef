/*
 * Settings menu whose one onClick sends each tapped view, by id, to its action. The introduce,
 * about-us and advice entries open those screens through forwardFinish. Check-update runs
 * CheckUpdate.nowCheck on this screen. The exit button logs out only when isLogin reports a login
 * and then opens ActivityLogin. Back and Up return to ActivityMain.
 */
package cn.dalvorix.android.lghz.acy;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.base.BaseActivity;
import cn.dalvorix.android.lghz.tool.CheckUpdate;
import cn.dalvorix.android.lghz.tool.SharedPreferencesUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 配置管理界面
 * 
 */
public class ActivitySetting extends BaseActivity implements View.OnClickListener {
	private TextView tv_check_update, tv_about_us, tv_advice, tv_introduce;
	private Button tv_exit_app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_setting);
		initView();
		initListener();
		PushAgent.getInstance(this).onAppStart();
	}

	private void initView() {
		tv_check_update = (TextView) findViewById(R.id.tv_check_update);
		tv_about_us = (TextView) findViewById(R.id.tv_about_us);
		tv_advice = (TextView) findViewById(R.id.tv_advice);
		tv_introduce = (TextView) findViewById(R.id.tv_introduce_app);
		tv_exit_app = (Button) findViewById(R.id.tv_exit_app);
	}

	private void initListener() {
		// All five views share this activity as their listener, and onClick tells them apart by
		// view id.
		tv_check_update.setOnClickListener(this);
		tv_about_us.setOnClickListener(this);
		tv_advice.setOnClickListener(this);
		tv_introduce.setOnClickListener(this);
		tv_exit_app.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_introduce_app:
			forwardFinish(this, ActivityIntroduce.class);
			break;

		case R.id.tv_check_update:
			// Unlike the other entries, this one stays on the settings screen.
			new CheckUpdate(this).nowCheck();
			break;

		case R.id.tv_about_us:
			forwardFinish(this, ActivityAboutUs.class);
			break;

		case R.id.tv_advice:
			forwardFinish(this, ActivityAdvice.class);
			break;
		case R.id.tv_exit_app:
			// When there is no login, nothing in the preferences changes and only a toast is
			// shown.
			if (isLogin(this)) {
				logout();
				toastMsg(ActivitySetting.this, "清除当前账户信息成功");
				forwardFinish(this, ActivityLogin.class);
			} else {
				toastMsg(ActivitySetting.this, "当前没有登录，请先登录");
			}
			break;

		}
	}

	/**
	 * Resets isLogin along with the getGrade and getClassTable cache flags, but leaves getBusInfo
	 * alone, so cached bus data survives. Stored strings are overwritten with "0" instead of being
	 * removed.
	 */
	private void logout() {
		SharedPreferencesUtil.putBooleanToSf(ActivitySetting.this,
				"cache_data", "isLogin", false);
		SharedPreferencesUtil.putBooleanToSf(ActivitySetting.this,
				"cache_data", "getGrade", false);
		SharedPreferencesUtil.putBooleanToSf(ActivitySetting.this,
				"cache_data", "getClassTable", false);
		SharedPreferencesUtil.putStringToSf(ActivitySetting.this, "cache_data",
				"username", "0");
		SharedPreferencesUtil.putStringToSf(ActivitySetting.this, "cache_data",
				"name", "0");
		SharedPreferencesUtil.putStringToSf(ActivitySetting.this, "cache_data",
				"password", "0");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			forwardFinish(this, ActivityMain.class);
			break;
		}
		// Every menu selection is reported as handled, including items other than home.
		return true;
	}

	@Override
	public void onBackPressed() {
		forwardFinish(this, ActivityMain.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
