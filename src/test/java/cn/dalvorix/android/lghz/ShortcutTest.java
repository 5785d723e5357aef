package cn.dalvorix.android.lghz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dalvorix.android.lghz.acy.ActivityJinzhouBus;
import cn.dalvorix.android.lghz.acy.ActivityNormalPhone;
import cn.dalvorix.android.lghz.acy.ActivityRobot;
import cn.dalvorix.android.lghz.sqlite.BusLine;
import cn.dalvorix.android.lghz.sqlite.NormalPhone;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/** The home screen's shortcuts: bus lines, phone list and chat robot. */
public class ShortcutTest extends Host {

	@Test
	public void busLinesAreFetchedSearchedAndRefreshed() throws Exception {
		ActivityJinzhouBus bus = open(home(), R.id.tv_bus);
		final Spinner begin = (Spinner) bus.findViewById(R.id.sp_bus_begin);
		Spinner end = (Spinner) bus.findViewById(R.id.sp_bus_end);
		assertTrue(waitFor(() -> begin.getCount() == 3));
		assertEquals(3, BusLine.getAll().size());

		begin.setSelection(0, false);
		end.setSelection(0, false);
		bus.findViewById(R.id.btn_search_the_line).performClick();
		ListView result = (ListView) bus.findViewById(R.id.lv_bus_result);
		assertEquals(2, result.getAdapter().getCount());
		assertEquals("1路：南门—中央大街—火车站", result.getAdapter().getItem(0));
		assertEquals("23路：南门—百货大楼—火车站", result.getAdapter().getItem(1));

		end.setSelection(1, false);
		bus.findViewById(R.id.btn_search_the_line).performClick();
		assertEquals("没有查到相关站点", toast());

		server.data.getJSONArray("bus").put(new JSONObject()
				.put("bus_begin", "东门").put("bus_end", "西门").put("line_desc", "5路：东门—西门"));
		shadowOf(bus).clickMenuItem(R.id.menu_refresh);
		assertTrue(waitFor(() -> begin.getCount() == 4));
	}

	@Test
	public void busSearchAsksForStopsWhenNoLinesWereFetched() throws Exception {
		pointAtClosedPort();
		ActivityJinzhouBus bus = open(home(), R.id.tv_bus);
		bus.findViewById(R.id.btn_search_the_line).performClick();
		assertEquals("请选择站点", toast());
	}

	@Test
	public void phoneListShowsEachDeptWithItsPhone() throws Exception {
		ActivityNormalPhone phone = open(home(), R.id.tv_normal_phone);
		final ListView list = (ListView) phone.findViewById(R.id.lv_normal_phone);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
		Map<?, ?> first = (Map<?, ?>) list.getAdapter().getItem(0);
		assertEquals("教务处", first.get("dept"));
		assertEquals("0416-4198001", first.get("phone"));
		assertEquals(4, NormalPhone.getAll().size());
	}

	@Test
	public void robotShowsTheQuestionAndItsReply() throws Exception {
		ActivityRobot robot = open(home(), R.id.tv_kefu_box);
		robot.findViewById(R.id.btn_robot_send).performClick();
		assertEquals("说点什么吧", toast());

		type(robot, R.id.et_robot_input, "明天 考试吗?");
		robot.findViewById(R.id.btn_robot_send).performClick();
		final ListView list = (ListView) robot.findViewById(R.id.lv_robot);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
		assertEquals("我：明天 考试吗?", list.getAdapter().getItem(0));
		assertEquals("机器人：你说的是“明天 考试吗?”，一共7个字", list.getAdapter().getItem(1));
		assertEquals("", ((TextView) robot.findViewById(R.id.et_robot_input)).getText().toString());
	}
}
