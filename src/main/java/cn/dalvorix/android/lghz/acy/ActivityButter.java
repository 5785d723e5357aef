/*
 * Loads the page at Config.butter_url into a WebView when the screen is created. The up arrow and
 * back both leave through forwardFinish, which starts ActivityMain and finishes this screen.
 * PushAgent is told of the start, and MobclickAgent sessions are paired across onResume and
 * onPause, as in the other screens.
 */
package cn.dalvorix.android.lghz.acy;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.base.BaseActivity;
import cn.dalvorix.android.lghz.base.Config;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 黄油作业网页界面
 *
 */
public class ActivityButter extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		setContentView(R.layout.activity_butter);
		((WebView) findViewById(R.id.wv_butter)).loadUrl(Config.butter_url);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			forwardFinish(this, ActivityMain.class);
			break;
		}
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
