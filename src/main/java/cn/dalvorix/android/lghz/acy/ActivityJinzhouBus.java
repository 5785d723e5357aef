/*
 * Bus route lookup between a chosen start stop and a chosen end stop. The first time the screen
 * opens, the "getBusInfo" flag is still false, so it downloads every line from
 * Config.bus_info_url, replaces the BusLine table, sets the flag and fills both spinners. Later
 * openings fill the spinners straight from the table. The search button selects BusLine rows that
 * match both chosen stops and lists their line_desc values. The refresh menu item downloads the
 * data again, and the menu item and view found in onCreateOptionsMenu drive the loading indicator
 * through setLoadingState.
 */
package cn.dalvorix.android.lghz.acy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.anim.Anim;
import cn.dalvorix.android.lghz.base.BaseActivity;
import cn.dalvorix.android.lghz.base.Config;
import cn.dalvorix.android.lghz.http.AsyncRequest;
import cn.dalvorix.android.lghz.sqlite.BusLine;
import cn.dalvorix.android.lghz.tool.SharedPreferencesUtil;

import com.activeandroid.query.Select;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 锦州公交界面
 * 
 */
public class ActivityJinzhouBus extends BaseActivity {

	private Spinner sp_bus_begin, sp_bus_end;
	private Button btn_search;
	private ListView lv_result;
	/**
	 * Hold the stop names read from the spinners at the moment of the last search tap.
	 */
	private String select_end, select_begin;
	/**
	 * Assigned only in onCreateOptionsMenu and passed to setLoadingState when a download starts
	 * and ends.
	 */
	private MenuItem mProgressMenu;
	private View mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		setContentView(R.layout.activity_jinzhou_bus);
		initView();
		initData();
		setListener();
		PushAgent.getInstance(this).onAppStart();
	}

	private void initView() {
		sp_bus_begin = (Spinner) findViewById(R.id.sp_bus_begin);
		sp_bus_end = (Spinner) findViewById(R.id.sp_bus_end);
		btn_search = (Button) findViewById(R.id.btn_search_the_line);
		lv_result = (ListView) findViewById(R.id.lv_bus_result);
		lv_result.setLayoutAnimation(Anim.listCascade());
	}

	private void initData() {
		// Reads the "getBusInfo" flag from the "cache_data" preferences, which dealData sets after
		// a successful download.
		if (SharedPreferencesUtil
				.getBooleanFromSf(this, "cache_data", "getBusInfo")) {
			setAdapter();
		} else {
			dealData();
		}
	}

	private void dealData() {
		AsyncRequest.get(Config.bus_info_url, null,
				new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						setLoadingState(mProgressMenu, mView,true);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						// Deletes all rows first so that a refresh replaces the table. An element
						// missing a field is skipped by the catch below, and the remaining lines
						// are still saved.
						BusLine.deleteAll();
						for (int i = 0; i < response.length(); i++) {
							try {
								JSONObject temp = response.getJSONObject(i);
								BusLine busLine = new BusLine(temp
										.getString("bus_begin"), temp
										.getString("bus_end"), temp
										.getString("line_desc"));
								busLine.save();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// The flag is set even if some elements were skipped, so later openings
						// reuse whatever rows were saved.
						SharedPreferencesUtil.putBooleanToSf(
								ActivityJinzhouBus.this, "cache_data",
								"getBusInfo", true);
						setAdapter();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// No message is shown on failure. onFinish still runs afterwards and turns
						// the loading state off.
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFinish() {
						setLoadingState(mProgressMenu, mView,false);
					}
				});
	}

	private void setAdapter() {
		ArrayList<String> bus_begin_data = new ArrayList<String>();
		ArrayList<String> bus_end_data = new ArrayList<String>();
		ArrayList<BusLine> allData = BusLine.getAll();
		// The two lists are built in step, so entry i of each spinner comes from the same BusLine.
		// The spinners are chosen independently, and a stop used by several lines appears several
		// times.
		for (int i = 0; i < allData.size(); i++) {
			bus_begin_data.add(allData.get(i).bus_begin);
			bus_end_data.add(allData.get(i).bus_end);
		}
		sp_bus_begin
				.setAdapter(new ArrayAdapter(this,
						android.R.layout.simple_spinner_dropdown_item,
						bus_begin_data));
		sp_bus_end.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_spinner_dropdown_item, bus_end_data));
	}

	private void setListener() {
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty spinner has no selected item, which becomes "" so the empty check below
				// shows the choose-stops toast.
				select_begin = sp_bus_begin.getSelectedItem() == null ? ""
						: sp_bus_begin.getSelectedItem().toString();
				select_end = sp_bus_end.getSelectedItem() == null ? ""
						: sp_bus_end.getSelectedItem().toString();
				if (!TextUtils.isEmpty(select_end)
						&& !TextUtils.isEmpty(select_begin)) {
					ArrayList<String> result = new ArrayList<String>();
					// The two placeholders are bound in order to select_begin and then select_end.
					String WHERE = "bus_begin=? and bus_end =?";
					ArrayList<BusLine> items = new Select().from(BusLine.class)
							.where(WHERE, select_begin, select_end).execute();
					if (items.size() >= 1) {
						for (int i = 0; i < items.size(); i++) {
							result.add(items.get(i).line_desc);
						}
						lv_result.setAdapter(new ArrayAdapter(
								ActivityJinzhouBus.this,
								android.R.layout.simple_list_item_1, result));
					} else {
						toastMsg(ActivityJinzhouBus.this, "没有查到相关站点");
					}
				} else {
					toastMsg(ActivityJinzhouBus.this, "请选择站点");
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the refresh menu and keeps its item and action view for setLoadingState.
		getMenuInflater().inflate(R.menu.normal_reflash_bar, menu);
		mProgressMenu = menu.findItem(R.id.menu_refresh);
		mView = mProgressMenu.getActionView();
		return true;
	}

	/**
	 * Home here simply finishes the screen, while refresh reruns dealData, which downloads and
	 * overwrites the table whatever the cached flag says.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_refresh:
			dealData();
			break;
		}
		return true;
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
		// Back leaves for ActivityMain through forwardFinish.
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
