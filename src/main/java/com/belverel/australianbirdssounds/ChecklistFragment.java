/*
 * Builds the checklist screen: a sticky-header list of every bird with its picture, common and
 * scientific names and a checkbox whose state is kept in the BirdsChecklist table.
 * checklistStartupEvents first gives every bird a checklist row. It then fills parallel ArrayLists
 * and the birdData row maps, choosing its queries from the search text or the list setting held in
 * MainActivity, and running group totals decide which header each row sits under. Tapping a row
 * stores that bird in the selectedBird fields and opens a bottom-sheet menu that plays its sound
 * through the shared MainActivity.mp player, opens a web search in a dialog, or adds the bird to a
 * personal list through PopupAdapter. Personal list changes set MainActivity.ListDataUpdated, and
 * croutons report the outcome of each add.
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
import android.widget.CheckBox;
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

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ChecklistFragment extends Fragment implements View.OnClickListener {

    /**
     * Created on first use in checklistStartupEvents and shared by every click handler below, each
     * of which opens and closes its own database handle from it.
     */
    public SqlLiteHelper sqlLiteHelper;
    public View view;
    /**
     * Static copies of the inflater and container from the last onCreateView, passed straight back
     * into checklistStartupEvents.
     */
    public static LayoutInflater ChecklistInflater;
    public static ViewGroup ChecklistViewGroupContainer;
    /**
     * Set when a row is tapped, before the bottom sheet opens; the menu actions and PopupAdapter's
     * row handler read these fields rather than their own row, so they act on the bird tapped
     * last.
     */
    public String selectedBirdSound;
    public String selectedBirdScientificName;
    public int selectedBirdPic;
    public String selectedBirdName;
    LayoutInflater inflater;
    /**
     * The Add to List dialog; PopupAdapter's row handler cancels it after handling a tap, so it
     * has to be created before any of its rows can be tapped.
     */
    public AlertDialog newListPopupAlertDialog;
    public StickyListHeadersListView stickyList;
    /**
     * One map per row with keys birdName, birdScientificName, birdPic, birdSound and birdChecked,
     * in the same order as names; CustomAdapter binds rows from here by position, and checkbox
     * taps write back into it.
     */
    ArrayList<HashMap<String, Object>> birdData;
    /**
     * Parallel lists filled from the same cursor loop, so index i in each of them describes the
     * same bird.
     */
    public ArrayList<String> names = new ArrayList<String>();
    public ArrayList<String> scientificNames = new ArrayList<String>();
    public ArrayList<String> dataNames = new ArrayList<String>();
    /**
     * Birds per header group, later turned into running totals in place; it stays empty for search
     * and no-header modes, which is how the adapter knows to hide header text.
     */
    public ArrayList<Integer> itemsPerGroup=new ArrayList<Integer>();
    public ArrayList<String> headersList=new ArrayList<String>();
    public ArrayList<String> headersListScientific=new ArrayList<String>();
    public ArrayList<Integer> birdsChecklist=new ArrayList<Integer>();
    BottomSheet bottomSheet;
    public String detailsUrl;
    /**
     * Layout inflated for sticky headers; only the alphabetical-with-headers mode uses a different
     * layout from the rest.
     */
    public int headerType;
    /**
     * Croutons built with this configuration stay on screen for 2000 ms.
     */
    public Configuration croutonConfiguration = new Configuration.Builder()
            .setDuration(2000)
            .build();

    /**
     * Inflates the checklist layout, keeps the sticky list view, then lets checklistStartupEvents
     * fill it; the view returned is the same root inflated here.
     */
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState ) {
        ChecklistInflater=inflater;
        ChecklistViewGroupContainer=container;
        view = inflater.inflate(R.layout.checklist, container, false);
        stickyList=(StickyListHeadersListView)view.findViewById(R.id.list);

        return checklistStartupEvents(ChecklistInflater, ChecklistViewGroupContainer);
    }


    /**
     * Rebuilds all list data from SQLite and attaches a fresh CustomAdapter; every list is cleared
     * first, so calling it again refreshes the screen without duplicating rows.
     */
    public View  checklistStartupEvents(LayoutInflater inflater,ViewGroup container) {

        if (sqlLiteHelper == null) {
            sqlLiteHelper = new SqlLiteHelper(getActivity().getApplicationContext());
        }

        SQLiteDatabase db = sqlLiteHelper.getWritableDatabase();
        String query;

        //Import birds missing from the BirdsChecklist table
        query = " INSERT INTO BirdsChecklist (birdDataName) "+
                " SELECT Birds.birdDataName "+
                " FROM Birds "+
                " WHERE Birds.birdDataName NOT IN (SELECT BirdsChecklist.birdDataName FROM BirdsChecklist) ";

        // rawQuery only runs a statement as its cursor is stepped, so moveToNext is what performs
        // the insert; marking the transaction successful before endTransaction commits it.
        db.beginTransaction();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToNext();
        cursor.close();

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        //Clear all Arraylists in preparation for SQLite queries
        names.clear();
        dataNames.clear();
        scientificNames.clear();
        itemsPerGroup.clear();
        headersList.clear();
        headersListScientific.clear();
        birdsChecklist.clear();

        SQLiteDatabase dbRead = sqlLiteHelper.getReadableDatabase();

        //If user entered a search value, search will override any Checklist Setting
        if(MainActivity.searchValue.length() >0) {

            // Matches the search text anywhere in the common or scientific name, ignoring case;
            // the text is bound twice as an argument, once per LIKE, so it is never spliced into
            // the SQL, although % and _ typed in it still act as wildcards.
            query = " SELECT  Birds.*, BirdsChecklist.birdChecked "+
                    " FROM Birds "+
                    " LEFT OUTER JOIN BirdsChecklist ON BirdsChecklist.birdDataName = Birds.birdDataName "+
                    " WHERE Birds.birdName Like ('%' || ? || '%') COLLATE NOCASE " +
                    " OR birdScientificName Like ('%' || ? || '%') COLLATE NOCASE " +
                    " ORDER BY Birds.birdDataName ASC";
            cursor = dbRead.rawQuery(query, new String[] {MainActivity.searchValue, MainActivity.searchValue});
            while (cursor.moveToNext()) {
                dataNames.add(cursor.getString(cursor.getColumnIndex("birdDataName")));
                names.add(cursor.getString(cursor.getColumnIndex("birdName")));
                scientificNames.add(cursor.getString(cursor.getColumnIndex("birdScientificName")));
                birdsChecklist.add(cursor.getInt(cursor.getColumnIndex("birdChecked")));
            }
            cursor.close();

            // Search collects no group counts, so itemsPerGroup stays empty and getHeaderView
            // hides the header text even though a header layout is set.
            headerType = R.layout.header;
            //Group by family, with header
        }else if(MainActivity.birdsListSetting.equals(MainActivity.GroupByFamilyWithHeaders)) {

            //Query to retrieve each bird family, then count number of birds per family
            //NOTE: Group by Count(Birds.birdFamily) will not return correct results, so must group by Birds.birdFamily, BirdFamilies.birdFamilyScientificName
            query = " SELECT  Birds.birdFamily, BirdFamilies.birdFamilyScientificName, Count(Birds.birdFamily) AS BirdFamilyCount "+
                    " FROM Birds, BirdFamilies "+
                    " WHERE Birds.birdFamily = BirdFamilies.birdFamilyName "+
                    " GROUP BY Birds.birdFamily, BirdFamilies.birdFamilyScientificName "+
                    " ORDER BY Birds.birdFamily ASC ";

            // Each row gives one family name, its scientific name and how many birds belong to it,
            // in family order, the same order the bird query below uses.
            cursor = dbRead.rawQuery(query, null);

            //Process bird raw Family data from SQLite database into ArrayLists
            while (cursor.moveToNext()) {
                headersList.add(cursor.getString(cursor.getColumnIndex("birdFamily")));
                headersListScientific.add(cursor.getString(cursor.getColumnIndex("birdFamilyScientificName")));
                itemsPerGroup.add(cursor.getInt(cursor.getColumnIndex("BirdFamilyCount")));
            }
            cursor.close();

            //Query to retrieve birds listed alphabetically according to family groupings
            query = " SELECT  Birds.*, BirdsChecklist.birdChecked "+
                    " FROM Birds "+
                    " LEFT OUTER JOIN BirdsChecklist ON BirdsChecklist.birdDataName = Birds.birdDataName "+
                    " ORDER BY Birds.birdFamily ASC";

            // Birds are sorted by family so consecutive rows form the same runs that the family
            // counts above describe, which lets headers be matched by position alone.
            cursor = dbRead.rawQuery(query, null);

            //Process bird raw data from SQLite database into ArrayLists
            while (cursor.moveToNext()) {
                dataNames.add(cursor.getString(cursor.getColumnIndex("birdDataName")));
                names.add(cursor.getString(cursor.getColumnIndex("birdName")));
                scientificNames.add(cursor.getString(cursor.getColumnIndex("birdScientificName")));
                birdsChecklist.add(cursor.getInt(cursor.getColumnIndex("birdChecked")));
            }
            cursor.close();

            headerType = R.layout.header;
            //Group by family, with no header
        }else if(MainActivity.birdsListSetting.equals(MainActivity.GroupByFamilyWithNoHeaders)) {

            //Query to retrieve birds listed alphabetically according to family groupings
            query = " SELECT  Birds.*, BirdsChecklist.birdChecked "+
                    " FROM Birds "+
                    " LEFT OUTER JOIN BirdsChecklist ON BirdsChecklist.birdDataName = Birds.birdDataName "+
                    " ORDER BY Birds.birdFamily ASC";

            // No counts are collected in this mode, so getHeaderId gives every row id 0 and the
            // header text is hidden.
            cursor = dbRead.rawQuery(query, null);

            //Process bird raw data from SQLite database into ArrayLists
            while (cursor.moveToNext()) {
                dataNames.add(cursor.getString(cursor.getColumnIndex("birdDataName")));
                names.add(cursor.getString(cursor.getColumnIndex("birdName")));
                scientificNames.add(cursor.getString(cursor.getColumnIndex("birdScientificName")));
                birdsChecklist.add(cursor.getInt(cursor.getColumnIndex("birdChecked")));
            }
            cursor.close();
            headerType = R.layout.header;

            //Group alphabetically with headers
        }else if(MainActivity.birdsListSetting.equals(MainActivity.GroupAlphabeticallyWithHeaders)) {

            //Need this query in Groups header to tell adapter how many birds per group
            //List all birds and rank them by first letter
            query = " SELECT " +
                    "     SUBSTR(Birds.birdName, 1, 1) AS BirdNameFirstChar, " +
                    "     COUNT(*) AS BirdNameFirstCharCount " +
                    " FROM Birds " +
                    " GROUP BY " +
                    " SUBSTR(Birds.birdName, 1, 1) " +
                    " ORDER BY " +
                    "  Birds.birdDataName ASC ";

            cursor = dbRead.rawQuery(query, null);

            //Get each first letter and its number of birds
            while (cursor.moveToNext()) {
                headersList.add(cursor.getString(cursor.getColumnIndex("BirdNameFirstChar")));
                itemsPerGroup.add(cursor.getInt(cursor.getColumnIndex("BirdNameFirstCharCount")));

            }
            cursor.close();

            //Query to retrieve birds listed alphabetically according to groupings (first letter)
            query = " SELECT  Birds.*, BirdsChecklist.birdChecked "+
                    " FROM Birds "+
                    " LEFT OUTER JOIN BirdsChecklist ON BirdsChecklist.birdDataName = Birds.birdDataName "+
                    " ORDER BY Birds.birdDataName ASC";

            // These rows are matched to the letter counts purely by position, so each run of first
            // letters here has to line up with the count rows above.
            cursor = dbRead.rawQuery(query, null);

            //Process bird raw data from SQLite database into ArrayLists
            while (cursor.moveToNext()) {
                dataNames.add(cursor.getString(cursor.getColumnIndex("birdDataName")));
                names.add(cursor.getString(cursor.getColumnIndex("birdName")));
                scientificNames.add(cursor.getString(cursor.getColumnIndex("birdScientificName")));
                birdsChecklist.add(cursor.getInt(cursor.getColumnIndex("birdChecked")));
            }
            cursor.close();
            // The alphabetical header uses its own layout, which getHeaderView inflates through
            // headerType.
            headerType = R.layout.headeralpha;

            //Group alphabetically with no headers
        }else {

            //Query to retrieve birds listed alphabetically according to groupings (first letter)
            query = " SELECT  Birds.*, BirdsChecklist.birdChecked "+
                    " FROM Birds "+
                    " LEFT OUTER JOIN BirdsChecklist ON BirdsChecklist.birdDataName = Birds.birdDataName "+
                    " ORDER BY Birds.birdDataName ASC";

            // Default mode, reached for the alphabetical no-header setting or any other value: a
            // plain list with no group counts.
            cursor = dbRead.rawQuery(query, null);

            //Process bird raw data from SQLite database into ArrayLists
            while (cursor.moveToNext()) {
                dataNames.add(cursor.getString(cursor.getColumnIndex("birdDataName")));
                names.add(cursor.getString(cursor.getColumnIndex("birdName")));
                scientificNames.add(cursor.getString(cursor.getColumnIndex("birdScientificName")));
                birdsChecklist.add(cursor.getInt(cursor.getColumnIndex("birdChecked")));
            }
            cursor.close();
            headerType = R.layout.header;
        }

        // Every branch leaves dbRead open, so it is closed once here after the last cursor.
        dbRead.close();
        birdData=new ArrayList<HashMap<String, Object>>();

        // Merges the parallel lists into birdData; the picture id is found as a drawable named
        // after birdDataName, and the same name is stored again as the sound key.
        for(int i=0;i<names.size();i++){
            HashMap<String, Object> obj=new HashMap<String, Object>();
            obj.put("birdName", names.get(i));
            obj.put("birdScientificName", scientificNames.get(i));
            obj.put("birdPic", SoundsScreen.res.getIdentifier(dataNames.get(i), "drawable",  getActivity().getPackageName()));
            obj.put("birdSound",dataNames.get(i));
            obj.put("birdChecked",birdsChecklist.get(i));
            birdData.add(obj);
        }

        //If there are any existing values in ItemsPerGroup, in order to match headers
        //to items in their groups, each numeric value in itemsPerGroup ArrayList
        //must add the previous numeric value in itemsPerGroup ArrayList
        //Only add previous item on second iteration (first item does not need any prior added to it)
        //See getHeaderId in CustomAdapter for more details
        if(itemsPerGroup.size()>0)
        {
            // Turns counts into running totals in place: counts 3, 2, 4 become 3, 5, 9, so group i
            // ends just before position itemsPerGroup[i]. Starting at index 1 leaves the first
            // count as it is, since nothing comes before it.
            for(int i=1;i<itemsPerGroup.size();i++){
                itemsPerGroup.set(i, (itemsPerGroup.get(i-1)+itemsPerGroup.get(i)));
            }
        }

        // The adapter keeps references to these same lists, not copies, so the next refresh's
        // clear() also empties the data the previous adapter points at.
        CustomAdapter adapter = new CustomAdapter(getActivity(), names, scientificNames, dataNames, birdsChecklist, headersList, headersListScientific, itemsPerGroup, getActivity());
        adapter.notifyDataSetChanged();
        stickyList.setAdapter(adapter);

        return view;
    }

    //Crops an image to a centered square and makes it round
    private Drawable getRoundedBitmap(int selectedIconId)
    {
        // Decodes the resource, then crops its centred square: for a 300 by 200 image,
        // startXPosition = 150 - 100 = 50, giving a 200 by 200 square from x 50. A portrait image
        // is cropped along y instead, with the same formula on height.
        Bitmap imageBitmap = BitmapFactory.decodeResource( getResources(), selectedIconId);

        Bitmap imageRounded= null;
        int startXPosition;

        if(imageBitmap.getWidth()>=imageBitmap.getHeight())
        {
            startXPosition=(imageBitmap.getWidth()/2)-(imageBitmap.getHeight()/2);
            imageRounded = Bitmap.createBitmap(imageBitmap, startXPosition, 0,imageBitmap.getHeight(), imageBitmap.getHeight());

        }else{
            startXPosition=(imageBitmap.getHeight()/2)-(imageBitmap.getWidth()/2);
            imageRounded = Bitmap.createBitmap(imageBitmap,0, startXPosition,imageBitmap.getWidth(), imageBitmap.getWidth());

        }

        RoundedBitmapDrawable imageRoundedDrawable = RoundedBitmapDrawableFactory.create(getResources(),imageRounded);
        // A corner radius of half the side turns the square into a circle, for example 100 for a
        // 200-pixel side.
        imageRoundedDrawable.setCornerRadius(imageRounded.getWidth() / 2);
        imageRoundedDrawable.setAntiAlias(true);

        return imageRoundedDrawable;
    }

    /**
     * Shows the page in a WebView inside an AlertDialog titled with the selected bird's name; the
     * WebViewClient keeps each followed link loading inside that WebView instead of handing it to
     * another app.
     */
    public void loadDialogUrl(String detailsUrl){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(selectedBirdName);

        WebView wv = new WebView(getActivity());

        wv.getSettings().setJavaScriptEnabled(true);

        wv.loadUrl(detailsUrl);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        alert.setView(wv);

        alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Binds bird rows from birdData and, through StickyListHeadersAdapter, maps each position to a
     * header by searching the running totals in itemsPerGroup.
     */
    public class CustomAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        ArrayList<Integer> itemsPerGroup=new ArrayList<Integer>();
        ArrayList<String> headersList=new ArrayList<String>();
        ArrayList<String> headersListScientific=new ArrayList<String>();
        ArrayList<Integer> birdsChecklist=new ArrayList<Integer>();
        ArrayList<String> scientificNames = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> dataNames = new ArrayList<String>();
        /**
         * Scratch value recomputed for each row in getView; it holds no per-row state between
         * calls.
         */
        Boolean birdChecked = false;
        private Context context;
        public Activity myActivity;
        /**
         * Points at the holder of the row bound most recently; every getView call reassigns it
         * before use.
         */
        ViewHolder viewHolder;
        SharedPreferences.Editor editor;


        public CustomAdapter(Context context, ArrayList<String> names, ArrayList<String> scientificNames, ArrayList<String> dataNames, ArrayList<Integer> birdsChecklist, ArrayList<String> headersList, ArrayList<String> headersListScientific, ArrayList<Integer> itemsPerGroup, Activity myActivity) {
            this.context = context;
            this.names = names;
            this.scientificNames=scientificNames;
            this.dataNames=dataNames;
            this.birdsChecklist=birdsChecklist;
            this.myActivity=myActivity;
            this.itemsPerGroup=itemsPerGroup;
            this.headersList=headersList;
            this.headersListScientific=headersListScientific;
        }

        /**
         * Reuses convertView through its ViewHolder tag, then binds the row from birdData at this
         * position; final copies of the row's values are captured by the listeners, so each
         * listener acts on the bird it was bound with.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            if(convertView == null){

                LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.checklist_item, null);

                viewHolder = new ViewHolder();
                viewHolder.birdPic = (ImageView) convertView.findViewById(R.id.birdPic);
                viewHolder.birdName = (TextView) convertView.findViewById(R.id.birdName);
                viewHolder.birdScientificName = (TextView) convertView.findViewById(R.id.birdScientificName);
                viewHolder.birdSound = (TextView) convertView.findViewById(R.id.birdSound);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                viewHolder.row = (RelativeLayout) convertView.findViewById(R.id.row);
                convertView.setTag(viewHolder);

            } else {

                viewHolder = (ViewHolder) convertView.getTag();

            }

            //Have to retrieve and store details for the bottom sheet menu
            //in variables for every row
            final int birdPicId =(int) birdData.get(position).get("birdPic");
            final String birdSoundId = birdData.get(position).get("birdSound").toString();
            final String birdNameId = birdData.get(position).get("birdName").toString();
            final String birdScientificNameId = birdData.get(position).get("birdScientificName").toString();

            //Checkbox data may be stored as Integer or String. Compare as String to get Boolean for checkbox display
            String birdCheckedId = birdData.get(position).get("birdChecked").toString();
            if(birdCheckedId.equals("1")) {
                birdChecked=true;
            }else {
                birdChecked=false;
            }

            // The picture id comes from the getIdentifier lookup made when birdData was built.
            viewHolder.birdPic.setImageDrawable(getResources().getDrawable(birdPicId));
            viewHolder.birdName.setText(birdData.get(position).get("birdName").toString());
            viewHolder.birdScientificName.setText(birdData.get(position).get("birdScientificName").toString());
            viewHolder.birdSound.setText(birdData.get(position).get("birdSound").toString());
            viewHolder.checkBox.setChecked(birdChecked);

            // The listener is set again on every bind, so a recycled checkbox updates the bird now
            // shown rather than the one it was first created for.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isChecked already holds the new state when onClick runs, so a checked box
                    // means the user has just ticked it.
                    if( ((CheckBox)view).isChecked() )
                    {
                        //Check bird and save checkbox as ON in database
                        SQLiteDatabase db = sqlLiteHelper.getWritableDatabase();
                        String query;

                        // Matches by birdDataName, the key stored as birdSound, and relies on the
                        // startup import having given this bird a BirdsChecklist row to update.
                        query = " UPDATE BirdsChecklist "+
                                " SET birdChecked=1 "+
                                " WHERE birdDataName = ?";

                        db.beginTransaction();
                        // As with the startup insert, stepping the cursor is what makes rawQuery
                        // run the update.
                        Cursor cursor = db.rawQuery(query, new String [] {birdSoundId});
                        cursor.moveToFirst();
                        cursor.close();

                        db.setTransactionSuccessful();
                        db.endTransaction();
                        db.close();

                        //Update birdData to register change in DB
                        birdData.get(position).put("birdChecked","1");

                    } else {
                        //Uncheck bird and save unchecked bird as OFF in database
                        SQLiteDatabase db = sqlLiteHelper.getWritableDatabase();
                        String query;

                        query = " UPDATE BirdsChecklist "+
                                " SET birdChecked=0 "+
                                " WHERE birdDataName = ?";

                        db.beginTransaction();
                        Cursor cursor = db.rawQuery(query, new String [] {birdSoundId});
                        cursor.moveToFirst();
                        cursor.close();

                        db.setTransactionSuccessful();
                        db.endTransaction();
                        db.close();

                        //Update birdData to register change in DB
                        birdData.get(position).put("birdChecked", "0");
                    }
                }
            });

            viewHolder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Set variables
                    selectedBirdName=birdNameId;
                    selectedBirdSound =birdSoundId;
                    selectedBirdScientificName =birdScientificNameId;
                    selectedBirdPic=birdPicId;

                   //Start individual menu on Checklist list
                    bottomSheet=new BottomSheet.Builder(getActivity())
                            .icon(getRoundedBitmap(birdPicId))
                            .title(selectedBirdName)
                            .sheet(R.menu.checklistmenu)
                            .listener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case R.id.play:

                                            //Look up the raw resource ID of the selected bird's sound
                                            int birdSound = SoundsScreen.getResId(selectedBirdSound, R.raw.class);
                                            //A music player exists, release it
                                            if(MainActivity.mp!=null) {
                                                MainActivity.mp.reset();
                                                MainActivity.mp.release();
                                            }

                                            //Create a new media player for the sound resource
                                            MainActivity.mp = MediaPlayer.create(getActivity(), birdSound);
                                            //Start the chosen audio recording
                                            MainActivity.mp.start();
                                            break;

                                        case R.id.wikipedia:
                                            //Open new dialog window
                                            detailsUrl = "http://en.wikipedia.org//w/index.php?search="+selectedBirdName;
                                            loadDialogUrl(detailsUrl);
                                            break;

                                        case R.id.googleimages:
                                            //Open new dialog window
                                            detailsUrl = "https://www.google.com/search?q="+selectedBirdName+"&tbm=isch";
                                            loadDialogUrl(detailsUrl);
                                            break;

                                        case R.id.xenocanto:
                                            //Open new dialog window
                                            detailsUrl = "http://www.xeno-canto.org/explore?query="+ selectedBirdScientificName +"&view=3";
                                            loadDialogUrl(detailsUrl);
                                            break;

                                        case R.id.addToList:
                                            //Add bird to Personal Lists
                                            final View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.personallist, null);
                                            final ListView personalListView = (ListView) popupView.findViewById(R.id.list);

                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                                            //Set alert dialog layout
                                            alertDialogBuilder.setView(popupView);

                                            Button newListButton = (Button) popupView.findViewById(R.id.newListButton);

                                            retrievePopupListData(personalListView);

                                            //If user presses Create New List button
                                            newListButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    //Populate AlertDialog with the create list layout
                                                    final View newListPopupView = LayoutInflater.from(getActivity())
                                                            .inflate(R.layout.popup_create_list, null);

                                                    //Instantiate new AlertDialog Builder
                                                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                                            getActivity());

                                                    //Associate AlertDialog with the create list layout
                                                    alertDialogBuilder.setView(newListPopupView);

                                                    //Text field for the new list name
                                                    final EditText userInput = (EditText) newListPopupView.findViewById(R.id.insertListEditText);

                                                    //set dialog buttons
                                                    alertDialogBuilder
                                                            .setCancelable(false)
                                                            .setPositiveButton("Save",new DialogInterface.OnClickListener() {
                                                                // Saves the typed name as a new PersonalList row,
                                                                // then reloads the outer dialog's list so the new
                                                                // list appears at once, first in line because lists
                                                                // are ordered by descending row id.
                                                                public void onClick(DialogInterface dialog,int id) {

                                                                    //Insert the new list name into SQLite
                                                                    SQLiteDatabase db = sqlLiteHelper.getWritableDatabase();
                                                                    String query;

                                                                    query = " INSERT INTO PersonalList "+
                                                                            " (ListName) VALUES ( ? )";

                                                                    db.beginTransaction();
                                                                    Cursor cursor = db.rawQuery(query, new String [] {userInput.getText().toString()});
                                                                    cursor.moveToFirst();
                                                                    cursor.close();

                                                                    db.setTransactionSuccessful();
                                                                    db.endTransaction();
                                                                    db.close();

                                                                    retrievePopupListData(personalListView);

                                                                    //Record that list data changed
                                                                    MainActivity.ListDataUpdated=true;
                                                                }
                                                            })

                                                            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog,int id) {
                                                                    dialog.cancel();
                                                                }
                                                            });

                                                    //create alert dialog
                                                    AlertDialog alertDialog = alertDialogBuilder.create();

                                                    //show it
                                                    alertDialog.show();
                                                }
                                            });

                                            alertDialogBuilder
                                                    .setNegativeButton("Close",new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,int id) {
                                                            dialog.cancel();
                                                        }
                                                    });

                                            // create alert dialog
                                            newListPopupAlertDialog = alertDialogBuilder.create();

                                            // show it
                                            newListPopupAlertDialog.show();

                                            break;
                                    }
                                }
                            }).build();

                    bottomSheet.show();

                }

            });

            return convertView;
        }


        //Retrieve data for Personal Lists from SQLite database
        public void retrievePopupListData(ListView personalListView) {

            ArrayList<String> listNames = new ArrayList<String>();
            ArrayList<Integer> rowId = new ArrayList<Integer>();
            ArrayList<Integer> numberOfBirdsInList= new ArrayList<Integer>();
            ArrayList<HashMap<String, Object>> objData = new ArrayList<HashMap<String, Object>>();

            //Clear arrays to refresh data
            listNames.clear();
            rowId.clear();
            objData.clear();

            SQLiteDatabase dbRead = sqlLiteHelper.getReadableDatabase();

            //Retrieve Personal List data from SQLite database and add counts of birds to each list
            String query = " SELECT  PersonalList.*, COUNT(PersonalListEntries.birdDataName) AS NumberOfBirdsInList"+
                    " FROM PersonalList "+
                    " LEFT JOIN PersonalListEntries ON  PersonalList.PersonalListRowID = PersonalListEntries.ListRowID "+
                    " GROUP BY PersonalList.PersonalListRowID, PersonalList.ListName "+
                    " ORDER BY PersonalListRowID DESC ";

            Cursor cursor = dbRead.rawQuery(query, null);

            //Process raw Personal List data from SQLite database into ArrayLists
            while (cursor.moveToNext()) {
                listNames.add(cursor.getString(cursor.getColumnIndex("ListName")));
                rowId.add(cursor.getInt(cursor.getColumnIndex("PersonalListRowID")));
                numberOfBirdsInList.add(cursor.getInt(cursor.getColumnIndex("NumberOfBirdsInList")));
            }
            cursor.close();

            dbRead.close();

            //Populate alert dialog list with items from the Personal List arrayLists
            for(int i=0;i<listNames.size();i++){
                HashMap<String, Object> obj=new HashMap<String, Object>();
                obj.put("listName", listNames.get(i));
                obj.put("rowId", rowId.get(i));
                obj.put("numberOfBirdsInList", numberOfBirdsInList.get(i));
                objData.add(obj);
            }

            // A new adapter replaces any earlier one on the same ListView, which is how the list
            // refreshes after a new list is saved.
            PopupAdapter adapter = new PopupAdapter(getActivity(), listNames, rowId, numberOfBirdsInList, getActivity(), objData);
            adapter.notifyDataSetChanged();
            personalListView.setAdapter(adapter);
        }

        /**
         * names and birdData are built from the same lists, so their sizes match and every
         * position here has a birdData entry.
         */
        public int getCount() {
            return names.size();
        }
        public Object getItem(int position) {
            return names.get(position);
        }
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder{
            RelativeLayout row;
            ImageView birdPic;
            TextView birdName;
            TextView birdScientificName;
            TextView birdSound;
            CheckBox checkBox;
        }

        /**
         * Fills the header from the group that contains position, found the same way as in
         * getHeaderId; when there are no group counts, the header's text views are hidden instead.
         */
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            ViewHeaderHolder btnHeaderHolder;


            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                convertView = inflater.inflate(headerType, parent, false);
                btnHeaderHolder = new ViewHeaderHolder();
                btnHeaderHolder.textView = (TextView) convertView.findViewById(android.R.id.text1);
                btnHeaderHolder.scientificTextView = (TextView) convertView.findViewById(R.id.scientificFamilyName);

                convertView.setTag(btnHeaderHolder);
            } else {
                btnHeaderHolder = (ViewHeaderHolder) convertView.getTag();
            }

            //The if statement below only applies to grouped lists with headers in Checklist Screen
            if(itemsPerGroup.size()>0) {

                //For each group header, the code below finds the first member of the group,
                //then calculates which group header that group member belongs to
                int itemsPerGroupValueToRetrieve=0;

                for(int i=0;i<itemsPerGroup.size();i++){
                    // The first running total reaching position + 1 marks the group: with totals
                    // 3, 5, 9, position 4 (the fifth row) falls in group 1 because 3 < 5 and 5 >=
                    // 5.
                    if(itemsPerGroup.get(i)>=(position+1)){
                        itemsPerGroupValueToRetrieve=i;
                        break;
                    }

                }
                String headerText = headersList.get(itemsPerGroupValueToRetrieve).toString();
                btnHeaderHolder.textView.setText(headerText);

                // Only family mode fills scientific family names; in letter mode this list is
                // empty, so the scientific text view is left as inflated.
                if(headersListScientific.size()>0) {
                    String headerScientificText = headersListScientific.get(itemsPerGroupValueToRetrieve).toString();
                    btnHeaderHolder.scientificTextView.setText(headerScientificText);
                }

            }else{
                btnHeaderHolder.textView.setVisibility(View.GONE);
                btnHeaderHolder.scientificTextView.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {

            //The if statement below only applies to grouped lists with headers in Checklist Screen
            //For each group header, the code below finds the first member of the group,
            //then calculates which group header that group member belongs to
            int itemsPerGroupValueToRetrieve=0;
            if(itemsPerGroup.size()>0)
            {

                for(int i=0;i<itemsPerGroup.size();i++){
                    if(itemsPerGroup.get(i)>=(position+1)){
                        itemsPerGroupValueToRetrieve=i;
                        break;
                    }
                }
            }
            return itemsPerGroupValueToRetrieve;
        }

        public class ViewHeaderHolder {
            public TextView textView;
            public TextView scientificTextView;
        }
    }

    //Adapter to show all personal lists (for the Add to List option)
    public class PopupAdapter extends BaseAdapter {

        SharedPreferences.Editor editor;
        ArrayList<String> listNames = new ArrayList<String>();
        ArrayList<Integer> rowId=new ArrayList<Integer>();
        ArrayList<Integer> numberOfBirdsInList=new ArrayList<Integer>();
        private Context context;
        public Activity myActivity;
        ViewHolder viewHolder;
        /**
         * Row maps built by retrievePopupListData; getView binds from these, while getCount uses
         * listNames, which has the same length.
         */
        ArrayList<HashMap<String, Object>> objData;


        public PopupAdapter(Context context, ArrayList<String> listNames, ArrayList<Integer> rowId, ArrayList<Integer> numberOfBirdsInList, Activity myActivity, ArrayList<HashMap<String, Object>> objData) {
            this.context = context;
            this.listNames = listNames;
            this.rowId=rowId;
            this.numberOfBirdsInList=numberOfBirdsInList;
            this.objData=objData;
            this.myActivity=myActivity;
        }

        /**
         * Binds one personal list row with its name, bird count and row id; tapping it adds the
         * bird held in selectedBirdSound to that list unless it is already there.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            if(convertView == null){

                LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.personallist_item, null);

                viewHolder = new ViewHolder();
                viewHolder.listName = (TextView) convertView.findViewById(R.id.listName);
                viewHolder.rowId = (TextView) convertView.findViewById(R.id.rowId);
                viewHolder.numberOfBirdsInList = (TextView) convertView.findViewById(R.id.numberOfBirdsInList);
                viewHolder.row = (RelativeLayout) convertView.findViewById(R.id.row);
                convertView.setTag(viewHolder);

            } else {

                viewHolder = (ViewHolder) convertView.getTag();

            }

            //Store list details for this row's click handler
            final String listNameForEdit = objData.get(position).get("listName").toString();
            final String rowIdForEdit = objData.get(position).get("rowId").toString();

            viewHolder.listName.setText(objData.get(position).get("listName").toString());
            viewHolder.numberOfBirdsInList.setText(objData.get(position).get("numberOfBirdsInList").toString());
            viewHolder.rowId.setText("List Id : "+objData.get(position).get("rowId").toString());

            viewHolder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    SQLiteDatabase dbRead = sqlLiteHelper.getReadableDatabase();

                    //Check whether bird currently selected by user exists in entered List Id
                    String query = " SELECT  PersonalListEntries.* "+
                            " FROM PersonalListEntries "+
                            " WHERE ListRowID = ? "+
                            " AND birdDataName = ? ";

                    // Duplicate check: any PersonalListEntries row with this ListRowID and
                    // birdDataName means the bird is already in the list.
                    Cursor cursor = dbRead.rawQuery(query, new String [] {rowIdForEdit, selectedBirdSound});

                    //If bird does NOT already exist, add it to current list selected by user
                    if(cursor.getCount()==0){
                        //Insert the selected bird into the chosen list
                        SQLiteDatabase db = sqlLiteHelper.getWritableDatabase();
                        String insertQuery;

                        insertQuery = " INSERT INTO PersonalListEntries "+
                                " (ListRowID, birdDataName) VALUES ( ?, ? )";

                        // The lookup cursor is closed before its variable is reused for the
                        // insert.
                        cursor.close();
                        db.beginTransaction();
                        // As elsewhere, stepping the cursor is what makes rawQuery run the insert.
                        cursor = db.rawQuery(insertQuery, new String [] {rowIdForEdit, selectedBirdSound});
                        cursor.moveToFirst();
                        cursor.close();

                        db.setTransactionSuccessful();
                        db.endTransaction();
                        db.close();

                        //Bird added successfully
                        showCroutonSuccess(Style.INFO,croutonConfiguration, getResources().getDrawable(selectedBirdPic), selectedBirdName, listNameForEdit);

                        // Flags that personal list data changed, as saving a new list does too.
                        MainActivity.ListDataUpdated=true;

                    }else{
                        cursor.close();
                        //Bird already exists, give user helpful feedback
                        showCroutonFailure(Style.ALERT,croutonConfiguration,selectedBirdName+" already exists in list: "+listNameForEdit);

                    }

                    //close alert dialog Popup
                    newListPopupAlertDialog.cancel();

                    // The read handle stays open until the insert path has finished, then is
                    // closed here.
                    dbRead.close();
                }
            });

            return convertView;
        }

        public class ViewHeaderHolder {
            public TextView textView;
        }

        public class ViewHolder{
            RelativeLayout row;
            TextView listName;
            TextView rowId;
            TextView numberOfBirdsInList;
        }

        public int getCount() {
            return listNames.size();
        }

        public Object getItem(int position) {
            return listNames.get(position);
        }

        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Empty handler; the fragment is registered as the crouton click listener, so tapping a
     * crouton runs nothing here.
     */
    @Override
    public void onClick(View v){

    }

    /**
     * Shows a custom crouton with the bird's picture, name and target list for as long as the
     * configuration sets; the list line is only filled when a list name is given. It also stops
     * the shared media player.
     */
    public void showCroutonSuccess(Style croutonStyle, Configuration configuration, Drawable birdImage, String birdName, String list){
        View view = getActivity().getLayoutInflater().inflate(R.layout.crouton_custom_view, null);

        ImageView viewBirdImage = (ImageView) view.findViewById(R.id.croutonBirdImageView);
        viewBirdImage.setImageDrawable(birdImage);

        TextView viewBirdNameTextView = (TextView) view.findViewById(R.id.croutonBirdNameTextView);
        viewBirdNameTextView.setText(birdName);

        TextView viewSaveTypeTextView = (TextView) view.findViewById(R.id.croutonSaveTypeTextView);
        if(list.length()>0) {
            viewSaveTypeTextView.setText("Added to List:" + list);

        }

        Crouton crouton = Crouton.make(getActivity(), view);
        crouton.setOnClickListener(this).setConfiguration(configuration).show();

        // Stops any bird sound still playing once the add is confirmed.
        if(MainActivity.mp!=null) {
            MainActivity.mp.stop();
        }
    }

    /**
     * Plain text crouton in the given style, for example ALERT when the bird is already in the
     * chosen list.
     */
    public void showCroutonFailure(Style croutonStyle, Configuration configuration, String croutonText){
        Crouton crouton = Crouton.makeText(getActivity(), croutonText, croutonStyle);
        crouton.setOnClickListener(this).setConfiguration(configuration).show();

    }

}
