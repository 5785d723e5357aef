package cn.dalvorix.android.lghz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.dalvorix.android.lghz.acy.ActivityMain;
import cn.dalvorix.android.lghz.frt.MainContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void launchShowsTheHomeScreenWithItsShortcuts() throws Exception {
		Host.pointAtClosedPort();
		ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_main_content) instanceof MainContentFragment);
		for (int id : new int[] { R.id.tv_bus, R.id.tv_normal_phone, R.id.tv_deal_account, R.id.tv_kefu_box,
				R.id.tv_update_weather, R.id.tv_tab_class_table }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
	}
}
