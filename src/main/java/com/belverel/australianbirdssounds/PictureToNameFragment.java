/*
 * Runs a picture quiz: it loads every bird row from the Birds table into parallel lists, shows one
 * random bird's drawable, and fills four stacked buttons with that bird's name plus three other
 * names. onCreateView must run first, because it fills the lists, sets numberOfImages and inflates
 * the view that loadQuestion reuses. answersList and generatedNumber are shared by loadQuestion
 * and getRandomNameId to keep the names on one screen distinct. A tap on the right name shows a
 * success crouton and rebuilds the screen with a new question. A wrong name shows a shorter
 * failure crouton and leaves the question in place.
 */
package com.belverel.australianbirdssounds;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class PictureToNameFragment extends Fragment implements OnClickListener {

	/**
	 * Row count from the last load. loadQuestion draws indexes in 0..numberOfImages-1 from it, and
	 * Random.nextInt throws if it is 0.
	 */
	public int numberOfImages = 0;
	/**
	 * names, scientificNames and dataNames are parallel lists: index k in each comes from the same
	 * row, in birdFamily order.
	 */
	public ArrayList<String> names = new ArrayList<>();
	public ArrayList<String> scientificNames = new ArrayList<>();
	public ArrayList<String> dataNames = new ArrayList<>();
	/**
	 * Row indexes already shown in the current question; loadQuestion resets it each time.
	 */
	public ArrayList<Integer> answersList = new ArrayList<>();
	public SQLiteDatabase db;
	public View view;
	ArrayList<HashMap<String, Object>> birdData;

	public String selectedBirdSound;
	public Integer numberOfButtons = 4;
	int generatedNumber;
	LayoutInflater inflater;

	public int croutonTimerDisplayFailure = 400;
	/**
	 * Built during field initialization from the value declared just above, so the crouton lasts
	 * 400 ms. Changing croutonTimerDisplayFailure later does not change this Configuration.
	 */
	public Configuration croutonConfigurationFailure = new Configuration.Builder()
			.setDuration(croutonTimerDisplayFailure).build();

	public int croutonTimerDisplaySuccess = 800;
	public Configuration croutonConfigurationSuccess = new Configuration.Builder()
			.setDuration(croutonTimerDisplaySuccess).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		SqlLiteHelper mysqlHelper = new SqlLiteHelper(getActivity()
				.getApplicationContext());
		SQLiteDatabase db = mysqlHelper.getReadableDatabase();

		names.clear();
		dataNames.clear();
		scientificNames.clear();

		String query = "SELECT  * FROM Birds ORDER BY birdFamily ASC";

		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			dataNames.add(cursor.getString(cursor.getColumnIndex("birdDataName")));
			names.add(cursor.getString(cursor.getColumnIndex("birdName")));
			scientificNames.add(cursor.getString(cursor.getColumnIndex("birdScientificName")));

		}
		cursor.close();
		db.close();

		numberOfImages = dataNames.size();

		view = inflater.inflate(R.layout.picturetoname, container, false);
		return loadQuestion();
	}

	public View loadQuestion() {

		// Random numbers
		Random r = new Random();

		// Picking the random image
		generatedNumber = r.nextInt(numberOfImages);

		// The dataNames entry is used as a drawable resource name and looked up at runtime. A name
		// with no matching drawable gives identifier 0.
		ImageView imageView = (ImageView) view.findViewById(R.id.birdPic);
		int image = SoundsScreen.res.getIdentifier(dataNames.get(generatedNumber),
				"drawable", getActivity().getPackageName());
		imageView.setBackgroundResource(image);

		RelativeLayout myButtonsLayout = (RelativeLayout) view.findViewById(R.id.buttonsLayout);
		ArrayList<Button> buttonsArray = new ArrayList<>();
		RelativeLayout.LayoutParams vp;
		Button button;

		// Clearing the answers and removing the old buttons lets the same inflated view be reused
		// for every question.
		answersList.clear();

		myButtonsLayout.removeAllViews();

		int i;

		// Generating buttons
		for (i = 1; i < numberOfButtons + 1; i++) {
			vp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			vp.setMargins(0, 5, 0, 5);

			button = new Button(getActivity().getApplicationContext());
			// Buttons get ids 1 to 4, and each one after the first is placed BELOW the button
			// whose id is one less, so the buttons stack in a column.
			button.setId(i);
			button.setPadding(5, 5, 0, 0);

			if (i > 1) {
				vp.addRule(RelativeLayout.BELOW, i - 1);
				button.setLayoutParams(vp);
				button.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#0099CC")));
				button.setTextColor(Color.WHITE);
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				button.setTypeface(null, Typeface.BOLD);
				myButtonsLayout.addView(button);
				buttonsArray.add(button);
			} else {
				button.setLayoutParams(vp);
				button.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#0099CC")));
				button.setTextColor(Color.WHITE);
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				button.setTypeface(null, Typeface.BOLD);
				myButtonsLayout.addView(button);
				buttonsArray.add(button);
			}
		}

		// Adding click listeners to the buttons
		final Integer correctAnswerButtonIndex = r.nextInt(numberOfButtons);
		// correctAnswerButtonIndex is in 0..3, so the correct name lands on a random one of the
		// four buttons.
		Button correctAnswerButton = buttonsArray.get(correctAnswerButtonIndex);
		correctAnswerButton.setText(names.get(generatedNumber));
		correctAnswerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// showCroutonSuccess also calls loadQuestion, so the next question replaces this
				// one straight away.
				showCroutonSuccess("Correct Answer, Well Done!",
						Style.CONFIRM, croutonConfigurationSuccess);
			}
		});

		// Recorded before the wrong names are drawn, so getRandomNameId never picks the answer
		// bird again.
		answersList.add(generatedNumber);

		for (i = 0; i < buttonsArray.size(); i++) {
			if (i != correctAnswerButtonIndex) {
				// Picking the button to display it in
				Button wrongAnswerButton = buttonsArray.get(i);

				// Each call adds n to answersList, so the three wrong names differ from each other
				// and from the answer. After this call generatedNumber holds n, not the answer
				// index.
				Integer n = getRandomNameId();
				// Assign the name with n index
				wrongAnswerButton.setText(names.get(n));

				wrongAnswerButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showCroutonFailure("Try Again",
								Style.ALERT,
								croutonConfigurationFailure);
					}
				});
			}
		}
		return view;
	}

	/**
	 * Draws a row index that is not yet in answersList. On a repeat it recurses; the recursive
	 * call overwrites the shared generatedNumber field, so the value returned is the one the
	 * innermost call drew. This needs at least as many rows as buttons, otherwise every draw
	 * repeats and the recursion never ends.
	 */
	public Integer getRandomNameId() {
		Random r = new Random();

		// Generate a random number
		generatedNumber = r.nextInt(numberOfImages);

		// Check if the number has been generated before from the array of
		// answers
		if (answersList.contains(generatedNumber)) {
			// If yes, generate a new number
			getRandomNameId();
		}
		answersList.add(generatedNumber);
		return generatedNumber;
	}

	/**
	 * Shows the message over the activity with the given style and duration. Tapping the crouton
	 * goes to this fragment's onClick.
	 */
	public void showCroutonFailure(String croutonText,
			Style croutonStyle,
			Configuration croutonConfig) {
		Crouton crouton = Crouton.makeText(getActivity(), croutonText,
				croutonStyle);

		// Click listener. The same listener
		// is used in both croutons.

		crouton.setOnClickListener(this).setConfiguration(croutonConfig).show();
	}

	public void showCroutonSuccess(String croutonText,
			Style croutonStyle,
			Configuration croutonConfig) {

		Crouton crouton = Crouton.makeText(getActivity(), croutonText,
				croutonStyle);

		// Click listener. The same listener
		// is used in both croutons.

		crouton.setOnClickListener(this).setConfiguration(croutonConfig).show();

		loadQuestion();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Receives crouton taps from both croutons and does nothing with them.
	 */
	@Override
	public void onClick(View v) {

	}

}
