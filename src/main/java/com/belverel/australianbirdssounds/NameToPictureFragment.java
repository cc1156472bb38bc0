/*
 * Runs a picture quiz: it shows one bird name and six image tiles, one of which carries that
 * bird's picture. onCreateView loads every row of the Birds table, ordered by family, into
 * parallel name lists, measures the screen and calls loadQuestion. loadQuestion picks a random
 * bird, lays the tiles out in rows with RelativeLayout rules and puts the right picture on a
 * random tile. The other tiles get pictures chosen through getRandomNameId, which uses answersList
 * to spot indexes already shown. Tapping the right tile shows a success Crouton and builds a new
 * question; a wrong tile shows a shorter failure Crouton.
 */
package com.belverel.australianbirdssounds;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class NameToPictureFragment extends Fragment implements View.OnClickListener {

    public View view;
    /**
     * Count of loaded rows and the bound for every random.nextInt call; it must be above zero,
     * since nextInt rejects a zero bound.
     */
    public int numberOfImages=0;
    public SQLiteDatabase db;
    ArrayList<HashMap<String,Object>> birdData;
    /**
     * names, scientificNames and dataNames are parallel: the same index refers to the same table
     * row.
     */
    public ArrayList<String> names = new ArrayList<String>();
    public ArrayList<String> scientificNames = new ArrayList<String>();
    public ArrayList<String> dataNames = new ArrayList<String>();
    public String selectedBirdSound;
    Drawable smallImage;
    public int smallImageWidth;

    /**
     * Indexes already placed on tiles in the current question; loadQuestion clears it at the start
     * of each question.
     */
    public ArrayList<Integer> answersList = new ArrayList<Integer>();
    /**
     * Shared by loadQuestion and getRandomNameId. loadQuestion reads it for the correct bird
     * before the wrong tiles are filled, because getRandomNameId overwrites it.
     */
    int generatedNumber;
    public Integer numberOfButtons = 6;
    public int croutonTimerDisplayFailure = 400;
    /**
     * Built once when the field is initialised, so changing croutonTimerDisplayFailure later does
     * not change this configuration; the same holds for the success pair.
     */
    public Configuration croutonConfigurationFailure = new Configuration.Builder().setDuration(croutonTimerDisplayFailure).build();
    public int croutonTimerDisplaySuccess = 800;
    public Configuration croutonConfigurationSuccess = new Configuration.Builder().setDuration(croutonTimerDisplaySuccess).build();


    public int screenHeight=0;
    public int screenWidth=0;

    /**
     * Returns the display height for "height" and the width for any other string.
     */
    public int initFrameParams(String dimension){

        Display display = getActivity().getWindowManager().getDefaultDisplay();

        int actualScreenHeight = display.getHeight();
        int actualScreenWidth = display.getWidth();

        if(dimension.equals("height")){
            //height
            return actualScreenHeight;
        }
        else{ //Width
            return actualScreenWidth;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        SqlLiteHelper sqlLiteHelper = new SqlLiteHelper(getActivity().getApplicationContext());
        SQLiteDatabase db = sqlLiteHelper.getReadableDatabase();

        // The lists are emptied first so that rebuilding the view does not append every row a
        // second time.
        names.clear();
        dataNames.clear();
        scientificNames.clear();

        String query = "SELECT  * FROM Birds ORDER BY birdFamily ASC";
        Cursor cursor = db.rawQuery(query, null);

        while(cursor.moveToNext()){
            dataNames.add(cursor.getString(cursor.getColumnIndex("birdDataName")));
            names.add(cursor.getString(cursor.getColumnIndex("birdName")));
            scientificNames.add(cursor.getString(cursor.getColumnIndex("birdScientificName")));
        }
        cursor.close();
        db.close();

        // Taken after the query, so the random picks range over exactly the rows that were loaded.
        numberOfImages = dataNames.size();

        screenHeight=initFrameParams("height");
        screenWidth=initFrameParams("width");

        smallImage = SoundsScreen.res.getDrawable(R.drawable.transparent);
        // The transparent drawable's minimum width serves as the tile width when loadQuestion
        // works out how many tiles fit in a row.
        smallImageWidth = smallImage.getMinimumWidth();

        view = inflater.inflate(R.layout.nametopicture, container, false);
        return loadQuestion();
    }


    public View loadQuestion(){

        Random random = new Random();
        generatedNumber = random.nextInt(numberOfImages);
        TextView textView = (TextView) view.findViewById(R.id.birdName);
        textView.setText(names.get(generatedNumber));

        RelativeLayout myButtonsLayout = (RelativeLayout) view.findViewById(R.id.buttonsLayout);
        ArrayList<ImageView> buttonsArray = new ArrayList<ImageView>();

        answersList.clear();

        // Clearing the layout first keeps tiles from a previous question from staying behind when
        // loadQuestion runs again after a correct answer.
        myButtonsLayout.removeAllViews();

        for(int i = 1; i<numberOfButtons+1;i++){

            //Padding
            int numberOfImagesPerRow = screenWidth/smallImageWidth;//number of images per on screen width
            int imagePadding = 10;
            RelativeLayout.LayoutParams vp =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            vp.setMargins(0,5,0,5);//left, top, right, bottom - MARGINS

            ImageView button = new ImageView (getActivity().getApplicationContext());
            // Ids are offset by 200 so the layout rules can name the previous tile (i+200-1) and
            // the tile one row up (i+200-perRow). On the first row that second id names no view,
            // so the tile stays at the top.
            button.setId(i+200);

            button.setPadding(5, 5, 0, 0);

            if(i%(numberOfImagesPerRow)==0){
                vp.setMargins(0,5,0,5);
            }else{
                vp.setMargins(0,5,imagePadding,5);
            }

            if (i % (numberOfImagesPerRow) == 1) {
                //First image of a row goes below the first image of the previous row
                vp.addRule(RelativeLayout.BELOW, i + 200 - numberOfImagesPerRow);

            } else {
                vp.addRule(RelativeLayout.RIGHT_OF, i + 200 - 1);
                vp.addRule(RelativeLayout.BELOW, i + 200 - numberOfImagesPerRow);
            }

            button.setLayoutParams(vp);

            myButtonsLayout.addView(button);//Adds buttons to page layout

            buttonsArray.add(button);

        }

        // An index from 0 to numberOfButtons-1 picks which tile carries the right answer.
        Integer correctAnswerButtonIndex = random.nextInt(numberOfButtons);

        ImageView correctAnswerButton = buttonsArray.get(correctAnswerButtonIndex);
        // The birdDataName string must match a drawable resource name exactly; getIdentifier
        // returns 0 when no drawable has that name.
        int currentImage = SoundsScreen.res.getIdentifier(dataNames.get(generatedNumber),"drawable",getActivity().getPackageName());
        correctAnswerButton.setBackgroundDrawable(SoundsScreen.res.getDrawable(currentImage));
        correctAnswerButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                showCroutonSuccess("Correct Answer, Well Done!", Style.CONFIRM, croutonConfigurationSuccess);

            }

        });


        // The correct bird is recorded first, so getRandomNameId can see it when choosing pictures
        // for the wrong tiles.
        answersList.add(generatedNumber);

        for(int i = 0;i<buttonsArray.size();i++){

            if(i!=correctAnswerButtonIndex){

                ImageView wrongAnswerImage = buttonsArray.get(i);
                Integer randomNameId = getRandomNameId();
                int wrongAnswerImageId = SoundsScreen.res.getIdentifier(dataNames.get(randomNameId), "drawable", getActivity().getPackageName());
                wrongAnswerImage.setBackgroundDrawable(SoundsScreen.res.getDrawable(wrongAnswerImageId));
                wrongAnswerImage.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {

                        showCroutonFailure("Try Again", Style.ALERT, croutonConfigurationFailure);

                    }
                });

            }
        }

        return view;

    }

    public Integer getRandomNameId(){

        Random random = new Random();
        generatedNumber = random.nextInt(numberOfImages);

        // answersList holds the indexes already placed in this question and is checked here to
        // spot a repeat.
        if(answersList.contains(generatedNumber)){
            getRandomNameId();
        }

        // The pick is recorded so later calls within the same question can see it.
        answersList.add(generatedNumber);

        return generatedNumber;

    }


    public void showCroutonFailure(String croutonText, Style croutonStyle, Configuration croutonConfiguration){

        Crouton crouton = Crouton.makeText(getActivity(), croutonText, croutonStyle);
        // The Crouton's click listener is this fragment, whose onClick does nothing, so tapping
        // the message has no effect.
        crouton.setOnClickListener(this)
                .setConfiguration(croutonConfiguration)
                .show();


    }

    public void showCroutonSuccess(String croutonText, Style croutonStyle, Configuration croutonConfiguration){

        Crouton crouton = Crouton.makeText(getActivity(), croutonText, croutonStyle);
        crouton.setOnClickListener(this)
                .setConfiguration(croutonConfiguration)
                .show();

        // Success also builds the next question, in place of the earlier images.
        loadQuestion();//loads a new question when correct answer is selected

    }



    //Activity created
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);



    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onClick(View view) {


    }

}
