/*
 * Shows the about screen with the introduction text in place of its own, and keeps its layout,
 * analytics and back path to settings.
 */
package cn.dalvorix.android.lghz.acy;

import android.os.Bundle;
import android.widget.TextView;

import cn.dalvorix.android.lghz.R;

/**
 * 功能介绍界面，与关于我们界面相同，只是文字不同
 *
 */
public class ActivityIntroduce extends ActivityAboutUs {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent sets the content view, so tv_about_text can be found only after this call.
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_about_text))
				.setText(R.string.introduce_content);
	}
}
