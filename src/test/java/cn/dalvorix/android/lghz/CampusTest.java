/*
 * Drives the timetable and grade tabs of ActivityMain against the server started by Host. Each
 * test builds the main screen, clicks a tab and idles the looper so the fragment transaction
 * commits. It then waits for the asynchronous response to fill the adapter before checking stored
 * rows, cell text and colours, the refresh spinner and the grade detail screen.
 */
package cn.dalvorix.android.lghz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dalvorix.android.lghz.acy.ActivityGradeInfo;
import cn.dalvorix.android.lghz.acy.ActivityLogin;
import cn.dalvorix.android.lghz.acy.ActivityMain;
import cn.dalvorix.android.lghz.sqlite.ClassTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/** The timetable and grade tabs of the main screen. */
public class CampusTest extends Host {

	/**
	 * Takes a view id of a tab, not an index.
	 */
	private static ActivityMain mainOnTab(int tab) {
		ActivityMain main = home();
		main.findViewById(tab).performClick();
		// The fragment transaction commits asynchronously; idling runs it so the page's views
		// exist.
		idle();
		return main;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void notLoggedInTheTabsOpenTheLogin() throws Exception {
		for (int tab : new int[] { R.id.tv_tab_class_table, R.id.tv_tab_grade }) {
			ActivityMain main = mainOnTab(tab);
			// nextStarted removes the intent it reads, and each pass builds a new main screen, so
			// both tabs are checked independently.
			assertEquals(ActivityLogin.class.getName(), nextStarted(main));
		}
	}

	@Test
	public void timetableIsFetchedShownInColourAndRefreshed() throws Exception {
		// Leaves the account in shared preferences, where this new main screen's pages can read
		// it.
		logIn("20140101", "lghz2014");
		ActivityMain main = mainOnTab(R.id.tv_tab_class_table);
		final GridView grid = (GridView) main.findViewById(R.id.gv_class_table);
		// Waits, up to ten seconds, until all 35 cells are in the adapter.
		assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 35));
		assertEquals(35, ClassTable.getAll().size());
		// Cell 0 holds a class and cell 1 is empty, so the two background checks cover both cases.
		View first = grid.getAdapter().getView(0, null, grid), free = grid.getAdapter().getView(1, null, grid);
		assertEquals("高等数学\n教1-201", text(first, R.id.tv_class_table_item));
		assertEquals(Color.parseColor("#FA7886"), ((ColorDrawable) first.getBackground()).getColor());
		assertEquals(Color.WHITE, ((ColorDrawable) free.getBackground()).getColor());
		// Passing a RoboMenu through onCreatePanelMenu runs the options-menu callbacks, so the
		// refresh item exists to click and inspect.
		Menu menu = new RoboMenu(main);
		main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		MenuItem refresh = menu.findItem(R.id.menu_refresh);
		// Edits the server's data in place, so only a new request can bring cell 1's new text.
		server.data.getJSONObject("accounts").getJSONObject("20140101").getJSONArray("timetable").put(1, "线性代数\n教1-105");
		shadowOf(main).clickMenuItem(R.id.menu_refresh);
		assertTrue(waitFor(() -> "线性代数\n教1-105".equals(ClassTable.getAll().get(1).class_desc)));
		idle();
		// After the answer and an idle, the action view must no longer be the ProgressBar set
		// while loading.
		assertFalse(refresh.getActionView() instanceof ProgressBar);
	}

	@Test
	public void gradesShowTheCoursesTheCreditSumAndEachCoursesDetails() throws Exception {
		logIn("20140101", "lghz2014");
		ActivityMain main = mainOnTab(R.id.tv_tab_grade);
		final ListView list = (ListView) main.findViewById(R.id.lv_my_grade);
		// Four courses are expected before the credit sum and rows are read.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
		assertEquals("13.5", text(main.getWindow().getDecorView(), R.id.tv_have_get_score));
		View third = list.getAdapter().getView(2, null, list);
		assertEquals("C语言程序设计", text(third, R.id.tv_my_subject_name));
		assertEquals("94", text(third, R.id.tv_my_subject_score));

		// Clicking position 2 starts the detail screen. Its intent is then replayed through
		// buildActivity, so the extras the list sent are what the screen shows.
		list.performItemClick(third, 2, 2);
		idle();
		ActivityGradeInfo info = Robolectric.buildActivity(ActivityGradeInfo.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("C语言程序设计", text(info.getWindow().getDecorView(), R.id.course_name));
		assertEquals("94", text(info.getWindow().getDecorView(), R.id.all_score));
		assertEquals("3.0", text(info.getWindow().getDecorView(), R.id.score_value));
	}
}
