/*
 * Checks the three quizzes on pages 3 to 5: how many answers each shows, that a wrong tap keeps
 * the question and says "Try Again", and that the right tap praises and replaces every answer
 * view. Answers and questions are told apart by what they show: a picture by the drawable resource
 * it came from, a button by its text, a row by its second child, a sound by the player's data
 * source. names and dataNames are parallel lists, so an index found in one gives the matching
 * entry in the other.
 */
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

public class QuizTest extends AppTest {

	/** The bird a view shows as its picture, by drawable name. */
	private String pictureOf(View view) {
		// The entry name of the background's drawable resource is the bird's data name, e.g.
		// brolga.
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

	/** What an answer shows: a picture's bird, a button's name, or the name in a row. */
	private String shownBy(View answer) {
		if (answer instanceof Button) {
			return ((Button) answer).getText().toString();
		}
		if (answer instanceof ViewGroup) {
			// In a row child 0 is the picture and child 1 the name.
			return shownBy(((ViewGroup) answer).getChildAt(1));
		}
		return pictureOf(answer);
	}

	/**
	 * Finds the answer that shows rightAnswer among the quiz's count answers, taps another one,
	 * then the right one, and checks what each shows.
	 */
	private void answer(View quiz, String rightAnswer, int count) {
		List<View> before = answers(quiz);
		assertEquals(count, before.size());
		View right = null;
		View wrong = null;
		// The last answer that doesn't show rightAnswer becomes the wrong one to tap.
		for (View answer : before) {
			if (shownBy(answer).equals(rightAnswer)) {
				right = answer;
			} else {
				wrong = answer;
			}
		}
		String question = questionOf(quiz);
		wrong.performClick();
		assertTrue(screenTexts().contains("Try Again"));
		// A wrong answer keeps the same question.
		assertEquals(question, questionOf(quiz));
		later();
		right.performClick();
		assertTrue(screenTexts().contains("Correct Answer, Well Done!"));
		List<View> after = answers(quiz);
		assertEquals(count, after.size());
		// None of the old answer views remain, so a new question was built.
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
		// For the sound quiz the question is read by pressing play and taking the player's data
		// source.
		quiz.findViewById(R.id.playButton).performClick();
		return ((ShadowMediaPlayer) Shadow.extract(MainActivity.mp)).getDataSource().toString();
	}

	@Test
	public void nameToPictureTellsTheRightPictureFromAWrongOne() {
		showPage(3);
		NameToPictureFragment quiz = page(3);
		// The question shows a name; its index in names gives the data name that the right picture
		// shows.
		answer(quiz.view, quiz.dataNames.get(quiz.names.indexOf(questionOf(quiz.view))), 6);
	}

	@Test
	public void pictureToNameTellsTheRightNameFromAWrongOne() {
		showPage(4);
		PictureToNameFragment quiz = page(4);
		// The question shows a picture; its data name's index in dataNames gives the name on the
		// right button.
		answer(quiz.view, quiz.names.get(quiz.dataNames.indexOf(questionOf(quiz.view))), 4);
	}

	@Test
	public void soundToBirdPlaysTheQuestionAndTellsTheRightRow() {
		showPage(5);
		SoundToBirdFragment quiz = page(5);
		quiz.view.findViewById(R.id.playButton).performClick();
		ShadowMediaPlayer player = Shadow.extract(MainActivity.mp);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		String played = null;
		// Finds the played bird by matching each bird's raw sound against the player's data
		// source.
		for (int bird = 0; bird < quiz.dataNames.size(); bird++) {
			if (rawSound(SoundsScreen.getResId(quiz.dataNames.get(bird), R.raw.class)).equals(player.getDataSource())) {
				played = quiz.names.get(bird);
			}
		}
		for (View row : answers(quiz.view)) {
			// Each row's picture must be the bird named in that row.
			assertEquals(pictureOf(((ViewGroup) row).getChildAt(0)),
					quiz.dataNames.get(quiz.names.indexOf(shownBy(row))));
		}
		answer(quiz.view, played, 4);
		// A correct answer stops the question's sound.
		assertEquals(ShadowMediaPlayer.State.STOPPED, ((ShadowMediaPlayer) Shadow.extract(MainActivity.mp)).getState());
	}

	@Test
	public void everyQuestionsAnswersAreDistinctBirdsWithTheRightOneAmongThem() {
		NameToPictureFragment names = page(3);
		PictureToNameFragment pictures = page(4);
		SoundToBirdFragment sounds = page(5);
		for (int question = 0; question < 40; question++) {
			// loadQuestion returns the quiz view; a set as large as the answer count proves the
			// answers distinct, repeated over 40 rounds.
			Set<String> shown = shownAnswers(names.loadQuestion());
			assertEquals(6, shown.size());
			assertTrue(shown.contains(names.dataNames.get(names.names.indexOf(questionOf(names.view)))));
			shown = shownAnswers(pictures.loadQuestion());
			assertEquals(4, shown.size());
			assertTrue(shown.contains(pictures.names.get(pictures.dataNames.indexOf(questionOf(pictures.view)))));
			// The sound quiz is checked for distinct answers only.
			assertEquals(4, shownAnswers(sounds.loadQuestion()).size());
		}
	}

	private Set<String> shownAnswers(View quiz) {
		Set<String> shown = new HashSet<String>();
		for (View answer : answers(quiz)) {
			shown.add(shownBy(answer));
		}
		return shown;
	}
}
