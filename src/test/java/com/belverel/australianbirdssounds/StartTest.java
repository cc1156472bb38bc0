/*
 * Checks the state MainActivity opens in: six titled pages, the Sounds page current with all 331
 * birds and Australian Darter first, and a start drawer that the home item opens and closes. The
 * drawer slides on the main looper, so frames advances that looper in 16 ms steps and draws the
 * window after each step before the drawer's state is read.
 */
package com.belverel.australianbirdssounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class StartTest extends AppTest {

	/** Draws the window frame by frame for a second, as the screen would while the drawer slides. */
	private void frames() {
		View window = activity.getWindow().getDecorView();
		// The bitmap matches the window's size, so each draw covers the whole view tree.
		Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		// 60 steps of 16 ms advance the looper 960 ms, drawing after each step as a display
		// refresh would.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			window.draw(canvas);
		}
	}

	@Test
	public void mainActivityOpensOnTheSoundsPageWithEveryBirdAndTheMenuInADrawer() {
		assertEquals(0, activity.viewPager.getCurrentItem());
		List<CharSequence> titles = new ArrayList<CharSequence>();
		for (int page = 0; page < activity.viewPager.getAdapter().getCount(); page++) {
			titles.add(activity.viewPager.getAdapter().getPageTitle(page));
		}
		assertEquals(List.of("Sounds", "Checklist", "My Lists", "Name to Picture", "Picture to Name",
				"Sound to Bird"), titles);

		SoundsScreen sounds = page(0);
		assertEquals(331, sounds.soundsScreenAdapter.getCount());
		assertEquals("Australian Darter", texts(sounds.gridView).get(0));

		assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
		// The home item toggles the drawer: the first press must open it and show the settings
		// row, and the second must close it.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		frames();
		assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
		assertTrue(activity.findViewById(R.id.BirdSoundsSettingsRow).isShown());
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		frames();
		assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
	}
}
