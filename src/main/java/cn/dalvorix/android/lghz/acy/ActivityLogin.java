/*
 * Login form that sends the username and password as "username" and "pwd" through AsyncRequest.get
 * to Config.login_url. The reply is read as a JSON array. A first element reading "null" means the
 * login was rejected. Otherwise the credentials, the name from element 1 and isLogin=true are
 * written to the "cache_data" preferences, and the screen moves on to ActivityMain. These are the
 * same keys that ActivitySetting.logout resets.
 */
package cn.dalvorix.android.lghz.acy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.base.BaseActivity;
import cn.dalvorix.android.lghz.base.Config;
import cn.dalvorix.android.lghz.http.AsyncRequest;
import cn.dalvorix.android.lghz.tool.SharedPreferencesUtil;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录界面
 * 
 */
public class ActivityLogin extends BaseActivity {
	private EditText username, password;
	private Button btnLogin;
	/**
	 * Captured on each tap and read later by dealLogin and its callback, so they hold the values
	 * typed at that moment.
	 */
	private String userInfo, passInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		setContentView(R.layout.activity_login);
		setActionbarAsUp();
		initView();
		initDeal();
		PushAgent.getInstance(this).onAppStart();
	}

	private void initView() {
		username = (EditText) findViewById(R.id.et_login_username);
		password = (EditText) findViewById(R.id.et_login_password);
		btnLogin = (Button) findViewById(R.id.btn_login);
	}

	private void initDeal() {
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnLogin.setFocusable(true);
				userInfo = username.getText().toString();
				passInfo = password.getText().toString();
				// Both fields must be non-empty; only zero-length text counts as empty.
				if (!TextUtils.isEmpty(userInfo)
						&& !TextUtils.isEmpty(passInfo)) {
					dealLogin();
				} else {
					toastMsg(ActivityLogin.this, "用户名或密码为空");
				}
			}
		});
	}

	private void dealLogin() {
		RequestParams params = new RequestParams();
		params.put("username", userInfo);
		params.put("pwd", passInfo);
		AsyncRequest.get(Config.login_url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				try {
					// If the array has no element 0, getString throws, and the catch only prints
					// it, so no toast appears.
					if ("null".equals(response.getString(0))) {
						toastMsg(ActivityLogin.this, "登录失败,请检查用户名或密码");
					} else {
						// Username and password are written before element 1 is read. If the array
						// has only one element, they are stored but isLogin stays unset and no
						// toast is shown.
						SharedPreferencesUtil.putStringToSf(ActivityLogin.this,
								"cache_data", "username", userInfo);
						SharedPreferencesUtil.putStringToSf(ActivityLogin.this,
								"cache_data", "password", passInfo);
						SharedPreferencesUtil.putStringToSf(ActivityLogin.this,
								"cache_data", "name", response.getString(1));
						SharedPreferencesUtil.putBooleanToSf(
								ActivityLogin.this, "cache_data", "isLogin",
								true);
						toastMsg(ActivityLogin.this, "登录成功");
						// Success leaves this screen for ActivityMain, which can then find isLogin
						// set to true.
						forwardFinish(ActivityLogin.this, ActivityMain.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				toastMsg(ActivityLogin.this, "网络不好，请稍后再试");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				// 没有响应内容时（如连不上网络）库只调用这个方法
				onFailure(statusCode, headers, (String) null, throwable);
			}
		});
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
		// Back, like Up, goes to ActivityMain instead of the previous screen.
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
