package com.belverel.australianbirdssounds;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void mainActivityShowsEveryBirdOnTheSoundsPage() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SoundsScreen sounds = (SoundsScreen) activity.getFragmentbyPosition(0);
		StickyGridHeadersGridView grid = sounds.gridView;
		assertEquals(331, sounds.soundsScreenAdapter.getCount());
		System.out.println("children " + grid.getChildCount() + " count " + grid.getAdapter().getCount());
	}
}
