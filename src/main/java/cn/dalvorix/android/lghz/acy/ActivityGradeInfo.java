/*
 * Shows every field of one stored Grade row, picked by the int extra "position" that the launching
 * screen passes in. The row id is worked out from the id of the first Grade returned by an
 * unfiltered Select plus that position, and the row is then loaded by id. Back and Up both return
 * to ActivityMain through forwardFinish.
 */
package cn.dalvorix.android.lghz.acy;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.base.BaseActivity;
import cn.dalvorix.android.lghz.sqlite.Grade;

import com.activeandroid.query.Select;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 成绩信息浏览界面
 * 
 */
public class ActivityGradeInfo extends BaseActivity {

	private TextView score_year, course_name, course_sex, score_value,
			normal_score, middle_score, end_score, another_score, all_score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		setContentView(R.layout.activity_grade_info);
		initView();
		initData();
		PushAgent.getInstance(this).onAppStart();
	}

	private void initView() {
		score_year = (TextView) findViewById(R.id.score_year);
		course_name = (TextView) findViewById(R.id.course_name);
		course_sex = (TextView) findViewById(R.id.course_sex);
		score_value = (TextView) findViewById(R.id.score_value);
		normal_score = (TextView) findViewById(R.id.normal_score);
		middle_score = (TextView) findViewById(R.id.middle_score);
		end_score = (TextView) findViewById(R.id.end_score);
		another_score = (TextView) findViewById(R.id.another_score);
		all_score = (TextView) findViewById(R.id.all_score);
	}

	private void initData() {
		// getExtras() must not be null, so the launching intent has to carry extras, and getInt
		// gives 0 when "position" is absent.
		int position = this.getIntent().getExtras().getInt("position");
		System.out.println("POSITION:" + position);
		// The row id is the id of the first stored grade plus the list position
		int baseNum = new Select().from(Grade.class).execute().get(0)
				.getId().intValue();
		// Example: if the first row's id is 5 and position is 2, the row with id 7 is loaded. At
		// least one Grade must be stored, or get(0) throws.
		baseNum += position;
		// executeSingle yields no object when no row has that id, and the setText calls below use
		// info directly.
		Grade info = new Select().from(Grade.class).where("Id=" + baseNum)
				.executeSingle();
		score_year.setText(info.course_year);
		course_name.setText(info.course_name);
		course_sex.setText(info.course_sex);
		// Appending "" turns score_value into a String, so setText receives text and not some
		// other overload.
		score_value.setText(info.score_value + "");
		normal_score.setText(info.normal_score);
		middle_score.setText(info.middle_score);
		end_score.setText(info.end_score);
		another_score.setText(info.another_score);
		all_score.setText(info.all_score);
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
