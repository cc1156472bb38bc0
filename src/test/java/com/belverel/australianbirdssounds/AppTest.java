package com.belverel.australianbirdssounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * Starts MainActivity as a user would and offers the steps the tests take on it: the host's part
 * (describing sounds to ShadowMediaPlayer, running the main looper) and finding views and texts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startApp() {
		// Static state lives as long as the test JVM; a real start has a fresh process.
		MainActivity.searchValue = "";
		MainActivity.contextMenuSetting = "";
		MainActivity.mIsPremium = false;
		MainActivity.ListDataUpdated = false;
		MainActivity.mp = null;
		// Every data source reports a 400 ms length and no preparation delay, so any sound the app
		// creates can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(400, 0));
		start();
	}

	@After
	public void stopApp() {
		// Croutons wait in a queue that outlives the activity, so they are dropped before the next
		// test starts.
		Crouton.cancelAllCroutons();
		controller.pause().stop().destroy();
		// Runs what the teardown posted, so nothing from this test runs during the next one.
		idle();
	}

	protected void start() {
		// setup() takes the activity through create, start, resume and becoming visible, so the
		// pager and side menu exist.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * A new activity over the same database, preferences and static fields, as after leaving and
	 * reopening the app.
	 */
	protected void restart() {
		controller.pause().stop().destroy();
		start();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets a few seconds pass, so that a shown crouton makes way for the next. */
	protected static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	protected void showPage(int page) {
		// Without smooth scrolling the page changes at once; idle then lets onPageSelected and any
		// reload run.
		activity.viewPager.setCurrentItem(page, false);
		idle();
	}

	protected <T> T page(int position) {
		@SuppressWarnings("unchecked")
		T fragment = (T) activity.getFragmentbyPosition(position);
		return fragment;
	}

	/** Every text under a view that is not hidden or empty, in layout order. */
	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collectTexts(view, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		// A hidden group's children are skipped with it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The texts the activity's window shows now, croutons included. */
	protected List<String> screenTexts() {
		idle();
		return texts(activity.getWindow().getDecorView());
	}

	protected static Dialog latestDialog() {
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Picks the row titled title in a menu or bottom sheet dialog, as a tap on it would. */
	protected static void pick(Dialog dialog, String title) {
		// Menus and bottom sheets list their rows in the first AdapterView of the window.
		AdapterView<?> list = (AdapterView<?>) findView(dialog.getWindow().getDecorView(), AdapterView.class::isInstance);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Menu rows hold MenuItems, so their title is compared. Other adapters are compared by
			// toString.
			if (item != null && title.equals(item instanceof android.view.MenuItem
					? ((android.view.MenuItem) item).getTitle().toString() : item.toString())) {
				// getChildAt counts only the shown children, so the position is shifted by the
				// first visible one.
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
				idle();
				return;
			}
		}
		throw new AssertionError("no item " + title);
	}

	/** The first view under view, itself included, that match accepts. */
	protected static View findView(View view, Predicate<View> match) {
		if (match.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findView(((ViewGroup) view).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The view with the given id whose texts hold text. */
	protected static View find(View view, int id, String text) {
		// The candidate matches on the texts under it, so a row is found by any of its texts.
		return findView(view, candidate -> candidate.getId() == id && texts(candidate).contains(text));
	}

	/** The number the query's first row starts with, read from the app's database. */
	protected int number(String query, String... args) {
		SQLiteDatabase db = new SqlLiteHelper(activity).getReadableDatabase();
		Cursor cursor = db.rawQuery(query, args);
		// The query must return a row; an empty result fails at getInt.
		cursor.moveToFirst();
		int number = cursor.getInt(0);
		cursor.close();
		db.close();
		return number;
	}

	/** The data source MediaPlayer.create gives a raw sound under Robolectric. */
	protected DataSource rawSound(int id) {
		return DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + id);
	}
}
