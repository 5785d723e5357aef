/*
 * Shows the logged-in user's course grades in a list, with the total of all scores above it. Views
 * are bound first and data loaded second. If a preference flag says grades were fetched before,
 * the data comes from the local grades table. Otherwise it comes from a network request that
 * replaces the table and sets that flag. The refresh menu item reruns the request, and the list is
 * always rebuilt from the table rather than from the response itself.
 */
package cn.dalvorix.android.lghz.frt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.acy.ActivityGradeInfo;
import cn.dalvorix.android.lghz.acy.ActivityLogin;
import cn.dalvorix.android.lghz.adapter.GradeAdapter;
import cn.dalvorix.android.lghz.anim.Anim;
import cn.dalvorix.android.lghz.base.BaseFragment;
import cn.dalvorix.android.lghz.base.Config;
import cn.dalvorix.android.lghz.http.AsyncRequest;
import cn.dalvorix.android.lghz.sqlite.Grade;
import cn.dalvorix.android.lghz.tool.SharedPreferencesUtil;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

public class MainGradeFragment extends BaseFragment {

	/**
	 * view is the inflated layout. mView is the refresh item's action view, which stays null until
	 * onCreateOptionsMenu runs, as does mProgressMenu.
	 */
	private View view, mView;
	private ListView mlistview;
	private MenuItem mProgressMenu;
	private TextView mhavegetscore, mhavelostsubs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main_grade, container, false);
		// initView must run before initData, since setAdapter writes into the list and text views
		// that initView binds.
		initView();
		initData();
		return view;
	}

	private void initView() {
		mlistview = (ListView) view.findViewById(R.id.lv_my_grade);
		mlistview.setLayoutAnimation(Anim.listCascade());
		mhavegetscore = (TextView) view.findViewById(R.id.tv_have_get_score);
		mhavelostsubs = (TextView) view.findViewById(R.id.tv_have_loat_subjects);
	}

	private void initData() {
		// Without a login, the fragment hands off to the login screen and loads nothing.
		if (isLogin(getActivity())) {// 已登录
			// The getGrade flag is written only after a non-null download, so true means the
			// grades table already holds data and no request is made.
			if (SharedPreferencesUtil.getBooleanFromSf(getActivity(),
					"cache_data", "getGrade")) {
				setAdapter();
			} else {
				dealData();
			}
		} else {
			forwardBack(ActivityLogin.class);
		}
	}

	private void dealData() {
		RequestParams params = new RequestParams();
		// Credentials come from the cache_data preferences; a missing key yields the string "0"
		// from getStringFromSf.
		params.put("username", SharedPreferencesUtil.getStringFromSf(
				getActivity(), "cache_data", "username"));
		params.put("pwd", SharedPreferencesUtil.getStringFromSf(getActivity(),
				"cache_data", "password"));
		AsyncRequest.get(Config.grade_url, params, new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						setLoadingState(mProgressMenu, mView, true);
						showDialog(getActivity(), "正在请求数据。。。。。");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						if (response == null)
							toastMsg(getActivity(), "暂时获取不到信息,请稍后再试");
						else {
							System.out.println(response.toString());
							int length = response.length();
							// All cached grades are deleted before parsing, so the table mirrors
							// the latest response. A row that fails to parse is logged and skipped
							// while the others are still saved.
							Grade.deleteAll();
							for (int i = 0; i < length; i++) {
								try {
									// Each element is itself an array of twelve values in
									// constructor order. Index 5 is read as a double and narrowed
									// to float, so 87.5 stays 87.5.
									JSONArray item = response.getJSONArray(i);
									Grade grade = new Grade(item.getString(0),
											item.getString(1),
											item.getString(2),
											item.getString(3),
											item.getString(4), (float) item
													.getDouble(5),
											item.getString(6),
											item.getString(7),
											item.getString(8),
											item.getString(9),
											item.getString(10),
											item.getString(11));
									grade.save();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							SharedPreferencesUtil.putBooleanToSf(getActivity(),
									"cache_data", "getGrade", true);
						}
						// Runs even when the response is null, so the list shows whatever the
						// table still holds.
						setAdapter();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFinish() {
						// Clears the loading state and dialog that onStart set, after both success
						// and failure.
						setLoadingState(mProgressMenu, mView, false);
						dismissDialog();
					}

				});

	}

	private void setAdapter() {
		getSumGradeInfo();
		List<Grade> items = Grade.getAll();
		mlistview.setAdapter(new GradeAdapter(getActivity(), items));
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// position is the list index, which follows the ascending Id order of
				// Grade.getAll.
				bundle.putInt("position", position);
				bundle.putString("subject_name", (String) ((TextView) view
						.findViewById(R.id.tv_my_subject_name)).getText());
				forwardBack(ActivityGradeInfo.class, bundle);
			}
		});
	}

	/**
	 * Sums score_value over all stored grades; for example, 80.5 + 90 shows "170.5", and an empty
	 * table shows "0.0". The second text view is always cleared.
	 */
	private void getSumGradeInfo() {
		float sum_score = 0;
		List<Grade> items = Grade.getAll();
		for (int i = 0; i < items.size(); i++) {
			Grade grade = items.get(i);
			sum_score += grade.score_value;
		}
		mhavegetscore.setText(sum_score+"");
		mhavelostsubs.setText("");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Keeps the refresh item and its action view so the request callbacks can toggle the
		// loading indicator.
		mProgressMenu = menu.findItem(R.id.menu_refresh);
		mView = mProgressMenu.getActionView();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			dealData();
			break;
		}
		// Returns true for every item, so the selection is consumed here even for ids other than
		// refresh.
		return true;
	}

}
