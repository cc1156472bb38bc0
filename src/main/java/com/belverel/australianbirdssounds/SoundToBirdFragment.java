/*
 * Runs a sound quiz: after loading every bird row into parallel lists, it picks one bird, wires
 * the play image to that bird's raw sound and builds four stacked rows, each with a bird picture
 * and a name button. The answer's row shows that bird's picture and name, and the other three rows
 * get distinct random birds through getRandomNameId, which shares answersList and generatedNumber
 * with loadQuestion. onCreateView must run before loadQuestion, because it fills the lists and
 * inflates the view that is reused. Playback goes through the static MainActivity.mp player, and a
 * correct tap stops it before the next question is built.
 */
package com.belverel.australianbirdssounds;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SoundToBirdFragment extends Fragment implements OnClickListener {

	/**
	 * Row count from the last load. Each random index is drawn below it, and a count of 0 makes
	 * Random.nextInt throw.
	 */
	public int numberOfImages = 0;
	/**
	 * names, scientificNames and dataNames are parallel lists: index k in each comes from the same
	 * row, ordered by birdFamily.
	 */
	public ArrayList<String> names = new ArrayList<>();
	public ArrayList<String> scientificNames = new ArrayList<>();
	public ArrayList<String> dataNames = new ArrayList<>();
	/**
	 * Row indexes already used in the current question; cleared at the start of each loadQuestion.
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
	 * Initialized from the field declared just above, so the failure crouton lasts 400 ms and the
	 * success crouton 800 ms. Later changes to the timer ints do not reach these Configurations.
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

		view = inflater.inflate(R.layout.soundtobird, container, false);
		return loadQuestion();
	}

	public View loadQuestion() {

		// Random numbers
		Random r = new Random();

		// Picking the random image
		generatedNumber = r.nextInt(numberOfImages);

		ImageView imageView = (ImageView) view.findViewById(R.id.playButton);
		// Looks the sound up in R.raw by the same data name that is used for the drawable, so each
		// bird needs a raw resource and a drawable resource under one shared name. The value is
		// final so the listener below plays this question's sound even after generatedNumber
		// changes.
		final int sound = SoundsScreen.getResId(dataNames.get(generatedNumber),R.raw.class);

		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Resets and releases the previous player, shared through MainActivity, before
				// creating a new one, so repeated taps do not leave several players sounding at
				// once.
				if (MainActivity.mp != null) {
					MainActivity.mp.reset();
					MainActivity.mp.release();
				}
				MainActivity.mp = MediaPlayer.create(getActivity(), sound);
				MainActivity.mp.start();

			}
		});

		RelativeLayout myButtonsLayout = (RelativeLayout) view.findViewById(R.id.buttonsLayout);
		ArrayList<Button> buttonsArray = new ArrayList<>();
		ArrayList<ImageView> imageViewArray = new ArrayList<ImageView>();
		ArrayList<RelativeLayout> relativeLayoutArray = new ArrayList<RelativeLayout>();
		RelativeLayout.LayoutParams vp;
		Button button;

		// Clearing the answers and removing the old rows lets the same inflated view serve every
		// question.
		answersList.clear();

		myButtonsLayout.removeAllViews();

		int i;

		// Generating buttons
		for (i = 1; i < numberOfButtons + 1; i++) {

			RelativeLayout relativeLayout = new RelativeLayout(getActivity().getApplicationContext());
			vp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			vp.setMargins(0, 5, 0, 5);
			// Row containers get ids 1 to 4, and each one after the first sits BELOW id i-1, which
			// stacks the rows in a column.
			relativeLayout.setId(i);
			relativeLayout.setLayoutParams(vp);
			relativeLayout.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#0099CC")));

			if (i > 1) {
				vp.addRule(RelativeLayout.BELOW, i - 1);
			}

			// RelativeLayout.LayoutParams takes raw pixel sizes, so the picture is 120 by 120
			// pixels on every screen density.
			RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(120,120);

			ImageView buttonImage = new ImageView(getActivity().getApplicationContext());
			// Image ids are offset by 100 (101 to 104) so they don't collide with row ids 1 to 4.
			// The button's RIGHT_OF rule uses this id to sit beside its picture.
			buttonImage.setId(i + 100);
			buttonImage.setScaleType(ScaleType.FIT_CENTER);
			buttonImage.setMaxHeight(70);
			buttonImage.setMaxWidth(70);
			buttonImage.setLayoutParams(imageParam);
			// Every row first gets the answer bird's picture. The steps below set the correct
			// row's picture again and replace the picture on each wrong row.
			int currentImage = SoundsScreen.res.getIdentifier(dataNames.get(generatedNumber),
					"drawable", getActivity().getPackageName());
			buttonImage.setBackgroundDrawable(SoundsScreen.res.getDrawable(currentImage));

			RelativeLayout.LayoutParams buttonSettings = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			buttonSettings.addRule(RelativeLayout.RIGHT_OF, i + 100);
			buttonSettings.addRule(RelativeLayout.CENTER_VERTICAL);
			buttonSettings.setMargins(10, 0, 0, 0);

			relativeLayout.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#0099CC")));
			button = new Button(getActivity().getApplicationContext());
			button.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#0099CC")));
			button.setPadding(5, 5, 0, 0);
			button.setTextColor(Color.WHITE);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			button.setTypeface(null, Typeface.BOLD);
			button.setLayoutParams(buttonSettings);
			relativeLayout.addView(buttonImage);
			relativeLayout.addView(button);
			myButtonsLayout.addView(relativeLayout);

			imageViewArray.add(buttonImage);
			buttonsArray.add(button);
			relativeLayoutArray.add(relativeLayout);
		}
		// Adding click listeners to the buttons
		final Integer correctAnswerButtonIndex = r.nextInt(numberOfButtons);
		Button correctAnswerButton = buttonsArray.get(correctAnswerButtonIndex);
		ImageView correctAnswerImage = imageViewArray.get(correctAnswerButtonIndex);
		RelativeLayout correctRelativeLayout = relativeLayoutArray.get(correctAnswerButtonIndex);
		correctAnswerButton.setText(names.get(generatedNumber));
		int currentImage = SoundsScreen.res.getIdentifier(dataNames.get(generatedNumber),
				"drawable", getActivity().getPackageName());
		correctAnswerImage.setBackgroundDrawable(SoundsScreen.res.getDrawable(currentImage));
		correctRelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCroutonSuccess("Correct Answer, Well Done!",
						Style.CONFIRM, croutonConfigurationSuccess);
			}
		});
		correctAnswerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCroutonSuccess("Correct Answer, Well Done!",
						Style.CONFIRM, croutonConfigurationSuccess);
			}
		});

		// Recorded before the wrong answers are drawn, so the answer bird cannot reappear on a
		// wrong row.
		answersList.add(generatedNumber);

		for (i = 0; i < buttonsArray.size(); i++) {
			if (i != correctAnswerButtonIndex) {

				// getRandomNameId adds n to answersList, so each wrong row shows a different bird
				// and never the answer.
				Integer n = getRandomNameId();
				// Picking the button to display it in
				Button wrongAnswerButton = buttonsArray.get(i);
				ImageView wrongAnswerImage = imageViewArray.get(i);
				RelativeLayout wrongRelativeLayout = relativeLayoutArray.get(i);

				int wrongAnswerImageId = SoundsScreen.res.getIdentifier(
						dataNames.get(n), "drawable", getActivity().getPackageName());
				wrongAnswerImage.setBackgroundDrawable(SoundsScreen.res.getDrawable(wrongAnswerImageId));

				// Assign the name with n index
				wrongAnswerButton.setText(names.get(n));

				wrongRelativeLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showCroutonFailure("Try Again",
								Style.ALERT,
								croutonConfigurationFailure);
					}
				});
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
	 * Returns a row index that is not yet in answersList. A repeat triggers a recursive retry,
	 * which overwrites the shared generatedNumber field, so the returned value is the one the
	 * innermost call drew. With fewer rows than buttons every draw repeats and the recursion never
	 * ends.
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
	 * Shows the message over the activity with the given style and duration. Crouton taps go to
	 * this fragment's empty onClick.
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

	/**
	 * Shows the success message, stops any sound that is still playing, then rebuilds the next
	 * question in the same view.
	 */
	public void showCroutonSuccess(String croutonText,
								   Style croutonStyle,
								   Configuration croutonConfig) {

		Crouton crouton = Crouton.makeText(getActivity(), croutonText,
				croutonStyle);

		// Click listener. The same listener
		// is used in both croutons.

		crouton.setOnClickListener(this).setConfiguration(croutonConfig).show();

		// Only stops the player. The next tap on the play image resets and releases it before
		// creating a new one.
		if (MainActivity.mp != null) {
			MainActivity.mp.stop();
		}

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
	 * Handles crouton taps and does nothing with them.
	 */
	@Override
	public void onClick(View v) {

	}

}
