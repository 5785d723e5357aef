/*
 * Lists department phone numbers from the local NormalPhone table. The first visit downloads a
 * JSON array from Config.phonejiweb_url, replaces all stored rows, sets the cache_data flag
 * getNormalPhone and builds the list. Later visits read only the table unless the refresh item is
 * pressed. While a request runs, setLoadingState swaps the refresh item's view for a spinner,
 * using the menu item and action view captured in onCreateOptionsMenu.
 */
package cn.dalvorix.android.lghz.acy;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.anim.Anim;
import cn.dalvorix.android.lghz.base.BaseActivity;
import cn.dalvorix.android.lghz.base.Config;
import cn.dalvorix.android.lghz.http.AsyncRequest;
import cn.dalvorix.android.lghz.sqlite.NormalPhone;
import cn.dalvorix.android.lghz.tool.SharedPreferencesUtil;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用电话界面
 *
 */
public class ActivityNormalPhone extends BaseActivity {

	/**
	 * Given the cascade layout animation before any adapter is set, so the rows animate in when
	 * the data arrives.
	 */
	private ListView lv_normal_phone;
	/**
	 * Null until onCreateOptionsMenu runs; until then setLoadingState returns without doing
	 * anything.
	 */
	private MenuItem mProgressMenu;
	/**
	 * The refresh item's own action view, put back when loading ends.
	 */
	private View mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		setContentView(R.layout.activity_normal_phone);
		lv_normal_phone = (ListView) findViewById(R.id.lv_normal_phone);
		lv_normal_phone.setLayoutAnimation(Anim.listCascade());
		initData();
		PushAgent.getInstance(this).onAppStart();
	}

	private void initData() {
		// The flag is set only after a successful download, so a failed first download is tried
		// again on the next visit.
		if (SharedPreferencesUtil.getBooleanFromSf(this, "cache_data",
				"getNormalPhone")) {
			setAdapter();
		} else {
			dealData();
		}
	}

	private void dealData() {
		AsyncRequest.get(Config.phonejiweb_url, null,
				new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						setLoadingState(mProgressMenu, mView, true);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						// Old rows are deleted before the loop, so a refresh replaces the list
						// instead of appending to it. An empty array leaves the table empty but
						// still marks the cache as filled.
						NormalPhone.deleteAll();
						for (int i = 0; i < response.length(); i++) {
							try {
								JSONObject temp = response.getJSONObject(i);
								new NormalPhone(temp.getString("dept"), temp
										.getString("phone")).save();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						SharedPreferencesUtil.putBooleanToSf(
								ActivityNormalPhone.this, "cache_data",
								"getNormalPhone", true);
						// Rebuilds the list from the table, not from the response, so cached and
						// fresh data take the same path.
						setAdapter();
					}

					@Override
					public void onFinish() {
						// The library calls onFinish after success and after failure, so the
						// spinner is removed either way.
						setLoadingState(mProgressMenu, mView, false);
					}
				});
	}

	private void setAdapter() {
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		// Rows appear in the order getAll returns them.
		for (NormalPhone item : NormalPhone.getAll()) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("dept", item.dept);
			row.put("phone", item.phone);
			data.add(row);
		}
		// The dept and phone keys of each map fill text1 and text2 of the built-in two-line row.
		lv_normal_phone.setAdapter(new SimpleAdapter(this, data,
				android.R.layout.simple_list_item_2, new String[] { "dept",
						"phone" }, new int[] { android.R.id.text1,
						android.R.id.text2 }));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.normal_reflash_bar, menu);
		mProgressMenu = menu.findItem(R.id.menu_refresh);
		// Saved before any loading state replaces it with a ProgressBar.
		mView = mProgressMenu.getActionView();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			forwardFinish(this, ActivityMain.class);
			break;
		case R.id.menu_refresh:
			// Downloads again even when the cache flag is set.
			dealData();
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
