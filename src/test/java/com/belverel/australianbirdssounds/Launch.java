package com.belverel.australianbirdssounds;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: run as mvn -B test -Dtest=Launch. Each page is shown
 * in turn, its title and first texts are printed and a PNG of it is written under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void run() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		File screens = new File("target/screens");
		// Nothing fails if the folder already exists.
		screens.mkdirs();
		View root = activity.getWindow().getDecorView();
		for (int page = 0; page < MainActivity.pageTitles.length; page++) {
			activity.viewPager.setCurrentItem(page, false);
			shadowOf(Looper.getMainLooper()).idle();
			// Every page is kept added by the pager, so each one has its view once shown.
			View view = activity.getFragmentbyPosition(page).getView();
			List<String> texts = AppTest.texts(view);
			System.out.println("Page " + page + ": " + MainActivity.pageTitles[page] + " shows "
					+ texts.subList(0, Math.min(8, texts.size())) + " (" + texts.size() + " texts on screen)");
			// The whole window is drawn, action bar included. Native graphics mode gives real
			// pixels.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new android.graphics.Canvas(bitmap));
			// Spaces become underscores, so "Name to Picture" gives 3-Name_to_Picture.png.
			File file = new File(screens, page + "-" + MainActivity.pageTitles[page].replace(' ', '_') + ".png");
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("  written " + file);
		}
	}
}
