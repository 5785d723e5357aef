/*
 * Collects a number and a block of text and, when both are non-empty, sends them as the "number"
 * and "content" parameters through AsyncRequest.get to Config.advicepost. A JSON-array reply
 * clears both fields and shows a thank-you toast, and any failure shows a retry toast. Back and
 * the action-bar Up arrow both leave through forwardFinish to ActivitySetting, and resume and
 * pause are reported to MobclickAgent.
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

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 建议界面
 *
 */
public class ActivityAdvice extends BaseActivity {

	private EditText post_number, post_content;
	private Button post_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Up arrow is shown without the home icon, and its press reaches onOptionsItemSelected
		// as android.R.id.home.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		setContentView(R.layout.activity_advice);
		// initView must run first, because initListener attaches to the post_btn that initView
		// looks up.
		initView();
		initListener();
		PushAgent.getInstance(this).onAppStart();
	}

	private void initView() {
		post_number = (EditText) findViewById(R.id.et_advice_number);
		post_content = (EditText) findViewById(R.id.et_advice_content);
		post_btn = (Button) findViewById(R.id.btn_advice_post);

	}

	private void initListener() {
		post_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String numberString = post_number.getText().toString();
				String contentString = post_content.getText().toString();
				// TextUtils.isEmpty only rejects null or zero-length text, so text made only of
				// spaces is still sent.
				if (!TextUtils.isEmpty(numberString)
						&& !TextUtils.isEmpty(contentString)) {
					RequestParams params = new RequestParams();
					params.put("number", numberString);
					params.put("content", contentString);
					AsyncRequest.get(Config.advicepost, params,
							new JsonHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode,
										Header[] headers, JSONArray response) {
									// Clearing both fields means that tapping again right away
									// hits the empty-content toast instead of sending the same
									// advice twice.
									post_number.setText(null);
									post_content.setText(null);
									toastMsg(ActivityAdvice.this, "感谢您的建议，我们会做的更好");
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										String responseString, Throwable throwable) {
									toastMsg(ActivityAdvice.this, "提交失败了，稍后再试吧");
								}

								@Override
								public void onFailure(int statusCode, Header[] headers,
										Throwable throwable, JSONObject errorResponse) {
									// 没有响应内容时（如连不上网络）库只调用这个方法
									onFailure(statusCode, headers, (String) null, throwable);
								}
							});
				} else {
					toastMsg(ActivityAdvice.this, "注意哦，内容不能为空吧");
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			forwardFinish(this, ActivitySetting.class);
			break;
		}
		// Returns true for every item, so every menu selection is treated as handled here.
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
