/*
 * Drives the Checklist page of a running MainActivity through helpers inherited from AppTest. It
 * checks that a tick is written to BirdsChecklist and survives both a rebuild and a restart, and
 * that a bird's sheet plays its sound and loads each web page. It also checks that Add to List
 * makes a list and refuses the same bird twice, that the side-menu grouping reorders rows and is
 * saved, that sticky headers match group boundaries, and that a database upgrade reloads the birds
 * while keeping ticks and lists.
 */
package com.belverel.australianbirdssounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ChecklistTest extends AppTest {

	/** The shown checklist row of a bird. */
	private View row(String birdName) {
		// Shows page 1 first so the lookup sees the checklist's current view; a missing row fails
		// with the bird's name.
		showPage(1);
		ChecklistFragment checklist = page(1);
		View row = find(checklist.view, R.id.row, birdName);
		if (row == null) {
			throw new AssertionError("no row " + birdName);
		}
		return row;
	}

	/**
	 * Reads the stored tick by data name, the lower-case underscored form such as
	 * australian_darter, not the shown name.
	 */
	private int checked(String birdDataName) {
		return number("SELECT birdChecked FROM BirdsChecklist WHERE birdDataName = ?", birdDataName);
	}

	@Test
	public void aTickIsStoredAndShownAgainAfterARebuildAndARestart() {
		((CheckBox) row("Australian Darter").findViewById(R.id.checkBox)).performClick();
		// Clicking the box writes the tick at once, before any rebuild.
		assertEquals(1, checked("australian_darter"));

		ChecklistFragment checklist = page(1);
		// Rebuilding from the database must tick the box again, so the view reads the stored
		// value.
		checklist.checklistStartupEvents(ChecklistFragment.ChecklistInflater, ChecklistFragment.ChecklistViewGroupContainer);
		idle();
		assertTrue(((CheckBox) row("Australian Darter").findViewById(R.id.checkBox)).isChecked());

		// After a restart only the ticked bird is ticked, and clicking it again stores 0.
		restart();
		CheckBox box = (CheckBox) row("Australian Darter").findViewById(R.id.checkBox);
		assertTrue(box.isChecked());
		assertFalse(((CheckBox) row("Chestnut-crowned Babbler").findViewById(R.id.checkBox)).isChecked());
		box.performClick();
		assertEquals(0, checked("australian_darter"));
	}

	@Test
	public void theBirdsSheetPlaysItsSoundAndOpensItsPages() {
		row("Chestnut-crowned Babbler").performClick();
		Dialog sheet = latestDialog();
		// The sheet is titled with the bird's common name, followed by its five actions in this
		// order.
		assertEquals(List.of("Chestnut-crowned Babbler", "Play", "Wikipedia", "Google Images", "xeno-canto", "Add to List"),
				texts(sheet.getWindow().getDecorView()));
		pick(sheet, "Play");
		ShadowMediaPlayer player = Shadow.extract(MainActivity.mp);
		// Play loads the bird's raw sound into the shared player and starts it.
		assertEquals(rawSound(R.raw.chestnut_crowned_babbler), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

		// The first two pages are searched by common name and the third by scientific name, with
		// the space left unencoded in each URL.
		String[][] pages = {
				{ "Wikipedia", "http://en.wikipedia.org//w/index.php?search=Chestnut-crowned Babbler" },
				{ "Google Images", "https://www.google.com/search?q=Chestnut-crowned Babbler&tbm=isch" },
				{ "xeno-canto", "http://www.xeno-canto.org/explore?query=Pomatostomus ruficeps&view=3" } };
		for (String[] page : pages) {
			// The sheet is reopened for every page, and each page dialog is dismissed before the
			// next round.
			row("Chestnut-crowned Babbler").performClick();
			pick(latestDialog(), page[0]);
			Dialog dialog = latestDialog();
			assertTrue(texts(dialog.getWindow().getDecorView()).contains("Chestnut-crowned Babbler"));
			WebView webView = (WebView) findView(dialog.getWindow().getDecorView(), WebView.class::isInstance);
			assertEquals(page[1], shadowOf(webView).getLastLoadedUrl());
			dialog.dismiss();
		}
	}

	@Test
	public void addToListMakesAListAddsTheBirdOnceAndUpdatesMyLists() {
		row("Australian Darter").performClick();
		pick(latestDialog(), "Add to List");
		AlertDialog popup = (AlertDialog) latestDialog();
		// The popup's new-list button opens a name dialog.
		popup.findViewById(R.id.newListButton).performClick();
		AlertDialog create = (AlertDialog) latestDialog();
		((EditText) create.findViewById(R.id.insertListEditText)).setText("Garden");
		create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The new list appears in the still-open popup with a count of 0.
		idle();
		View gardenRow = find(popup.getWindow().getDecorView(), R.id.row, "Garden");
		assertEquals("0", ((TextView) gardenRow.findViewById(R.id.numberOfBirdsInList)).getText().toString());

		// Picking a list adds the bird, confirms with a toast and closes the popup.
		gardenRow.performClick();
		assertTrue(screenTexts().contains("Added to List:Garden"));
		assertFalse(popup.isShowing());
		later();

		row("Australian Darter").performClick();
		pick(latestDialog(), "Add to List");
		popup = (AlertDialog) latestDialog();
		gardenRow = find(popup.getWindow().getDecorView(), R.id.row, "Garden");
		// The count shows the bird added once; picking the list again is refused with a message
		// and adds nothing.
		assertEquals("1", ((TextView) gardenRow.findViewById(R.id.numberOfBirdsInList)).getText().toString());
		gardenRow.performClick();
		assertTrue(screenTexts().contains("Australian Darter already exists in list: Garden"));

		showPage(2);
		PersonalListFragment lists = page(2);
		View listRow = find(lists.personalListView, R.id.row, "Garden");
		assertEquals("1", ((TextView) listRow.findViewById(R.id.numberOfBirdsInList)).getText().toString());
		// Selecting My Lists refreshes it through onPageSelected, which also lowers
		// ListDataUpdated, so the count there is already 1.
		assertFalse(MainActivity.ListDataUpdated);
	}

	@Test
	public void theSideMenuGroupingPutsEachRowUnderItsHeader() {
		activity.findViewById(R.id.ChecklistSettingsRow).performClick();
		Dialog menu = latestDialog();
		assertEquals("Checklist Settings", texts(menu.getWindow().getDecorView()).get(0));
		// The checklist choice changes only birdsListSetting; the sounds grouping keeps its
		// default.
		pick(menu, MainActivity.GroupAlphabeticallyWithHeaders);
		assertEquals(MainActivity.GroupAlphabeticallyWithHeaders, MainActivity.birdsListSetting);
		assertEquals(MainActivity.GroupByFamilyWithHeaders, MainActivity.birdsSoundsSetting);
		showPage(1);
		ChecklistFragment checklist = page(1);
		// Each row shows common name, scientific name and data name; with headers a letter header
		// comes among the first texts.
		assertEquals(List.of("Albert's Lyrebird", "Menura alberti", "alberts_lyrebird", "A", "Apostlebird"),
				texts(checklist.view).subList(0, 5));

		activity.findViewById(R.id.ChecklistSettingsRow).performClick();
		pick(latestDialog(), MainActivity.GroupAlphabeticallyWithNoHeaders);
		// Without headers the next row follows directly, and the choice is stored under
		// birdsListGroupingKey.
		assertEquals(List.of("Albert's Lyrebird", "Menura alberti", "alberts_lyrebird", "Apostlebird"),
				texts(checklist.view).subList(0, 4));
		assertEquals(MainActivity.GroupAlphabeticallyWithNoHeaders, activity.getSharedPreferences(
				MainActivity.BirdsSoundsSetting, 0).getString(MainActivity.birdsListGroupingKey, null));
	}

	@Test
	public void aGroupsFirstAndLastRowsGetItsHeader() {
		ChecklistFragment checklist = page(1);
		ChecklistFragment.CustomAdapter adapter = (ChecklistFragment.CustomAdapter) checklist.stickyList.getAdapter();
		// itemsPerGroup holds running totals, so its last entry is the bird count, 331; group g
		// spans from the previous total to its own total minus one, e.g. totals 3 and 7 give group
		// 1 positions 3 to 6.
		List<Integer> totals = checklist.itemsPerGroup;
		assertEquals(331, (int) totals.get(totals.size() - 1));
		for (int group = 0; group < totals.size(); group++) {
			int first = group == 0 ? 0 : totals.get(group - 1);
			int last = totals.get(group) - 1;
			for (int position : new int[] { first, last }) {
				// Both ends of each group must carry the group's index as header id and a header
				// showing its common and scientific header names.
				assertEquals(group, adapter.getHeaderId(position));
				View header = adapter.getHeaderView(position, null, checklist.stickyList);
				assertEquals(List.of(checklist.headersList.get(group), checklist.headersListScientific.get(group)),
						texts(header));
			}
		}
	}

	@Test
	public void theDatabaseIsFilledOnceAndAnUpgradeReloadsTheBirdsButKeepsTicksAndLists() {
		// A fresh database holds 69 families and 331 birds.
		assertEquals(69, number("SELECT COUNT(*) FROM BirdFamilies"));
		assertEquals(331, number("SELECT COUNT(*) FROM Birds"));
		SQLiteDatabase db = new SqlLiteHelper(activity).getWritableDatabase();
		db.execSQL("UPDATE BirdsChecklist SET birdChecked = 1 WHERE birdDataName = ?", new Object[] { "emu" });
		// This first list gets row id 1, which the entry below refers to.
		db.execSQL("INSERT INTO PersonalList (ListName) VALUES (?)", new Object[] { "Trip" });
		db.execSQL("INSERT INTO PersonalListEntries (ListRowID, birdDataName) VALUES (1, ?)", new Object[] { "emu" });
		// Emptying Birds and setting the version to 20 makes the next open run the upgrade to 21.
		db.execSQL("DELETE FROM Birds");
		db.setVersion(20);
		// Closing makes the next helper reopen the file and check its version.
		db.close();

		db = new SqlLiteHelper(activity).getReadableDatabase();
		assertEquals(21, db.getVersion());
		db.close();
		assertEquals(69, number("SELECT COUNT(*) FROM BirdFamilies"));
		assertEquals(331, number("SELECT COUNT(*) FROM Birds"));
		// The tick on emu and the Trip list with its entry outlive the upgrade.
		assertEquals(1, number("SELECT COUNT(*) FROM BirdsChecklist WHERE birdChecked = 1 AND birdDataName = 'emu'"));
		assertEquals(1, number("SELECT COUNT(*) FROM PersonalList, PersonalListEntries"
				+ " WHERE ListName = 'Trip' AND ListRowID = PersonalListRowID AND birdDataName = 'emu'"));
	}
}
