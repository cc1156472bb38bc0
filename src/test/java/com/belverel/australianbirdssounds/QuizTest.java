package com.belverel.australianbirdssounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class QuizTest extends AppTest {

	/** The bird a view shows as its picture, by drawable name. */
	private String pictureOf(View view) {
		return activity.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId());
	}

	private static List<View> answers(View quiz) {
		ViewGroup buttons = (ViewGroup) quiz.findViewById(R.id.buttonsLayout);
		List<View> answers = new ArrayList<View>();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			answers.add(buttons.getChildAt(i));
		}
		return answers;
	}

	/** Taps a wrong answer, then the right one, and checks what each shows. */
	private void answer(View wrong, View right, View quiz, String question) {
		wrong.performClick();
		assertTrue(screenTexts().contains("Try Again"));
		assertEquals(question, questionOf(quiz));
		later();
		List<View> before = answers(quiz);
		right.performClick();
		assertTrue(screenTexts().contains("Correct Answer, Well Done!"));
		List<View> after = answers(quiz);
		assertEquals(before.size(), after.size());
		for (View view : after) {
			assertFalse(before.contains(view));
		}
	}

	/** The question a quiz asks: a name, a picture or, played again, a sound. */
	private String questionOf(View quiz) {
		if (quiz.findViewById(R.id.birdName) != null) {
			return ((TextView) quiz.findViewById(R.id.birdName)).getText().toString();
		}
		if (quiz.findViewById(R.id.birdPic) != null) {
			return pictureOf(quiz.findViewById(R.id.birdPic));
		}
		quiz.findViewById(R.id.playButton).performClick();
		return ((ShadowMediaPlayer) Shadow.extract(MainActivity.mp)).getDataSource().toString();
	}

	@Test
	public void nameToPictureTellsTheRightPictureFromAWrongOne() {
		showPage(3);
		NameToPictureFragment quiz = page(3);
		String name = questionOf(quiz.view);
		String bird = quiz.dataNames.get(quiz.names.indexOf(name));
		List<View> pictures = answers(quiz.view);
		assertEquals(6, pictures.size());
		View right = null;
		View wrong = null;
		for (View picture : pictures) {
			if (pictureOf(picture).equals(bird)) {
				right = picture;
			} else {
				wrong = picture;
			}
		}
		answer(wrong, right, quiz.view, name);
	}

	@Test
	public void pictureToNameTellsTheRightNameFromAWrongOne() {
		showPage(4);
		PictureToNameFragment quiz = page(4);
		String bird = questionOf(quiz.view);
		String name = quiz.names.get(quiz.dataNames.indexOf(bird));
		List<View> buttons = answers(quiz.view);
		assertEquals(4, buttons.size());
		View right = null;
		View wrong = null;
		for (View button : buttons) {
			if (((Button) button).getText().toString().equals(name)) {
				right = button;
			} else {
				wrong = button;
			}
		}
		answer(wrong, right, quiz.view, bird);
	}

	@Test
	public void soundToBirdPlaysTheQuestionAndTellsTheRightRow() {
		showPage(5);
		SoundToBirdFragment quiz = page(5);
		quiz.view.findViewById(R.id.playButton).performClick();
		ShadowMediaPlayer player = Shadow.extract(MainActivity.mp);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		String sound = player.getDataSource().toString();
		View right = null;
		View wrong = null;
		for (View row : answers(quiz.view)) {
			String bird = pictureOf(((ViewGroup) row).getChildAt(0));
			String name = ((Button) ((ViewGroup) row).getChildAt(1)).getText().toString();
			assertEquals(bird, quiz.dataNames.get(quiz.names.indexOf(name)));
			DataSource birdSound = DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/"
					+ activity.getResources().getIdentifier(bird, "raw", activity.getPackageName()));
			if (birdSound.equals(player.getDataSource())) {
				right = row;
			} else {
				wrong = row;
			}
		}
		answer(((ViewGroup) wrong).getChildAt(1), right, quiz.view, sound);
		assertEquals(ShadowMediaPlayer.State.STOPPED, ((ShadowMediaPlayer) Shadow.extract(MainActivity.mp)).getState());
	}

	@Test
	public void everyQuestionsAnswersAreDistinctBirdsWithTheRightOneAmongThem() {
		NameToPictureFragment names = page(3);
		PictureToNameFragment pictures = page(4);
		SoundToBirdFragment sounds = page(5);
		for (int question = 0; question < 40; question++) {
			Set<String> shown = new HashSet<String>();
			for (View picture : answers(names.loadQuestion())) {
				shown.add(pictureOf(picture));
			}
			assertEquals(6, shown.size());
			assertTrue(shown.contains(names.dataNames.get(names.names.indexOf(questionOf(names.view)))));

			shown.clear();
			for (View button : answers(pictures.loadQuestion())) {
				shown.add(((Button) button).getText().toString());
			}
			assertEquals(4, shown.size());
			assertTrue(shown.contains(pictures.names.get(pictures.dataNames.indexOf(questionOf(pictures.view)))));

			shown.clear();
			for (View row : answers(sounds.loadQuestion())) {
				shown.add(pictureOf(((ViewGroup) row).getChildAt(0)));
			}
			assertEquals(4, shown.size());
		}
	}
}
