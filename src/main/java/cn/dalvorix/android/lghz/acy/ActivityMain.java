/*
 * Hosts three pages in fl_main_content and a settings tab that leaves for ActivitySetting.
 * showFragment builds each page on its first selection and afterwards only hides or shows it, so
 * every page is built at most once per activity. The home page is shown from onCreate. The action
 * bar carries the shared refresh menu.
 */
package cn.dalvorix.android.lghz.acy;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.base.BaseActivity;
import cn.dalvorix.android.lghz.frt.MainClassTableFragment;
import cn.dalvorix.android.lghz.frt.MainContentFragment;
import cn.dalvorix.android.lghz.frt.MainGradeFragment;
import cn.dalvorix.android.lghz.tool.SharedPreferencesUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 主界面：首页、课表、成绩三个页面和设置
 *
 */
public class ActivityMain extends BaseActivity implements View.OnClickListener {
	/**
	 * Indexed by tab: 0 home content, 1 timetable, 2 grades. A slot stays null until that tab is
	 * first opened.
	 */
	private Fragment[] fragments = new Fragment[3];
	/**
	 * The page now visible; null only before the first showFragment call.
	 */
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 每次启动都重新获取天气
		SharedPreferencesUtil.putBooleanToSf(this, "setting", "updateWeather", true);
		findViewById(R.id.tv_tab_home).setOnClickListener(this);
		findViewById(R.id.tv_tab_class_table).setOnClickListener(this);
		findViewById(R.id.tv_tab_grade).setOnClickListener(this);
		findViewById(R.id.tv_tab_setting).setOnClickListener(this);
		showFragment(0);
		PushAgent.getInstance(this).onAppStart();
	}

	// 三个页面建好后只隐藏不销毁，切换时请求的回调仍有页面可用
	private void showFragment(int index) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// On the first call nothing is shown yet, so the transaction only adds.
		if (current != null) {
			transaction.hide(current);
		}
		if (fragments[index] == null) {
			// Any index other than 0 or 1 builds a grade page. An index outside 0 to 2 throws on
			// the array access above before reaching this line.
			fragments[index] = index == 0 ? new MainContentFragment()
					: index == 1 ? new MainClassTableFragment() : new MainGradeFragment();
			transaction.add(R.id.fl_main_content, fragments[index]);
		} else {
			// Reselecting the current tab hides and then shows the same page in one transaction,
			// so it stays visible.
			transaction.show(fragments[index]);
		}
		current = fragments[index];
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tab_home:
			showFragment(0);
			break;
		case R.id.tv_tab_class_table:
			showFragment(1);
			break;
		case R.id.tv_tab_grade:
			showFragment(2);
			break;
		case R.id.tv_tab_setting:
			// Settings replaces the main screen: forwardFinish finishes it, and the home test
			// checks isFinishing.
			forwardFinish(this, ActivitySetting.class);
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// ActivityMain has no onOptionsItemSelected of its own. The timetable test finds
		// menu_refresh in this menu after the panel menu is created.
		getMenuInflater().inflate(R.menu.normal_reflash_bar, menu);
		return true;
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
