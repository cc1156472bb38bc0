/*
 * Exercises the My Lists page: making lists through its dialog, renaming and deleting after a
 * confirmation, opening a list to see, play and remove its birds, and going back. Birds are put
 * into lists with direct SQL, so list contents don't depend on the checklist page. The last test
 * leaves the page, adds a bird and raises MainActivity.ListDataUpdated, then checks that selecting
 * the page again shows the bird and lowers the flag.
 */
package com.belverel.australianbirdssounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PersonalListTest extends AppTest {

	private PersonalListFragment lists() {
		showPage(2);
		return page(2);
	}

	/** Makes a list through the new-list button, as a user would. */
	private void newList(String name, boolean save) {
		// Each call returns to page 2 through lists(), so it can follow steps taken on other
		// pages.
		lists().newListButton.performClick();
		AlertDialog dialog = (AlertDialog) latestDialog();
		((EditText) dialog.findViewById(R.id.insertListEditText)).setText(name);
		// save picks the positive button; the negative one must leave the lists unchanged.
		dialog.getButton(save ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
	}

	private View listRow(String name) {
		return find(lists().personalListView, R.id.row, name);
	}

	/**
	 * List ids follow creation order with the first list as 1, as the "List Id" labels show.
	 */
	private void addBirds(int listRowId, String... birdDataNames) {
		SQLiteDatabase db = new SqlLiteHelper(activity).getWritableDatabase();
		for (String bird : birdDataNames) {
			db.execSQL("INSERT INTO PersonalListEntries (ListRowID, birdDataName) VALUES (?, ?)",
					new Object[] { listRowId, bird });
		}
		db.close();
	}

	private void sheetAction(String list, String action) {
		listRow(list).performClick();
		Dialog sheet = latestDialog();
		// A list's sheet is titled "Select action" and offers three actions.
		assertEquals(List.of("Select action", "Open", "Rename", "Delete"), texts(sheet.getWindow().getDecorView()));
		pick(sheet, action);
	}

	@Test
	public void aNewListGoesOnTopWithNoBirdsAndCancelAddsNothing() {
		newList("Garden", true);
		newList("Coast", true);
		newList("Nowhere", false);
		// The newest list is on top, each row shows name, id label and bird count, and the
		// cancelled name is absent.
		assertEquals(List.of("Create New List", "Coast", "List Id : 2", "0", "Garden", "List Id : 1", "0"),
				texts(lists().getView()));
	}

	@Test
	public void renameAndDeleteAskFirstAndChangeOnlyThatList() {
		newList("Garden", true);
		newList("Coast", true);
		addBirds(1, "emu", "brolga");
		addBirds(2, "emu");

		sheetAction("Garden", "Rename");
		AlertDialog rename = (AlertDialog) latestDialog();
		EditText name = (EditText) rename.findViewById(R.id.insertListEditText);
		// The rename dialog starts filled with the current name.
		assertEquals("Garden", name.getText().toString());
		name.setText("Backyard");
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(screenTexts().contains("List Updated"));
		// Renaming keeps the id and the counts from addBirds, 1 for Coast and 2 for the renamed
		// list.
		assertEquals(List.of("Create New List", "Coast", "List Id : 2", "1", "Backyard", "List Id : 1", "2"),
				texts(lists().getView()));
		later();

		sheetAction("Backyard", "Delete");
		AlertDialog question = (AlertDialog) latestDialog();
		assertTrue(texts(question.getWindow().getDecorView()).contains("Delete List?"));
		// The confirmation's negative button leaves the list in place.
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(listRow("Backyard") != null);

		sheetAction("Backyard", "Delete");
		((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(screenTexts().contains("List Deleted"));
		assertNull(listRow("Backyard"));
		// Deleting a list also deletes its entries, and only its own.
		assertEquals(0, number("SELECT COUNT(*) FROM PersonalListEntries WHERE ListRowID = 1"));
		assertEquals(1, number("SELECT COUNT(*) FROM PersonalListEntries WHERE ListRowID = 2"));
	}

	@Test
	public void anOpenListShowsItsBirdsPlaysAndRemovesOneAndGoesBack() {
		newList("Garden", true);
		newList("Coast", true);
		addBirds(1, "emu", "brolga", "australian_magpie");
		addBirds(2, "brolga");

		sheetAction("Garden", "Open");
		PersonalListFragment lists = page(2);
		// Opening hides the lists layout and shows Back, the list name and its birds sorted by
		// common name, although they were inserted as emu, brolga, magpie.
		assertEquals(View.GONE, lists.personalListLayout.getVisibility());
		assertEquals(List.of("Back", "Garden", "Australian Magpie", "Cracticus tibicen", "australian_magpie",
				"Brolga", "Grus rubicunda", "brolga", "Emu", "Dromiceius novaehollandiae", "emu"),
				texts(lists.getView()));

		View brolga = find(lists.birdsListView, R.id.row, "Brolga");
		brolga.performClick();
		Dialog sheet = latestDialog();
		// Inside a list the sheet offers Remove from List in place of Add to List.
		assertEquals(List.of("Brolga", "Play", "Wikipedia", "Google Images", "xeno-canto", "Remove from List"),
				texts(sheet.getWindow().getDecorView()));
		pick(sheet, "Play");
		ShadowMediaPlayer player = Shadow.extract(MainActivity.mp);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

		find(lists.birdsListView, R.id.row, "Brolga").performClick();
		pick(latestDialog(), "Remove from List");
		assertTrue(screenTexts().contains("Brolga deleted from list"));
		assertFalse(texts(lists.birdsListView).contains("Brolga"));
		// Removal is from this list only; brolga stays in list 2.
		assertEquals(1, number("SELECT COUNT(*) FROM PersonalListEntries WHERE ListRowID = 2 AND birdDataName = 'brolga'"));

		lists.birdsBackButton.performClick();
		idle();
		assertEquals(View.VISIBLE, lists.personalListLayout.getVisibility());
		// Back shows the lists again with Garden's count down from 3 to 2.
		assertEquals(List.of("Create New List", "Coast", "List Id : 2", "1", "Garden", "List Id : 1", "2"),
				texts(lists.getView()));
	}

	@Test
	public void anOpenListShowsABirdAddedFromTheChecklistWhenSelectedAgain() {
		newList("Garden", true);
		sheetAction("Garden", "Open");
		// Leaving page 2 first lets the next selection fire onPageSelected, which refreshes the
		// open list because the flag is set.
		showPage(0);
		addBirds(1, "emu");
		MainActivity.ListDataUpdated = true;
		PersonalListFragment lists = lists();
		assertTrue(texts(lists.birdsListView).contains("Emu"));
		assertFalse(MainActivity.ListDataUpdated);
	}
}
