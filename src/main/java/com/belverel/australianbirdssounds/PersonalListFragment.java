/*
 * Shows the user's personal bird lists from the SQLite database and lets the user create, rename,
 * delete and open them, all inside one fragment view. startupEvents reloads every list with its
 * bird count into parallel fields and objData, then installs a CustomAdapter. Tapping a list row
 * records rowIdForEdit and listNameForEdit and opens an action sheet. Opening a list hides the
 * list layout and shows the birds layout, and retrieveBirdListData fills birdData for a
 * BirdsListAdapter whose rows offer sound playback, web lookups and removal. Each write commits
 * its own transaction and then reloads the screen, so the visible rows follow the database.
 */
package com.belverel.australianbirdssounds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalListFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root view returned by onCreateView; it holds both the list layout and the birds layout, and
	 * every findViewById in onCreateView searches it.
	 */
	public View listStartUpView;
	public ListView personalListView;
	public Button newListButton;
	public ListView birdsListView;
	public Button birdsBackButton;
	public TextView listTitle;
	public RelativeLayout personalListLayout;
	public RelativeLayout birdsListLayout;
	public View birdsListStartUpView;
	LayoutInflater inflater;
	/**
	 * Parallel lists filled row by row in startupEvents, so index i in each describes the same
	 * PersonalList row; they are cleared before every reload.
	 */
	public ArrayList<String> listNames = new ArrayList<String>();
	public ArrayList<Integer> rowId = new ArrayList<Integer>();
	public ArrayList<Integer> numberOfBirdsInList = new ArrayList<Integer>();
	BottomSheet bottomSheet;
	public LayoutInflater ListInflater;
	public ViewGroup viewGroupContainer;
	/**
	 * Shared by every note this fragment shows; setDuration(2000) keeps each note up for 2000 ms.
	 */
	public Configuration croutonConfiguration = new Configuration.Builder()
			.setDuration(2000).build();
	/**
	 * Id and name of the list row last tapped; open, rename, delete, updateViewContent and the
	 * bird removal query all read these instead of a position, so a list row must have been tapped
	 * before those actions run.
	 */
	public String rowIdForEdit;
	public String listNameForEdit;
	/**
	 * Copied from the bird row last tapped, so the bird action sheet and the title in
	 * loadDialogUrl refer to the bird the sheet was opened for.
	 */
	public String selectedBirdName;
	public String selectedBirdSound;
	public String selectedBirdScientificName;
	public int selectedBirdPic;
	public String detailsUrl;
	/**
	 * Maps with listName, rowId and numberOfBirdsInList, rebuilt by startupEvents;
	 * CustomAdapter.getView reads its row text from here by position.
	 */
	ArrayList<HashMap<String, Object>> objData;
	public SqlLiteHelper sqlLiteHelper;

	public ArrayList<String> names = new ArrayList<String>();
	public ArrayList<String> scientificNames = new ArrayList<String>();
	public ArrayList<String> dataNames = new ArrayList<String>();
	/**
	 * Rows built by retrieveBirdListData holding birdName, birdScientificName, birdPic (a drawable
	 * resource id) and birdSound (the birdDataName); BirdsListAdapter.getView reads this by
	 * position.
	 */
	public ArrayList<HashMap<String, Object>> birdData = new ArrayList<HashMap<String, Object>>();
	public int headerType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// These are kept in fields so that later refreshes from click handlers and dialogs
		// can call startupEvents with the same inflater and container that onCreateView received.
		ListInflater = inflater;
		viewGroupContainer = container;
		// Inflated with attachToRoot false because the fragment manager attaches the view that
		// onCreateView returns.
		listStartUpView = inflater.inflate(R.layout.personallist, container,
				false);
		birdsListStartUpView = inflater.inflate(R.layout.personallist_birds,
				container, false);
		personalListView = (ListView) listStartUpView
				.findViewById(R.id.list);
		newListButton = (Button) listStartUpView
				.findViewById(R.id.newListButton);
		birdsListView = (ListView) listStartUpView
				.findViewById(R.id.birdsList);
		birdsBackButton = (Button) listStartUpView
				.findViewById(R.id.backButton);
		listTitle = (TextView) listStartUpView.findViewById(R.id.listTitle);
		personalListLayout = (RelativeLayout) listStartUpView
				.findViewById(R.id.personalListLayout);
		birdsListLayout = (RelativeLayout) listStartUpView
				.findViewById(R.id.birdsListLayout);
		
		
		// Listeners are bound once here; startupEvents only swaps adapters, so later reloads do
		// not need to bind them again.
		bindListClickEvents();
		return startupEvents(ListInflater, viewGroupContainer);
	}

	/**
	 * Refreshes whichever screen is showing: with the list layout visible the lists are reloaded,
	 * otherwise the birds of the list last opened are reloaded.
	 */
	public void updateViewContent(){
		if(personalListLayout.getVisibility()==View.VISIBLE){
			startupEvents(ListInflater, viewGroupContainer);
		}else{
			// Needs rowIdForEdit from an earlier open, and sqlLiteHelper created by an earlier
			// startupEvents call.
			retrieveBirdListData(rowIdForEdit, listNameForEdit);
		}
	}

	/**
	 * Wires the two fixed buttons: the new-list button prompts for a name and inserts a
	 * PersonalList row, and the back button returns from the birds view to the lists.
	 */
	public void bindListClickEvents() {
		newListButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LayoutInflater inflater = LayoutInflater
						.from(getActivity());
				// Inflated with a null parent because the dialog supplies the container for this
				// view.
				View promptsView = inflater.inflate(
						R.layout.popup_create_list, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						getActivity());

				alertDialogBuilder.setView(promptsView);

				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.insertListEditText);

				// setCancelable(false) means the prompt closes only through Save or Cancel, not by
				// a back press or an outside touch.
				alertDialogBuilder
						.setCancelable(false)
						.setPositiveButton("Save",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

										SQLiteDatabase db = sqlLiteHelper
												.getWritableDatabase();
										// The typed name is passed as a bound argument, so quotes
										// in it need no escaping; an empty field still inserts a
										// row with an empty name.
										String query = " INSERT INTO PersonalList "
												+ " (ListName) VALUES ( ? )";
										db.beginTransaction();

										// moving the cursor makes the statement execute
										Cursor cursor = db
												.rawQuery(
														query,
														new String[] { userInput
																.getText()
																.toString() });
										cursor.moveToFirst();
										cursor.close();

										// Marking success before endTransaction is what commits
										// the insert; without it endTransaction rolls the insert
										// back.
										db.setTransactionSuccessful();
										db.endTransaction();
										db.close();
										// The reload shows the new list with a count of 0, since
										// it has no entries yet.
										startupEvents(ListInflater,
												viewGroupContainer);
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();
			}
		});

		birdsBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The lists are reloaded before the layouts swap, so the counts include any birds
				// removed while the birds view was open.
				startupEvents(ListInflater, viewGroupContainer);
				personalListLayout.setVisibility(View.VISIBLE);
				birdsListLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Reloads every personal list with its bird count, rebuilds objData and sets a fresh
	 * CustomAdapter, then returns listStartUpView so onCreateView can hand it back. The parameters
	 * are not read; the views come from fields.
	 */
	public View startupEvents(LayoutInflater inflater,
			ViewGroup viewGroupContainer) {

		// Created on first use because it needs the attached activity's context;
		// retrieveBirdListData and the dialog handlers depend on this having run first.
		if (sqlLiteHelper == null) {
			sqlLiteHelper = new SqlLiteHelper(getActivity()
					.getApplicationContext());
		}
		// Cleared first because the same list objects are handed to each new adapter and reused
		// across reloads; without this a reload would append duplicates.
		listNames.clear();
		rowId.clear();
		numberOfBirdsInList.clear();
		SQLiteDatabase dbRead = sqlLiteHelper.getReadableDatabase();
		// The LEFT JOIN keeps lists with no entries, and COUNT of birdDataName skips the NULLs
		// that such a join yields, so an empty list counts 0, not 1. Example: a list with two
		// entries becomes one grouped row with NumberOfBirdsInList 2. Rows come in descending row
		// id order.
		String query = " SELECT  PersonalList.*, COUNT(PersonalListEntries.birdDataName) AS NumberOfBirdsInList"
				+ " FROM PersonalList "
				+ " LEFT JOIN PersonalListEntries ON "
				+ " PersonalList.PersonalListRowID = PersonalListEntries.ListRowID "
				+ " GROUP BY PersonalList.PersonalListRowID, PersonalList.ListName"
				+ " ORDER BY PersonalListRowID DESC ";

		Cursor cursor = dbRead.rawQuery(query, null);

		// moveToNext starts before the first row, so the loop visits each row once and adds
		// nothing when there are no lists.
		while (cursor.moveToNext()) {
			listNames.add(cursor.getString(cursor.getColumnIndex("ListName")));
			rowId.add(cursor
					.getInt(cursor.getColumnIndex("PersonalListRowID")));
			numberOfBirdsInList.add(cursor.getInt(cursor
					.getColumnIndex("NumberOfBirdsInList")));
		}
		cursor.close();
		dbRead.close();

		// A new list each time so the adapter built below sees only rows from this load.
		objData = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < this.listNames.size(); i++) {
			HashMap<String, Object> listDataMap = new HashMap<String, Object>();

			listDataMap.put("listName", this.listNames.get(i));
			listDataMap.put("rowId", this.rowId.get(i));
			listDataMap.put("numberOfBirdsInList",
					this.numberOfBirdsInList.get(i));
			objData.add(listDataMap);
		}

		CustomAdapter adapter = new CustomAdapter(getActivity(),
				this.listNames, this.rowId, this.numberOfBirdsInList,
				getActivity());
		adapter.notifyDataSetChanged();
		personalListView.setAdapter(adapter);

		return listStartUpView;
	}

	/**
	 * Shows a short note over the activity; passing this fragment as the click listener sends a
	 * tap on the note to the empty onClick below.
	 */
	public void showCroutonNote(Style croutonStyle,
			Configuration croutonConfiguration, String croutonText) {
		Crouton crouton = Crouton.makeText(getActivity(), croutonText,
				croutonStyle);
		crouton.setOnClickListener(this).setConfiguration(croutonConfiguration)
				.show();
	}

	@Override
	public void onDestroy() {

		// Clears any queued notes for the activity before the fragment is torn down, so none
		// appear after it is gone.
		Crouton.clearCroutonsForActivity(getActivity());
		super.onDestroy();
	}

	/**
	 * Empty; it exists so the fragment can be passed as the note's click listener.
	 */
	@Override
	public void onClick(View arg0) {
	}

	/**
	 * Adapter for the personal lists. getCount uses the list passed in, which is the fragment's
	 * own listNames object, while getView reads objData; startupEvents fills both from the same
	 * rows, so their sizes match.
	 */
	public class CustomAdapter extends BaseAdapter {
		ArrayList<String> listNames = new ArrayList<String>();
		ArrayList<Integer> rowId = new ArrayList<Integer>();
		ArrayList<Integer> numberOfBirdsInList = new ArrayList<Integer>();
		SharedPreferences.Editor editor;
		/**
		 * Holder of the row being bound; it is shared across getView calls, so it is only
		 * meaningful during one call.
		 */
		ViewHolder viewHolder;
		private Context context;
		public Activity myActivity;

		public CustomAdapter(Context context, ArrayList<String> listNames,
				ArrayList<Integer> rowId, ArrayList<Integer> numberOfBirdsInList, Activity myActivity) {
			this.context = context;
			this.listNames = listNames;
			this.rowId = rowId;
			this.numberOfBirdsInList = numberOfBirdsInList;
			this.myActivity = myActivity;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are inflated only when the ListView has none to recycle; a recycled row carries
			// its holder in the tag, which skips the findViewById lookups.
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getActivity()
						.getApplicationContext().getSystemService(
								Context.LAYOUT_INFLATER_SERVICE);

				convertView = layoutInflater.inflate(R.layout.personallist_item,
						null);

				viewHolder = new ViewHolder();
				viewHolder.listName = (TextView) convertView
						.findViewById(R.id.listName);
				viewHolder.rowId = (TextView) convertView
						.findViewById(R.id.rowId);
				viewHolder.numberOfBirdsInList = (TextView) convertView
						.findViewById(R.id.numberOfBirdsInList);
				viewHolder.row = (RelativeLayout) convertView.findViewById(R.id.row);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.listName.setText(objData.get(position).get("listName")
					.toString());
			// The count is stored as an Integer, so toString gives its decimal text, e.g. 3 shows
			// as "3".
			viewHolder.numberOfBirdsInList.setText(objData.get(position).get("numberOfBirdsInList")
					.toString());
			viewHolder.rowId.setText("List Id : " +objData.get(position).get("rowId")
					.toString());

			// A new listener is set on every bind, so a recycled row acts on the position it shows
			// now, not the one it was created for.
			viewHolder.row.setOnClickListener(new View.OnClickListener() {
				 
                @Override
                public void onClick(View v) {
                    
                	// Stored in fragment fields rather than locals because the sheet's actions,
                	// the birds view and updateViewContent read them after this click returns.
                	rowIdForEdit = objData.get(position).get("rowId")
            				.toString();
            		listNameForEdit = objData.get(position).get("listName").toString();
            	
            		bottomSheet = new BottomSheet.Builder(getActivity())
            				.title("Select action").sheet(R.menu.personallist_menu)
            				.listener(new DialogInterface.OnClickListener() {
            					public void onClick(DialogInterface dialog,
            							int which) {
            		
            						// which is the id of the chosen item in personallist_menu, not
            						// a position, hence the switch on R.id values.
            						switch (which) {
            						case R.id.openlist:
            							// Opening swaps the two layouts inside the same root view;
            							// the back button swaps them back.
            							listTitle.setText(listNameForEdit);
            							retrieveBirdListData(rowIdForEdit,
            									listNameForEdit);
            							personalListLayout.setVisibility(View.GONE);
            							birdsListLayout.setVisibility(View.VISIBLE);
            							break;
            						case R.id.renamelist:

            							LayoutInflater inflater = LayoutInflater
            									.from(getActivity());
            							View promptsView = inflater.inflate(
            									R.layout.popup_create_list, null);

            							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
            									getActivity());

            							alertDialogBuilder.setView(promptsView);

            							final EditText userInput = (EditText) promptsView
            									.findViewById(R.id.insertListEditText);

            							// Prefills the current name so the user edits it rather
            							// than retyping it.
            							userInput.setText(listNameForEdit);

            							alertDialogBuilder
            									.setCancelable(false)
            									.setPositiveButton(
            											"Save",
            											new DialogInterface.OnClickListener() {
            												public void onClick(
            														DialogInterface dialog,
            														int id) {

            													SQLiteDatabase db = sqlLiteHelper
            															.getWritableDatabase();
            													// The new name is a bound argument, while the row id
            													// is appended to the SQL text; that id comes from
            													// the Integer read by startupEvents.
            													String query = " UPDATE PersonalList "
            															+ " SET "
            															+ " ListName = ? "
            															+ " WHERE PersonalListRowID = "
            															+ rowIdForEdit;
            													db.beginTransaction();

            													Cursor cursor = db
            															.rawQuery(
            																	query,
            																	new String[] { userInput
            																			.getText()
            																			.toString() });
            													cursor.moveToFirst();
            													cursor.close();

            													db.setTransactionSuccessful();
            													db.endTransaction();
            													db.close();
                												showCroutonNote(
                		 												Style.INFO,
                		 												croutonConfiguration,
                		 												"List Updated");
                														// After the reload the renamed list keeps its place,
                														// since rows are ordered by row id, not by name.
                														startupEvents(ListInflater, viewGroupContainer);
            												}
            											})
            									.setNegativeButton(
            											"Cancel",
            											new DialogInterface.OnClickListener() {
            												public void onClick(
            														DialogInterface dialog,
            														int id) {
            													dialog.cancel();
            												}
            											});

            							AlertDialog alertDialog = alertDialogBuilder
            									.create();

            							alertDialog.show();

            							break;

            						case R.id.deletelist:
            							AlertDialog.Builder alertAreYouSureBuilder = new AlertDialog.Builder(
            									getActivity());
            							alertAreYouSureBuilder
            									.setTitle("Delete List?");
            							alertAreYouSureBuilder
            									.setMessage("Are you sure you want to delete this list?");

            							alertAreYouSureBuilder
            									.setPositiveButton(
            											android.R.string.yes,
            											new DialogInterface.OnClickListener() {
            												public void onClick(
            														DialogInterface dialog,
            														int which) {

            													SQLiteDatabase db = sqlLiteHelper
            															.getWritableDatabase();
            													// The list row and its entries are deleted in two
            													// separate transactions on the same handle, each
            													// committed on its own.
            													String query = " DELETE FROM PersonalList "
            															+ " WHERE PersonalListRowID = "
            															+ rowIdForEdit;
            													db.beginTransaction();

            													Cursor cursor = db
            															.rawQuery(
            																	query,
            																	null);
            													cursor.moveToFirst();
            													cursor.close();

            													db.setTransactionSuccessful();
            													db.endTransaction();

            													// Removes the deleted list's entries as well,
            													// matched by the same row id, so its birds do not
            													// remain in PersonalListEntries.
            													query = " DELETE FROM PersonalListEntries "
            															+ " WHERE ListRowID = "
            															+ rowIdForEdit;
            													db.beginTransaction();

            													cursor = db.rawQuery(
            															query, null);
            													cursor.moveToFirst();
            													cursor.close();

            													db.setTransactionSuccessful();
            													db.endTransaction();
            													// Closed only after both deletes, because both
            													// transactions use this one handle.
            													db.close();
            													showCroutonNote(
            															Style.INFO,
            															croutonConfiguration,
            															"List Deleted");
            													startupEvents(
            															ListInflater,
            															viewGroupContainer);
            												}
            											});

            							alertAreYouSureBuilder
            									.setNegativeButton(
            											android.R.string.no,
            											new DialogInterface.OnClickListener() {
            												// No action is needed; the dialog closes itself when
            												// a button is pressed.
            												public void onClick(
            														DialogInterface dialog,
            														int which) {
            												}
            											});
            							alertAreYouSureBuilder.setIcon(
            									android.R.drawable.ic_dialog_alert)
            									.show();
            							break;
            						default:
            							break;
            						}
            					}
            				}).build();
            		bottomSheet.show();
            		
                }
            });
			return convertView;
		}

		/**
		 * Counts the fragment's listNames, which startupEvents fills in step with objData.
		 */
		public int getCount() {
			return listNames.size();
		}

		@Override
		public Object getItem(int position) {
			return listNames.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The position serves as the item id; the database row id is shown in the row text
			// instead.
			return position;
		}

		public class ViewHolder {
			TextView listName;
			TextView numberOfBirdsInList;
			TextView rowId;
			RelativeLayout row;
		}

		public class ViewHeaderHolder {
			public TextView textView;
		}
	}
	/**
	 * Loads the birds of one list by joining Birds to PersonalListEntries on birdDataName, sorted
	 * by birdDataName, then rebuilds birdData and installs a new BirdsListAdapter. It uses
	 * sqlLiteHelper, which startupEvents creates.
	 */
	public void retrieveBirdListData(String rowIdForEdit, String listNameForEdit) {
		names.clear();
		dataNames.clear();
		scientificNames.clear();
		birdData.clear();
		SQLiteDatabase dbRead = sqlLiteHelper.getReadableDatabase();
		// The inner join drops any entry whose birdDataName has no Birds row, and a bird appears
		// once for each matching entry in this list.
		String query = " SELECT  Birds.*"
				+ " FROM Birds, PersonalListEntries "
				+ " WHERE PersonalListEntries.ListRowID = ? "
				+ " AND Birds.birdDataName = PersonalListEntries.birdDataName "
				+ " ORDER BY Birds.birdDataName ";

		// The id is passed as a string argument; SQLite applies the integer column's affinity to
		// it, so "5" matches ListRowID 5.
		Cursor cursor = dbRead.rawQuery(query, new String[] { rowIdForEdit });

		while (cursor.moveToNext()) {
			dataNames.add(cursor.getString(cursor.getColumnIndex("birdDataName")));
			names.add(cursor.getString(cursor.getColumnIndex("birdName")));
			scientificNames.add(cursor.getString(cursor.getColumnIndex("birdScientificName")));
		}
		cursor.close();
		dbRead.close();

		for (int i = 0; i < this.names.size(); i++) {
			HashMap<String, Object> birdsDataMap = new HashMap<String, Object>();

			birdsDataMap.put("birdName", this.names.get(i));
			birdsDataMap.put("birdScientificName", this.scientificNames.get(i));
			// The picture is found by a drawable named exactly like the birdDataName;
			// getIdentifier returns 0 when no such drawable exists.
			birdsDataMap.put("birdPic", SoundsScreen.res.getIdentifier(this.dataNames.get(i), "drawable", getActivity().getPackageName()));
			// birdSound keeps the data name itself; the play action later turns it into a raw
			// resource id.
			birdsDataMap.put("birdSound", this.dataNames.get(i));
			birdData.add(birdsDataMap);
		}
		BirdsListAdapter adapter = new BirdsListAdapter(getActivity(), this.names,
				this.scientificNames,this.dataNames,getActivity());
		adapter.notifyDataSetChanged();
		birdsListView.setAdapter(adapter);
	}
	/**
	 * Adapter for the birds of the open list. getCount uses names, which is the fragment's names
	 * object, while getView reads the fragment's birdData; retrieveBirdListData fills both from
	 * the same rows.
	 */
	public class BirdsListAdapter extends BaseAdapter {

		ArrayList<Integer> birdsChecklist = new ArrayList<Integer>();
		ArrayList<String> scientificNames = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> dataNames = new ArrayList<String>();
		ViewHolder viewHolder;
		Boolean birdChecked = false;
		private Context context;
		public Activity myActivity;

		public BirdsListAdapter(Context context, ArrayList<String> names,
				ArrayList<String> scientificNames, ArrayList<String> dataNames,
				Activity myActivity) {
			this.context = context;
			this.names = names;
			this.scientificNames = scientificNames;
			this.dataNames = dataNames;
			this.myActivity = myActivity;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getActivity()
						.getApplicationContext().getSystemService(
								Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(
						R.layout.personallist_birds_item, null);
				
				viewHolder = new ViewHolder();
				viewHolder.birdPic = (ImageView) convertView
						.findViewById(R.id.birdPic);
				viewHolder.birdName = (TextView) convertView
						.findViewById(R.id.birdName);
				viewHolder.birdScientificName = (TextView) convertView
						.findViewById(R.id.birdScientificName);
				viewHolder.birdSound = (TextView) convertView
						.findViewById(R.id.birdSound);
				viewHolder.row = (RelativeLayout) convertView.findViewById(R.id.row);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Copied into finals so the click listener below keeps this row's bird after the
			// holder is reused for another position.
			final int birdPicId = (Integer) birdData.get(position).get(
					"birdPic");
			final String birdSoundId = birdData.get(position).get(
					"birdSound").toString();
			final String birdNameId = birdData.get(position).get(
					"birdName").toString();
			final String birdScientificNameId = birdData.get(position).get(
					"birdScientificName").toString();

			
			// Uses the drawable id resolved in retrieveBirdListData.
			viewHolder.birdPic.setImageDrawable(getResources().getDrawable(
					birdPicId));
			
			viewHolder.birdName.setText(birdData.get(position)
					.get("birdName").toString());
			
			viewHolder.birdScientificName.setText(birdData.get(position)
					.get("birdScientificName").toString());
			viewHolder.birdSound.setText(birdData.get(position)
					.get("birdSound").toString());
			
			viewHolder.row.setOnClickListener(new View.OnClickListener() {
				 
                @Override
                public void onClick(View v) {
							    
									// The bird is copied into fragment fields because the sheet
									// listener and loadDialogUrl read them after this click
									// returns.
									selectedBirdName = birdNameId;
									selectedBirdSound = birdSoundId;
									selectedBirdScientificName = birdScientificNameId;
									selectedBirdPic = birdPicId;
									
									// The sheet's icon is the bird's picture cut into a circle by
									// getRoundedBitmap, with the common name as its title.
									bottomSheet = new BottomSheet.Builder(getActivity())
											.icon(getRoundedBitmap(birdPicId)).title(selectedBirdName)
											.sheet(R.menu.birdslistmenu)
											.listener(new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													switch (which) {
													case R.id.play:
														// Finds the raw sound by the same data name that
														// named the picture.
														int soundId = SoundsScreen.getResId(selectedBirdSound,
																R.raw.class);
														// An earlier player is reset and released before a
														// new one replaces it, so starting a sound stops the
														// previous one.
														if (MainActivity.mp != null) {
															MainActivity.mp.reset();
															MainActivity.mp.release();
														}
														MainActivity.mp = MediaPlayer.create(getActivity(),
																soundId);
														MainActivity.mp.start();
														break;
													case R.id.wikipedia:
														
														// The common name goes into the search URL as is;
														// the sound archive below is searched by the
														// scientific name instead.
														detailsUrl = "http://en.wikipedia.org//w/index.php?search="
																+ selectedBirdName;
														loadDialogUrl(detailsUrl);
														break;
													case R.id.googleimages:
														detailsUrl = "https://www.google.com/search?q="
																+ selectedBirdName + "&tbm=isch";
														loadDialogUrl(detailsUrl);
														break;
													case R.id.xenocanto:
														detailsUrl = "http://www.xeno-canto.org/explore?query="
																+ selectedBirdScientificName
																+ "&view=3";
														loadDialogUrl(detailsUrl);
														break;
													case R.id.removeFromList:
														SQLiteDatabase db = sqlLiteHelper
																.getWritableDatabase();
														// Removes only this bird's entry in the open list,
														// matched by rowIdForEdit and the bird's data name,
														// both bound as arguments.
														String query = " DELETE FROM PersonalListEntries "
																+ " WHERE ListRowID = ? "
																+ " AND birdDataName =  ? ";
														db.beginTransaction();

														Cursor cursor = db
																.rawQuery(
																		query,
																		new String[] {
																				rowIdForEdit,
																				selectedBirdSound });
														cursor.moveToFirst();
														cursor.close();

														db.setTransactionSuccessful();
														db.endTransaction();
														db.close();
														showCroutonNote(Style.INFO,
																croutonConfiguration,
																selectedBirdName
																		+ " deleted from list");
														// Reloading rebuilds birdData and the adapter so the
														// removed bird disappears; the list counts update
														// when the back button reloads the lists.
														retrieveBirdListData(
																rowIdForEdit,
																listNameForEdit);
														break;
													default:
														break;

													}
												}
											}).build();
									bottomSheet.show();
								}
			});
			return convertView;
		}

		public int getCount() {
			
			return names.size();
		}

		@Override
		public Object getItem(int position) {

			return names.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		public class ViewHeaderHolder {
			public TextView scientificTextView;
			public TextView textView;
		}

		public class ViewHolder {
			ImageView birdPic;
			TextView birdName;
			TextView birdScientificName;
			TextView birdSound;
			RelativeLayout row;
		}

	}
	// crops the picture to a centred square and rounds it into a circle
	private Drawable getRoundedBitmap(int bitmapId) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
		Bitmap croppedBitmap = null;

		// A wide image is cropped in x and a tall one in y. Example: for 300x200, x starts at 150
		// - 100 = 50 and a 200x200 square from x 50 to 250 is taken.
		if (bitmap.getWidth() >= bitmap.getHeight()) {

			croppedBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2
					- bitmap.getHeight() / 2, 0, bitmap.getHeight(),
					bitmap.getHeight());

		} else {
			croppedBitmap = Bitmap.createBitmap(bitmap, 0,
					bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
					bitmap.getWidth(), bitmap.getWidth());
		}

		RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory
				.create(getResources(), croppedBitmap);
		// A radius of half the side makes the square a circle, e.g. 100 for a 200-pixel side.
		roundedBitmapDrawable.setCornerRadius(croppedBitmap.getWidth() / 2);
		roundedBitmapDrawable.setAntiAlias(true);

		return roundedBitmapDrawable;
	}
	/**
	 * Shows the given page in a WebView inside a dialog titled with the selected bird's common
	 * name.
	 */
	public void loadDialogUrl(String detailsUrl) {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle(selectedBirdName);
		WebView wv = new WebView(getActivity());
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(detailsUrl);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps followed links inside
				// the dialog instead of handing them to another app.
				view.loadUrl(url);
				return true;
			}
		});
		alert.setView(wv);
		alert.setNegativeButton("Close",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		alert.show();
	}


}
