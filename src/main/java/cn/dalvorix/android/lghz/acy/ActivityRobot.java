/*
 * A chat screen. Each non-empty message is added to the list as the user's line and sent as a GET
 * to Config.robot with the URL-encoded text appended. When the JSON answer arrives, its text field
 * is added as the robot's line. messages backs the adapter, so every change to it is followed by
 * notifyDataSetChanged.
 */
package cn.dalvorix.android.lghz.acy;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.base.BaseActivity;
import cn.dalvorix.android.lghz.base.Config;
import cn.dalvorix.android.lghz.http.AsyncRequest;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 客服机器人界面
 *
 */
public class ActivityRobot extends BaseActivity {

	private ListView lv_robot;
	private EditText et_robot_input;
	private Button btn_robot_send;
	/**
	 * The adapter's backing list; both lines of a turn are added here, the user's line first.
	 */
	private ArrayList<String> messages = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		setContentView(R.layout.activity_robot);
		initView();
		initListener();
		PushAgent.getInstance(this).onAppStart();
	}

	private void initView() {
		lv_robot = (ListView) findViewById(R.id.lv_robot);
		et_robot_input = (EditText) findViewById(R.id.et_robot_input);
		btn_robot_send = (Button) findViewById(R.id.btn_robot_send);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, messages);
		lv_robot.setAdapter(adapter);
	}

	private void initListener() {
		btn_robot_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String info = et_robot_input.getText().toString();
				// Null or empty input gives a toast and sends nothing. TextUtils.isEmpty does not
				// trim, so input of only spaces is still sent.
				if (TextUtils.isEmpty(info)) {
					toastMsg(ActivityRobot.this, "说点什么吧");
					return;
				}
				// Cleared before the request, because info already holds the text.
				et_robot_input.setText(null);
				messages.add("我：" + info);
				adapter.notifyDataSetChanged();
				// Uri.encode escapes the text, so for example "a b" is sent as "a%20b" and
				// characters such as & or spaces cannot split the query.
				AsyncRequest.get(Config.robot + Uri.encode(info), null,
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, JSONObject response) {
								// optString gives an empty string when the text field is missing,
								// so such a reply still adds a line holding only the prefix.
								messages.add("机器人：" + response.optString("text"));
								adapter.notifyDataSetChanged();
							}
						});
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
