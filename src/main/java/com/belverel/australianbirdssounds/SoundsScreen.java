/*
 * Loads bird records from a local SQLite database into parallel lists, shapes them by a typed
 * search term or a stored grouping setting, and hands them to SoundsScreenAdapter to fill a
 * sticky-header grid. A long press on a grid cell builds a context menu from that cell's button
 * text, background and tag. Choosing a save option copies the tagged raw sound resource into a
 * media folder, registers it with the MediaStore and shows a Crouton banner. The same selection
 * handler also applies grouping choices made from menus of other screens: it stores them in
 * SharedPreferences, updates MainActivity's static setting and reloads this grid or the checklist.
 */
package com.belverel.australianbirdssounds;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SoundsScreen extends Fragment implements View.OnClickListener {

	/**
	 * Kept static so onContextItemSelected can rebuild the grid through soundsScreenStartupEvents
	 * with the same inflater and container after a grouping change.
	 */
	public static LayoutInflater SoundsScreenInflater;
	public static ViewGroup SoundsScreenViewGroupContainer;
	public static Resources res;
	public StickyGridHeadersGridView gridView;
	public GridView myGridView;
	public Map<Integer, Integer> mSoundPoolMap;
	public SoundsScreenAdapter soundsScreenAdapter;
	public SQLiteDatabase db;
	/**
	 * Header layout id passed to the adapter: R.layout.headeralpha for alphabetical grouping with
	 * headers, R.layout.header in every other case.
	 */
	public int headerType;
	public static Button selectedButton;
	public static String selectedButtonText = "";
	/**
	 * Captured from the long-pressed button in onCreateContextMenu and read when a menu item is
	 * chosen; the image is cleared again after a successful save banner.
	 */
	public Drawable ButtonImage;
	public String ButtonText;

	ProgressDialog progressDialog;

	/**
	 * App name, used in the saved file name, the MediaStore title and the artist column.
	 */
	public String SoundBoardName = "";
	public int i = 0;
	Map<Integer, Integer> soundIdMap = new LinkedHashMap<Integer, Integer>();
	/**
	 * Tag text of the long-pressed button, parsed to an int and used as the raw resource id to
	 * copy.
	 */
	String rawSoundValue = null;
	public int screenHeight = 0;
	public int screenWidth = 0;

	/**
	 * Label set by saveAs ("Ringtone", "Notification" or "Alarm") for the success banner, then
	 * reset to empty by showCroutonSuccess.
	 */
	public String saveType = "";
	Drawable smallImage;

	/**
	 * Banner duration in milliseconds, built into croutonConfiguration at field initialisation, so
	 * a later change to this field does not affect the configuration.
	 */
	public int croutonTimerDisplay = 4000;
	public Configuration croutonConfiguration =  new Configuration.Builder().setDuration(croutonTimerDisplay).build();
	/**
	 * names, scientificNames and dataNames are filled together, so index i of each list comes from
	 * the same Birds row.
	 */
	public ArrayList<String> names = new ArrayList<String>();
	public ArrayList<String> scientificNames = new ArrayList<String>();
	public ArrayList<String> dataNames = new ArrayList<String>();
	/**
	 * itemsPerGroup and headersList are parallel: header k covers the next itemsPerGroup.get(k)
	 * items in list order. headersListScientific is filled only when grouping by family with
	 * headers.
	 */
	public ArrayList<Integer> itemsPerGroup = new ArrayList<Integer>();
	public ArrayList<String> headersList = new ArrayList<String>();
	public ArrayList<String> headersListScientific = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		SoundsScreenInflater = inflater;
		SoundsScreenViewGroupContainer = container;

		// Inflates the layout without attaching it to the container and keeps only the grid view,
		// which soundsScreenStartupEvents fills and returns as this fragment's view.
		gridView = (StickyGridHeadersGridView) inflater.inflate(
				R.layout.sounds_screen, container, false).findViewById(
				R.id.gridView);

		return soundsScreenStartupEvents(SoundsScreenInflater,
				SoundsScreenViewGroupContainer);
	}

	/**
	 * Rebuilds all list data from the database and attaches a fresh adapter; it can be called
	 * repeatedly, which the grouping branches of onContextItemSelected rely on.
	 */
	public View soundsScreenStartupEvents(LayoutInflater inflater,
			ViewGroup container) {

		res = getResources();
		SoundBoardName = getActivity().getApplicationContext().getString(
				R.string.app_name);

		SqlLiteHelper sqllitehelper = new SqlLiteHelper(getActivity()
				.getApplicationContext());

		// Opened for reading only and closed once all cursors below are closed.
		SQLiteDatabase db = sqllitehelper.getReadableDatabase();

		// *** Get Sound Data
		String query = "";
		Cursor cursor;

		// Cleared first so a repeated call replaces the data rather than appending to it.
		names.clear();
		dataNames.clear();
		scientificNames.clear();
		itemsPerGroup.clear();
		headersList.clear();
		headersListScientific.clear();

		// A non-empty search term takes precedence over the grouping setting, and search results
		// carry no header lists.
		if (MainActivity.searchValue.length() > 0) {
			// *** Do a Search if a value has been typed into the search text
			// box
			query = " SELECT  * FROM Birds "
					+ " WHERE birdName Like ('%' || ? || '%') COLLATE NOCASE "
					+ " OR birdScientificName Like ('%' || ? || '%') COLLATE NOCASE "
					+ " ORDER BY birdDataName ASC";

			// The search term is bound twice, once per name column; SQLite concatenates the %
			// wildcards around it, so "wren" matches any name containing "wren" in either column,
			// ignoring case.
			cursor = db.rawQuery(query, new String[] { MainActivity.searchValue,
					MainActivity.searchValue });
			while (cursor.moveToNext()) {
				dataNames.add(cursor.getString(cursor
						.getColumnIndex("birdDataName")));
				names.add(cursor.getString(cursor.getColumnIndex("birdName")));
				scientificNames.add(cursor.getString(cursor
						.getColumnIndex("birdScientificName")));
			}
			cursor.close();

			// An empty result still goes to the adapter, giving an empty grid plus a toast naming
			// the term.
			if (dataNames.size() == 0) {
				Toast.makeText(getActivity(),
						"No results for : " + MainActivity.searchValue, 2000)
						.show();
			}

			headerType = R.layout.header;
		} else {

			// Grouped by family with headers: one query builds the headers and counts, a second
			// loads the birds.
			if (MainActivity.birdsSoundsSetting
					.equals(MainActivity.GroupByFamilyWithHeaders)) {

				// GET HEADERS FROM DATABASE
				query = " SELECT  Birds.birdFamily, BirdFamilies.birdFamilyScientificName, Count(Birds.birdFamily) AS BirdFamilyCount "
						+ " FROM Birds, BirdFamilies "
						+ " WHERE Birds.birdFamily = BirdFamilies.birdFamilyName "
						+ " GROUP BY Birds.birdFamily, BirdFamilies.birdFamilyScientificName "
						+ " ORDER BY Birds.birdFamily ASC ";
				// One row per family joined to its scientific name, with the number of birds in
				// it. Ordering by family here and in the next query keeps header k lined up with
				// its birds; for example families with counts 3 and 2 put items 0 to 2 under the
				// first header and 3 to 4 under the second.
				cursor = db.rawQuery(query, null);

				while (cursor.moveToNext()) {

					headersList.add(cursor.getString(cursor
							.getColumnIndex("birdFamily")));
					headersListScientific.add(cursor.getString(cursor
							.getColumnIndex("birdFamilyScientificName")));
					itemsPerGroup.add(cursor.getInt(cursor
							.getColumnIndex("BirdFamilyCount")));
				}
				cursor.close();

				// GET ALL SOUND DATA INFORMATION
				query = "SELECT  * FROM Birds ORDER BY birdFamily ASC";
				// Same family ordering as the header query, so items arrive in header order.
				cursor = db.rawQuery(query, null);
				while (cursor.moveToNext()) {
					dataNames.add(cursor.getString(cursor
							.getColumnIndex("birdDataName")));
					names.add(cursor
							.getString(cursor.getColumnIndex("birdName")));
					scientificNames.add(cursor.getString(cursor
							.getColumnIndex("birdScientificName")));
				}
				cursor.close();
				headerType = R.layout.header;

			} else if (MainActivity.birdsSoundsSetting
					.equals(MainActivity.GroupByFamilyWithNoHeaders)) {

				// GET ALL SOUND DATA INFORMATION
				query = "SELECT  * FROM Birds ORDER BY birdFamily ASC";
				// Same item query as the family-with-headers case, but the header lists stay
				// empty.
				cursor = db.rawQuery(query, null);
				while (cursor.moveToNext()) {
					dataNames.add(cursor.getString(cursor
							.getColumnIndex("birdDataName")));
					names.add(cursor
							.getString(cursor.getColumnIndex("birdName")));
					scientificNames.add(cursor.getString(cursor
							.getColumnIndex("birdScientificName")));
				}
				cursor.close();
				headerType = R.layout.header;

			} else if (MainActivity.birdsSoundsSetting
					.equals(MainActivity.GroupAlphabeticallyWithHeaders)) {

				// GET HEADERS FROM DATABASE
				query = " SELECT "
						+ " SUBSTR(Birds.birdName, 1, 1) AS BirdNameFirstChar, "
						+ " COUNT(*) AS BirdNameFirstCharCount "
						+ " FROM Birds "
						+ " GROUP BY  SUBSTR(Birds.birdName, 1, 1) "
						+ " ORDER BY  "
						+ "  Birds.birdDataName ASC ";

				// One header per first letter of birdName, with the count of birds starting with
				// it; the items below are ordered by birdDataName to follow those headers.
				cursor = db.rawQuery(query, null);
				while (cursor.moveToNext()) {
					headersList
							.add(cursor.getString(cursor
									.getColumnIndex("BirdNameFirstChar")));
					itemsPerGroup.add(cursor.getInt(cursor
							.getColumnIndex("BirdNameFirstCharCount")));

				}
				cursor.close();

				// GET ALL SOUND DATA INFORMATION
				query = "SELECT  * FROM Birds ORDER BY birdDataName ASC";
				cursor = db.rawQuery(query, null);
				while (cursor.moveToNext()) {
					dataNames.add(cursor.getString(cursor
							.getColumnIndex("birdDataName")));
					names.add(cursor
							.getString(cursor.getColumnIndex("birdName")));
					scientificNames.add(cursor.getString(cursor
							.getColumnIndex("birdScientificName")));
				}
				cursor.close();
				// Alphabetical headers use their own layout; every other branch uses
				// R.layout.header.
				headerType = R.layout.headeralpha;

			} else {

				// ****** Any other setting: alphabetical, no headers

				// GET ALL SOUND DATA INFORMATION
				query = " SELECT  * FROM Birds ORDER BY birdDataName ASC";
				// Fallback for any other stored setting: every bird ordered by birdDataName, with
				// no header lists.
				cursor = db.rawQuery(query, null);
				while (cursor.moveToNext()) {
					dataNames.add(cursor.getString(cursor
							.getColumnIndex("birdDataName")));
					names.add(cursor
							.getString(cursor.getColumnIndex("birdName")));
					scientificNames.add(cursor.getString(cursor
							.getColumnIndex("birdScientificName")));
				}
				cursor.close();
				headerType = R.layout.header;
			}
		}

		db.close();

		// The adapter receives the lists themselves, plus the activity in two argument positions.
		soundsScreenAdapter = new SoundsScreenAdapter(getActivity(), names,
				scientificNames, dataNames, headersList, headersListScientific,
				itemsPerGroup, headerType, getActivity());

		soundsScreenAdapter.notifyDataSetChanged();
		gridView.invalidateViews(); // ** Tell the Grid view that the adapter
									// data has changed, update the view.
		gridView.setAdapter(soundsScreenAdapter);

		// Enables long-press menus on the grid cells, which land in onCreateContextMenu.
		registerForContextMenu(gridView);

		return gridView;
	}

	/**
	 * Reads a public static int field by name from class c via reflection, for example a resource
	 * id from a generated R class. It returns 0 when the field is missing or cannot be read, after
	 * printing the stack trace.
	 */
	public static int getResId(String variableName, Class<?> c) {

		Field field;
		int rawresid = 0;
		try {
			field = c.getField(variableName);
			try {
				rawresid = field.getInt(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rawresid;
	}

	/**
	 * Empty; the fragment is passed as the banners' click listener, so tapping a banner triggers
	 * nothing here.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Records that this screen opened the menu; onContextItemSelected branches on this value.
		MainActivity.contextMenuSetting = "SoundsScreen";

		GridView gv = (StickyGridHeadersGridView) v;
		AdapterView.AdapterContextMenuInfo cmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
		Button soundButton = new Button(getActivity());

		// Only visible children exist, so child index i maps to adapter position
		// firstVisiblePosition + i; with first visible 10 and a pressed position of 12, child 2 is
		// the pressed cell.
		int numVisibleChildren = gv.getChildCount();
		int firstVisiblePosition = gv.getFirstVisiblePosition();

		for (int i = 0; i < numVisibleChildren; i++) {
			int positionOfView = firstVisiblePosition + i;

			if (positionOfView == cmi.position) {
				// Assumes each cell is a ViewGroup whose first child is a RelativeLayout whose
				// first child is the sound button.
				ViewGroup soundLayoutGroup = (ViewGroup) gv.getChildAt(i);
				RelativeLayout soundRelativeLayout = (RelativeLayout) soundLayoutGroup
						.getChildAt(0);
				soundButton = (Button) soundRelativeLayout.getChildAt(0);
			}
		}

		ButtonImage = soundButton.getBackground();
		ButtonText = soundButton.getText().toString();

		// The button's tag holds the raw resource id of its sound as text.
		rawSoundValue = soundButton.getTag().toString();

		menu.setHeaderTitle(ButtonText);
		// All four items share the button's id, so the handler distinguishes them by title only.
		menu.add(0, soundButton.getId(), 0, "Save as Ringtone");
		menu.add(0, soundButton.getId(), 0, "Save as Notification");
		menu.add(0, soundButton.getId(), 0, "Save as Alarm");
		menu.add(0, soundButton.getId(), 0, "Cancel");
	}

	/**
	 * Handles items from this screen's save menu and from grouping menus opened elsewhere, chosen
	 * by MainActivity.contextMenuSetting. It returns true in every case, marking the selection as
	 * handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		if (MainActivity.contextMenuSetting == "SoundsScreen") {
			if (item.getTitle() != "Cancel") {
				// ***** If the cancel option has not been selected, continue

				final int rawSound = Integer.parseInt(rawSoundValue);
				String selectedOption = item.getTitle().toString();

				// The chosen title is passed on, and saveAs picks the target folder from it.
				if (saveAs(rawSound, ButtonText, selectedOption)) {
					showCroutonSuccess(Style.INFO, croutonConfiguration, ButtonImage, ButtonText, saveType);
				} else {
					showCroutonFailure("Unable to Save Sound", Style.ALERT, croutonConfiguration);
				}

			}
		}else if (MainActivity.contextMenuSetting == "MenuList"){
			
			if (item.getTitle() != "Cancel") {
				
				// ***** If the cancel option has not been selected, continue

				if (item.getTitle() == MainActivity.GroupByFamilyWithHeaders) {
					SharedPreferences BirdsSoundsSettingsPreferences = getActivity()
							.getApplicationContext()
							.getSharedPreferences(MainActivity.BirdsSoundsSetting, getActivity().MODE_PRIVATE);

					// commit writes the preference synchronously. The static MainActivity field is
					// also updated because soundsScreenStartupEvents reads that field, not the
					// preferences.
					SharedPreferences.Editor birdsSoundsSettingsEditor = BirdsSoundsSettingsPreferences.edit();
					birdsSoundsSettingsEditor.putString(MainActivity.birdsSoundsGroupingKey, MainActivity.GroupByFamilyWithHeaders);
					birdsSoundsSettingsEditor.commit();
					MainActivity.birdsSoundsSetting = MainActivity.GroupByFamilyWithHeaders;
				} else if (item.getTitle() == MainActivity.GroupByFamilyWithNoHeaders) {

					SharedPreferences BirdsSoundsSettingsPreferences = getActivity()
							.getApplicationContext()
							.getSharedPreferences(MainActivity.BirdsSoundsSetting, getActivity().MODE_PRIVATE);

					SharedPreferences.Editor birdsSoundsSettingsEditor = BirdsSoundsSettingsPreferences.edit();
					birdsSoundsSettingsEditor.putString(MainActivity.birdsSoundsGroupingKey, MainActivity.GroupByFamilyWithNoHeaders);
					birdsSoundsSettingsEditor.commit();
					MainActivity.birdsSoundsSetting = MainActivity.GroupByFamilyWithNoHeaders;

				} else if (item.getTitle() == MainActivity.GroupAlphabeticallyWithHeaders) {

					SharedPreferences BirdsSoundsSettingsPreferences = getActivity().getApplicationContext().getSharedPreferences(MainActivity.BirdsSoundsSetting, getActivity().MODE_PRIVATE);

					SharedPreferences.Editor birdsSoundsSettingsEditor = BirdsSoundsSettingsPreferences.edit();
					birdsSoundsSettingsEditor.putString( MainActivity.birdsSoundsGroupingKey ,MainActivity.GroupAlphabeticallyWithHeaders);
					birdsSoundsSettingsEditor.commit();
					MainActivity.birdsSoundsSetting = MainActivity.GroupAlphabeticallyWithHeaders;

				} else if (item.getTitle() == MainActivity.GroupAlphabeticallyWithNoHeaders) {

					SharedPreferences BirdsSoundsSettingsPreferences = getActivity().getApplicationContext().getSharedPreferences(MainActivity.BirdsSoundsSetting, getActivity().MODE_PRIVATE);

					SharedPreferences.Editor birdsSoundsSettingsEditor = BirdsSoundsSettingsPreferences.edit();
					birdsSoundsSettingsEditor.putString( MainActivity.birdsSoundsGroupingKey , MainActivity.GroupAlphabeticallyWithNoHeaders);
					birdsSoundsSettingsEditor.commit();
					MainActivity.birdsSoundsSetting = MainActivity.GroupAlphabeticallyWithNoHeaders;
				}
			}

			// Reloads the grid with the new grouping; this also runs when Cancel was chosen.
			soundsScreenStartupEvents(SoundsScreenInflater, SoundsScreenViewGroupContainer);
			
		}else if (MainActivity.contextMenuSetting == "Checklist"){
			
			if (item.getTitle() != "Cancel") {
				// ***** If the cancel option has not been selected, continue

				if (item.getTitle() == MainActivity.GroupByFamilyWithHeaders) {
					SharedPreferences BirdsSoundsSettingsPreferences = getActivity()
							.getApplicationContext()
							.getSharedPreferences(
									MainActivity.BirdsSoundsSetting,
									getActivity().MODE_PRIVATE);

					SharedPreferences.Editor birdsSoundsSettingsEditor = BirdsSoundsSettingsPreferences
							.edit();
					// Checklist choices go to the same preferences file under birdsListGroupingKey
					// and update birdsListSetting rather than the sounds settings.
					birdsSoundsSettingsEditor.putString(
							MainActivity.birdsListGroupingKey,
							MainActivity.GroupByFamilyWithHeaders);
					birdsSoundsSettingsEditor.commit();
					MainActivity.birdsListSetting = MainActivity.GroupByFamilyWithHeaders;
				} else if (item.getTitle() == MainActivity.GroupByFamilyWithNoHeaders) {

					SharedPreferences BirdsSoundsSettingsPreferences = getActivity()
							.getApplicationContext()
							.getSharedPreferences(
									MainActivity.BirdsSoundsSetting,
									getActivity().MODE_PRIVATE);

					SharedPreferences.Editor birdsSoundsSettingsEditor = BirdsSoundsSettingsPreferences
							.edit();
					birdsSoundsSettingsEditor.putString(
							MainActivity.birdsListGroupingKey,
							MainActivity.GroupByFamilyWithNoHeaders);
					birdsSoundsSettingsEditor.commit();
					MainActivity.birdsListSetting = MainActivity.GroupByFamilyWithNoHeaders;

				} else if (item.getTitle() == MainActivity.GroupAlphabeticallyWithHeaders) {

					SharedPreferences BirdsSoundsSettingsPreferences = getActivity()
							.getApplicationContext()
							.getSharedPreferences(
									MainActivity.BirdsSoundsSetting,
									getActivity().MODE_PRIVATE);

					SharedPreferences.Editor birdsSoundsSettingsEditor = BirdsSoundsSettingsPreferences
							.edit();
					birdsSoundsSettingsEditor.putString(
							MainActivity.birdsListGroupingKey,
							MainActivity.GroupAlphabeticallyWithHeaders);
					birdsSoundsSettingsEditor.commit();
					MainActivity.birdsListSetting = MainActivity.GroupAlphabeticallyWithHeaders;

				} else if (item.getTitle() == MainActivity.GroupAlphabeticallyWithNoHeaders) {

					SharedPreferences BirdsSoundsSettingsPreferences = getActivity()
							.getApplicationContext()
							.getSharedPreferences(
									MainActivity.BirdsSoundsSetting,
									getActivity().MODE_PRIVATE);

					SharedPreferences.Editor birdsSoundsSettingsEditor = BirdsSoundsSettingsPreferences
							.edit();
					birdsSoundsSettingsEditor.putString(
							MainActivity.birdsListGroupingKey,
							MainActivity.GroupAlphabeticallyWithNoHeaders);
					birdsSoundsSettingsEditor.commit();
					MainActivity.birdsListSetting = MainActivity.GroupAlphabeticallyWithNoHeaders;
				}

			}
				
				// Takes the checklist fragment from position 1 of the activity and rebuilds it
				// with its own static inflater and container.
				ChecklistFragment checkListFragment = (ChecklistFragment) ((MainActivity)getActivity()).getFragmentbyPosition(1);
				checkListFragment.checklistStartupEvents(ChecklistFragment.ChecklistInflater, ChecklistFragment.ChecklistViewGroupContainer);
				
		}

		return true;
	}

	/**
	 * Copies a raw sound resource to a folder chosen by SelectedValue and registers it as media.
	 * It returns false at the first failure while opening, reading, closing or writing, and true
	 * once the MediaStore insert has been made.
	 */
	public boolean saveAs(int ressound, String buttonName, String SelectedValue) {

		String path = "";
		InputStream ins = null;

		try {
			ins = getActivity().getResources().openRawResource(ressound);
		} catch (Exception e) {
			return false;
		}

		int size = 0;
		try {
			// The buffer is sized by available() and filled with a single read call.
			size = ins.available();
		} catch (IOException e) {
			return false;
		}

		// Read the entire resource into a local byte buffer.
		byte[] buffer = new byte[size];
		try {
			ins.read(buffer);
		} catch (IOException e) {
			return false;
		}

		try {
			ins.close();
		} catch (IOException e) {
			return false;
		}

		// Maps the menu title to a target folder and to the label shown in the success banner.
		if (SelectedValue == "Save as Ringtone") {
			// Save as Ringtone
			path = "/sdcard/media/audio/ringtones/";
			saveType = "Ringtone";
		} else if (SelectedValue == "Save as Notification") {
			// Save as Notification
			path = "/sdcard/media/audio/notifications/";
			saveType = "Notification";
		} else if (SelectedValue == "Save as Alarm") {
			// Save as Alarm
			path = "/sdcard/media/audio/alarms/";
			saveType = "Alarm";
		}

		// For example a button reading "Magpie" gives "Magpie - " followed by the app name and
		// ".ogg".
		String filename = buttonName + " - " + SoundBoardName + ".ogg";
		boolean exists = (new File(path)).exists();
		if (!exists) {
			// Creates the folder chain when missing so the FileOutputStream below can create the
			// file.
			new File(path).mkdirs();
		}

		// Write the entire buffer to the file
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path + filename);
			fos.write(buffer);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			try {
				fos.close();
			} catch (IOException closeError) {
			}
			return false;
		}

		// Asks the media scanner to index the file; this happens after the write so the file
		// already exists.
		getActivity().sendBroadcast(
				new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.parse("file://" + path + filename)));

		// Insert into MediaStore
		File file = new File(path, filename);

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, buttonName + " - "
				+ SoundBoardName);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
		values.put(MediaStore.Audio.Media.ARTIST, SoundBoardName);

		// All three ringtone, notification and alarm flags are set, whichever option was chosen.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// The content URI is resolved from the file path, selecting the audio table for that
		// storage volume.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
				.getAbsolutePath());
		getActivity().getContentResolver().insert(uri, values);

		return true;
	}

	/**
	 * Builds a custom banner with the bird image, name and save type, then resets the per-save
	 * state. It also stops MainActivity.mp when it is non-null.
	 */
	public void showCroutonSuccess(Style croutonStyle, Configuration configuration, Drawable birdImage, String birdName, String saveOption) {

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with no parent because Crouton.make hosts the view itself.
		View view = inflater.inflate(R.layout.crouton_custom_view, null);

		ImageView viewBirdImage = (ImageView) view.findViewById(R.id.croutonBirdImageView);
		viewBirdImage.setImageDrawable(birdImage);

		TextView viewBirdNameTextView = (TextView) view.findViewById(R.id.croutonBirdNameTextView);
		viewBirdNameTextView.setText(birdName);

		TextView viewSaveTypeTextView = (TextView) view.findViewById(R.id.croutonSaveTypeTextView);
		viewSaveTypeTextView.setText("Sound saved as " + saveOption);

		Crouton crouton = Crouton.make(getActivity(), view);
		crouton.setOnClickListener(this).setConfiguration(configuration).show();

		saveType = "";
		ButtonImage = null;
		if (MainActivity.mp != null) {
			MainActivity.mp.stop();
		}
	}

	/**
	 * Shows a text-only banner in the given style, using the same duration configuration as the
	 * success banner.
	 */
	public void showCroutonFailure(String croutonText, Style croutonStyle, Configuration configuration) {
		Crouton crouton = Crouton.makeText(getActivity(), croutonText, croutonStyle);
		crouton.setOnClickListener(this).setConfiguration(configuration).show();
	}

	@Override
	public void onDestroy() {
		// Removes queued or showing banners for the activity before the fragment goes away.
		Crouton.clearCroutonsForActivity(getActivity());
		super.onDestroy();
	}
}
