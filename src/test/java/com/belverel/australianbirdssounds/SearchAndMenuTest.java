/*
 * Covers search and the side menu of MainActivity. Queries arrive as ACTION_SEARCH intents and
 * must filter the sounds and checklist pages by common or scientific name regardless of case, and
 * closing the SearchView shows all birds again. Each query is kept as a recent suggestion until
 * the side menu clears them. Every side-menu row must start its ACTION_VIEW intent, Share must
 * start a chooser, and the buy row must hide once the premium flag is set and the activity
 * restarts.
 */
package com.belverel.australianbirdssounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchAndMenuTest extends AppTest {

	/**
	 * Delivers a submitted query as the platform's search does: Robolectric's SearchManager has no
	 * searchable activities, so the test hands MainActivity the ACTION_SEARCH intent itself.
	 */
	private void search(String query) {
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
		idle();
	}

	@Test
	public void searchFiltersBothPagesByEitherNameAndClosingShowsAllAgain() {
		// Upper-case input still finds the 14 robins, and the filtered grid has no family headers.
		search("ROBIN");
		SoundsScreen sounds = page(0);
		ChecklistFragment checklist = page(1);
		assertEquals(0, sounds.soundsScreenAdapter.getNumHeaders());
		for (List<String> names : List.of(sounds.names, checklist.names)) {
			assertEquals(14, names.size());
			for (String name : names) {
				assertTrue(name, name.toLowerCase().contains("robin"));
			}
		}

		// None of these common names contains "petroica", so they match by scientific name, and
		// both pages give the same list.
		search("petroica");
		assertEquals(List.of("Pink Robin", "Red-capped Robin", "Rose Robin", "Scarlet Robin"), sounds.names);
		assertEquals(sounds.names, checklist.names);

		// No match shows a toast and empties both pages.
		search("zzz");
		assertEquals("No results for : zzz", ShadowToast.getTextOfLatestToast());
		assertEquals(0, sounds.soundsScreenAdapter.getCount());
		assertEquals(0, checklist.names.size());

		assertNotNull(activity.searchView);
		// The query is emptied first because SearchView runs its close listener only when
		// collapsing with no text; onClose then clears searchValue and rebuilds.
		activity.searchView.setQuery("", false);
		activity.searchView.setIconified(true);
		assertEquals("", MainActivity.searchValue);
		// All 331 birds and the 69 family headers return.
		assertEquals(331, sounds.soundsScreenAdapter.getCount());
		assertEquals(69, sounds.soundsScreenAdapter.getNumHeaders());
		assertEquals(331, checklist.names.size());
	}

	private List<String> suggestions(String typed) throws InterruptedException {
		List<String> found = new ArrayList<String>();
		// SearchRecentSuggestions saves on a background thread, so the provider is polled up to 50
		// times, 100 ms apart.
		for (int wait = 0; wait < 50 && found.isEmpty(); wait++) {
			// The provider filters by the first selection argument, so "rob" finds the saved
			// "robin".
			Cursor cursor = activity.getContentResolver().query(Uri.parse("content://" + SuggestionsProvider.AUTHORITY
					+ "/" + SearchManager.SUGGEST_URI_PATH_QUERY), null, " ?", new String[] { typed }, null);
			while (cursor.moveToNext()) {
				found.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)));
			}
			cursor.close();
			if (found.isEmpty()) {
				Thread.sleep(100);
			}
		}
		return found;
	}

	@Test
	public void queriesAreKeptAsSuggestionsUntilTheSideMenuClearsThem() throws Exception {
		search("robin");
		assertEquals(List.of("robin"), suggestions("rob"));

		// The clear row empties the suggestions and confirms with a toast.
		activity.findViewById(R.id.ClearSearchSettingsRow).performClick();
		assertEquals("Search Suggestions Cleared", ShadowToast.getTextOfLatestToast());
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://" + SuggestionsProvider.AUTHORITY
				+ "/" + SearchManager.SUGGEST_URI_PATH_QUERY), null, " ?", new String[] { "rob" }, null);
		assertEquals(0, cursor.getCount());
		cursor.close();
	}

	private Intent tap(int row) {
		activity.findViewById(row).performClick();
		// Robolectric records the activity the click started; null if there is none.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eachSideMenuRowStartsItsIntentAndBuyingHidesForPremium() {
		String market = "market://details?id=com.belverel.";
		// Each row's expected data string, built from store ids or from string resources.
		Object[][] rows = {
				{ R.id.ExploreAustralianBirdsSoundsRow, market + "australianbirdssoundsnoads" },
				{ R.id.ExploreAsianBirdsSoundsRow, market + "asianbirdssoundsnoads" },
				{ R.id.ExploreAfricanBirdsSoundsRow, market + "africanbirdssoundsnoads" },
				{ R.id.ExploreBirdsOfPreySoundsRow, market + "birdsofpreysoundsnoads" },
				{ R.id.ExploreNorthAmericanBirdsSoundsRow, market + "northamericanbirdssoundsnoads" },
				{ R.id.ExploreSouthAmericanBirdsSoundsRow, market + "southamericanbirdssoundsnoads" },
				{ R.id.ExploreSpanishBirdsSoundsRow, market + "spanishbirdssoundsnoads" },
				{ R.id.ExploreUKBirdsSoundsRow, market + "ukbirdssoundsnoads" },
				{ R.id.PostReviewRow, market + "australianbirdssounds" },
				{ R.id.BuyAppRow, market + "australianbirdssoundsnoads" },
				{ R.id.EmailRow, "mailto:" + activity.getString(R.string.email) },
				{ R.id.TwitterRow, activity.getString(R.string.twitter) },
				{ R.id.WebsiteRow, activity.getString(R.string.website) },
				{ R.id.FacebookRow, activity.getString(R.string.facebook) },
				{ R.id.GooglePlusRow, activity.getString(R.string.googleplus) },
				{ R.id.YoutubeRow, activity.getString(R.string.youtube) },
				{ R.id.ShopRow, activity.getString(R.string.shop) },
				{ R.id.PrivacyRow, activity.getString(R.string.privacy) },
				{ R.id.ExploreMoreAppsRow, "market://search?q=pub:\"" + activity.getString(R.string.publisher) + "\"" } };
		for (Object[] row : rows) {
			Intent intent = tap((Integer) row[0]);
			// Every row must start ACTION_VIEW with exactly its data string.
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(row[1], intent.getDataString());
		}
		// The email row also carries the app name as its subject.
		assertEquals("Australian Birds Sounds", tap(R.id.EmailRow).getStringExtra(Intent.EXTRA_SUBJECT));

		Intent chooser = tap(R.id.ShareRow);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// Share wraps a plain-text intent whose text ends with this app's store details id.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.belverel.australianbirdssounds"));

		assertEquals(View.VISIBLE, activity.findViewById(R.id.BuyAppRow).getVisibility());
		// mIsPremium is static, so it holds across the restart, and the rebuilt side menu hides
		// the buy row.
		MainActivity.mIsPremium = true;
		restart();
		assertEquals(View.GONE, activity.findViewById(R.id.BuyAppRow).getVisibility());
	}
}
