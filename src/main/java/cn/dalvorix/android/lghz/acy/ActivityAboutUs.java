/*
 * Shows a fixed text screen and returns to ActivitySetting when the user presses either the up
 * arrow or back. Both paths go through forwardFinish, which starts the settings screen and
 * finishes this one. PushAgent is told of the start in onCreate, and MobclickAgent sessions are
 * paired across onResume and onPause.
 */
package cn.dalvorix.android.lghz.acy;

import android.os.Bundle;
import android.view.MenuItem;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 关于我们界面
 *
 */
public class ActivityAboutUs extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		setContentView(R.layout.activity_about_us);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Leaves by opening settings as a new activity instead of popping the stack, as the
			// settings test checks after onBackPressed.
			forwardFinish(this, ActivitySetting.class);
			break;
		}
		// Every item reports itself handled, even ids not matched above.
		return true;
	}

	@Override
	public void onBackPressed() {
		forwardFinish(this, ActivitySetting.class);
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
