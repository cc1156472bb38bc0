/*
 * Drives the bird grid on the first page through Robolectric. A tap must start a player on the
 * bird's raw sound and end the one before it. A long press opens a save menu whose choices either
 * write the sound under /sdcard/media/audio and record it through the media provider, or show a
 * failure. Tests that touch the file system record the folders they had to create with
 * missingFolders and delete them with removeFolders in a finally block. The grouping tests choose
 * a setting from the side menu and check the rebuilt grid's headers against the Birds table or
 * against the first letters of the names.
 */
package com.belverel.australianbirdssounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SoundsScreenTest extends AppTest {

	/**
	 * The host's MediaStore: Robolectric's own refuses the _data column, as MediaStore does for
	 * apps of Android 10 and later; the devices this app saves on take it.
	 */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Every ContentValues passed to insert, kept in call order; the tests read its size to
		 * count saves and read the first entry's _data column for the saved path.
		 */
		final List<ContentValues> inserted = new ArrayList<ContentValues>();

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			inserted.add(values);
			// Returns the given URI with the one-based insert count appended, so the first insert
			// answers with .../1 and the caller gets a non-null URI back.
			return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// query, getType, delete and update return null or 0; only insert keeps anything.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The n-th bird button the grid shows, passing over its header and filler cells. */
	private Button birdButton(int n) {
		SoundsScreen sounds = page(0);
		// Each grid child wraps one cell, and only RelativeLayout cells hold a bird button. The &&
		// keeps other cells from decrementing n, so for n = 1 the first bird cell compares 1 to 0,
		// leaves n at 0 and fails, and the second bird cell matches.
		for (int i = 0; i < sounds.gridView.getChildCount(); i++) {
			View cell = ((ViewGroup) sounds.gridView.getChildAt(i)).getChildAt(0);
			if (cell instanceof RelativeLayout && n-- == 0) {
				return (Button) ((RelativeLayout) cell).getChildAt(0);
			}
		}
		// Only children the grid currently holds are searched, so by here n has been counted down
		// once for each bird cell seen.
		throw new AssertionError("no bird " + n);
	}

	@Test
	public void tappingABirdPlaysItsSoundAndReleasesTheLastOne() {
		birdButton(0).performClick();
		// MainActivity.mp is read after each click, so each extract sees the player that click
		// made; the first shadow is kept to check that the second tap moved it to END.
		ShadowMediaPlayer first = Shadow.extract(MainActivity.mp);
		assertEquals(rawSound(R.raw.australian_darter), first.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());

		birdButton(1).performClick();
		ShadowMediaPlayer second = Shadow.extract(MainActivity.mp);
		assertEquals(rawSound(R.raw.chestnut_crowned_babbler), second.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, second.getState());
		assertEquals(ShadowMediaPlayer.State.END, first.getState());
	}

	@Test
	public void longPressSavesTheSoundAsRingtoneAndCancelSavesNothing() throws Exception {
		MediaStoreStandIn mediaStore = new MediaStoreStandIn();
		// Registers the provider under the media authority so the app's inserts land in it and can
		// be counted.
		ShadowContentResolver.registerProviderInternal("media", mediaStore);
		File folder = new File("/sdcard/media/audio/ringtones/");
		File saved = new File(folder, "Australian Darter - Australian Birds Sounds.ogg");
		// Lists the not-yet-existing folders on the ringtones path, deepest first, so
		// removeFolders deletes each child before its parent.
		List<File> made = missingFolders(folder);
		try {
			assertTrue(birdButton(0).performLongClick());
			android.app.Dialog menu = latestDialog();
			assertEquals(List.of("Australian Darter", "Save as Ringtone", "Save as Notification",
					"Save as Alarm", "Cancel"), texts(menu.getWindow().getDecorView()));
			pick(menu, "Save as Ringtone");

			// The saved file must be as long as the byte count the raw resource reports available,
			// showing the whole sound was copied.
			assertEquals(activity.getResources().openRawResource(R.raw.australian_darter).available(),
					saved.length());
			assertEquals(1, mediaStore.inserted.size());
			assertEquals(saved.getAbsolutePath(), mediaStore.inserted.get(0).getAsString("_data"));
			assertTrue(screenTexts().containsAll(List.of("Australian Darter", "Sound saved as Ringtone")));

			// The first file is removed before the second bird's menu is cancelled, so the
			// existence check that follows sees only what Cancel would write.
			saved.delete();
			birdButton(1).performLongClick();
			pick(latestDialog(), "Cancel");
			assertFalse(new File(folder, "Chestnut-crowned Babbler - Australian Birds Sounds.ogg").exists());
			// The insert count staying at 1 shows that Cancel recorded nothing in the media
			// provider.
			assertEquals(1, mediaStore.inserted.size());
		} finally {
			saved.delete();
			removeFolders(made);
		}
	}

	@Test
	public void aSaveThatCannotBeWrittenShowsTheFailure() throws Exception {
		File folder = new File("/sdcard/media/audio/alarms");
		// Only folders above alarms are tracked here; alarms itself is handled by the wasFolder
		// steps.
		List<File> made = missingFolders(folder.getParentFile());
		// A plain file named alarms is put where the save needs a folder, so writing the sound
		// under it fails. An existing alarms folder is deleted first, which works only if it is
		// empty, and is remade in finally.
		boolean wasFolder = folder.isDirectory();
		try {
			if (wasFolder) {
				assertTrue("an empty alarms folder is set aside", folder.delete());
			}
			folder.getParentFile().mkdirs();
			assertTrue(folder.createNewFile());
			birdButton(0).performLongClick();
			pick(latestDialog(), "Save as Alarm");
			assertTrue(screenTexts().contains("Unable to Save Sound"));
		} finally {
			folder.delete();
			if (wasFolder) {
				folder.mkdir();
			}
			removeFolders(made);
		}
	}

	@Test
	public void aSoundThatCannotBeOpenedShowsTheFailure() {
		Button bird = birdButton(0);
		bird.setTag(0); // what getResId gives for a sound missing from res/raw
		bird.performLongClick();
		pick(latestDialog(), "Save as Ringtone");
		assertTrue(screenTexts().contains("Unable to Save Sound"));
	}

	@Test
	public void theSideMenuGroupingRebuildsTheGridAndIsKept() {
		activity.findViewById(R.id.BirdSoundsSettingsRow).performClick();
		android.app.Dialog menu = latestDialog();
		assertEquals(List.of("Birds Sounds Settings", MainActivity.GroupByFamilyWithHeaders,
				MainActivity.GroupByFamilyWithNoHeaders, MainActivity.GroupAlphabeticallyWithHeaders,
				MainActivity.GroupAlphabeticallyWithNoHeaders, "Cancel"), texts(menu.getWindow().getDecorView()));
		pick(menu, MainActivity.GroupAlphabeticallyWithHeaders);

		SoundsScreen sounds = page(0);
		// After the alphabetical choice the adapter's static header list must start with A, and
		// the choice must be stored in preferences so it outlives the activity.
		assertEquals("A", SoundsScreenAdapter.headersList.get(0));
		assertEquals(MainActivity.GroupAlphabeticallyWithHeaders, activity.getSharedPreferences(
				MainActivity.BirdsSoundsSetting, Context.MODE_PRIVATE).getString(MainActivity.birdsSoundsGroupingKey, null));

		// After restart the screen must rebuild from the stored setting: the static setting, the
		// page's header list and its first name all follow alphabetical order.
		restart();
		sounds = page(0);
		assertEquals(MainActivity.GroupAlphabeticallyWithHeaders, MainActivity.birdsSoundsSetting);
		assertEquals("A", sounds.headersList.get(0));
		assertEquals("Albert's Lyrebird", sounds.names.get(0));
	}

	@Test
	public void eachGroupingsHeadersAndCountsLineUpWithItsBirds() {
		SQLiteDatabase db = new SqlLiteHelper(activity).getReadableDatabase();
		String[] groupings = { MainActivity.GroupByFamilyWithHeaders, MainActivity.GroupByFamilyWithNoHeaders,
				MainActivity.GroupAlphabeticallyWithHeaders, MainActivity.GroupAlphabeticallyWithNoHeaders };
		for (String grouping : groupings) {
			activity.findViewById(R.id.BirdSoundsSettingsRow).performClick();
			pick(latestDialog(), grouping);
			SoundsScreen sounds = page(0);
			SoundsScreenAdapter adapter = sounds.soundsScreenAdapter;
			// Each grouping shows all 331 birds; the No Headers variants must report zero headers
			// and skip the header walk.
			assertEquals(331, adapter.getCount());
			if (grouping.endsWith("No Headers")) {
				assertEquals(grouping, 0, adapter.getNumHeaders());
				continue;
			}
			// row walks sounds.names in step with the headers: header h covers the next
			// getCountForHeader(h) names, so with counts 2 and 3, header 0 checks names 0–1 and
			// header 1 checks names 2–4.
			int row = 0;
			for (int header = 0; header < adapter.getNumHeaders(); header++) {
				String title = SoundsScreenAdapter.headersList.get(header);
				for (int i = 0; i < adapter.getCountForHeader(header); i++, row++) {
					String name = sounds.names.get(row);
					if (grouping.equals(MainActivity.GroupByFamilyWithHeaders)) {
						// For family grouping, each bird's header must equal its birdFamily in the
						// Birds table, looked up with the name bound as a query parameter.
						Cursor cursor = db.rawQuery("SELECT birdFamily FROM Birds WHERE birdName = ?", new String[] { name });
						cursor.moveToFirst();
						assertEquals(name, title, cursor.getString(0));
						cursor.close();
					} else {
						// Alphabetical headers must equal the name's first character, so Albert's
						// Lyrebird sits under A.
						assertEquals(name, title, name.substring(0, 1));
					}
				}
			}
			// Ending at 331 shows the header counts add up to the full list, with no bird skipped
			// or counted twice.
			assertEquals(grouping, 331, row);
		}
		db.close();
	}

	private static List<File> missingFolders(File folder) {
		List<File> missing = new ArrayList<File>();
		// Climbs from folder until it reaches an ancestor that exists or the null parent of the
		// root; an existing folder gives an empty list.
		for (File f = folder; f != null && !f.exists(); f = f.getParentFile()) {
			missing.add(f);
		}
		return missing;
	}

	private static void removeFolders(List<File> folders) {
		// File.delete removes only empty folders, so the deepest-first order matters, and a folder
		// that still holds files stays in place.
		for (File folder : folders) {
			folder.delete();
		}
	}
}
