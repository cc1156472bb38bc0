/*
 * Hosts the app's six pages in a ViewPager, a side drawer toggled from the action bar's home
 * button, and a SearchView whose submitted queries return as ACTION_SEARCH intents. handleIntent
 * keeps the query in the static searchValue, saves it as a recent suggestion and rebuilds the
 * sounds and checklist pages through their startup methods. Closing the SearchView empties the
 * query and rebuilds them again. ListDataUpdated is consumed by the pager when My Lists is
 * selected, and the grouping settings are loaded from shared preferences before any page is built.
 */
package com.belverel.australianbirdssounds;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

/**
 * Starts the app: the six pages in a ViewPager, the side menu (MenuListFragment) in a drawer and
 * the search view in the action bar. Its static fields are the state that the pages share.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * One player shared by every page; playing a sound from a bird's sheet or a quiz leaves it in
	 * this field.
	 */
	public static MediaPlayer mp;
	/**
	 * The current search text; empty means no filter, which is what onClose restores.
	 */
	public static String searchValue = "";

	/**
	 * These four strings are both the labels the side menu offers and the values stored under the
	 * grouping keys.
	 */
	public static String GroupByFamilyWithHeaders = "Group by Family with Headers";
	public static String GroupByFamilyWithNoHeaders = "Group by Family with No Headers";
	public static String GroupAlphabeticallyWithHeaders = "Group Alphabetically with Headers";
	public static String GroupAlphabeticallyWithNoHeaders = "Group Alphabetically with No Headers";
	/**
	 * Overwritten in onCreate from preferences; this initializer only holds before that.
	 */
	public static String birdsSoundsSetting = GroupByFamilyWithHeaders;
	public static String birdsListSetting = GroupByFamilyWithHeaders;

	/**
	 * Name of the shared-preferences file, as opposed to the two key names that follow.
	 */
	public static String BirdsSoundsSetting = "BirdsSoundsSetting";
	public static String birdsSoundsGroupingKey = "birdsSoundsGroupingKey";
	public static String birdsListGroupingKey = "birdsListGroupingKey";
	public static String contextMenuSetting = "";
	public static boolean mIsPremium = false;
	/**
	 * Raised when list contents change away from My Lists; onPageSelected refreshes that page once
	 * and lowers it.
	 */
	public static boolean ListDataUpdated = false;

	/**
	 * Its length fixes the page count, the titles and the off-screen limit, so a new page needs an
	 * entry here and a case in getItem.
	 */
	public static final String[] pageTitles = { "Sounds", "Checklist", "My Lists",
			"Name to Picture", "Picture to Name", "Sound to Bird" };

	public ViewPager viewPager;
	public DrawerLayout drawerLayout;
	public SearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Unset keys fall back to grouping by family with headers.
		SharedPreferences settings = getSharedPreferences(BirdsSoundsSetting, MODE_PRIVATE);
		birdsSoundsSetting = settings.getString(birdsSoundsGroupingKey, GroupByFamilyWithHeaders);
		birdsListSetting = settings.getString(birdsListGroupingKey, GroupByFamilyWithHeaders);
		// Only on a fresh start, since a recreated activity has already handled its intent; at
		// this point the pager has no fragments yet, so rebuildPages finds none and the query is
		// only stored and saved.
		if (savedInstanceState == null) {
			handleIntent(getIntent());
		}

		setContentView(R.layout.activity_main);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The support library creates the last page of a pager transaction first, so the
		// resources that SoundsScreen shares with the other pages are set before any of them.
		SoundsScreen.res = getResources();
		getActionBar().setDisplayHomeAsUpEnabled(true);

		viewPager = (ViewPager) findViewById(R.id.pager);
		// Every page stays added: the side menu's groupings are answered by SoundsScreen and
		// rebuild ChecklistFragment.
		viewPager.setOffscreenPageLimit(pageTitles.length - 1);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Positions follow pageTitles; the default case serves the last page.
				switch (position) {
				case 0:
					return new SoundsScreen();
				case 1:
					return new ChecklistFragment();
				case 2:
					return new PersonalListFragment();
				case 3:
					return new NameToPictureFragment();
				case 4:
					return new PictureToNameFragment();
				default:
					return new SoundToBirdFragment();
				}
			}

			@Override
			public int getCount() {
				return pageTitles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return pageTitles[position];
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Refreshing only when the flag is set avoids reloading My Lists on every swipe;
				// lowering it afterwards makes one change cause one refresh.
				if (position == 2 && ListDataUpdated) {
					((PersonalListFragment) getFragmentbyPosition(2)).updateViewContent();
					ListDataUpdated = false;
				}
			}
		});
	}

	/**
	 * The pager's fragment at a position, found by the tag FragmentPagerAdapter gives it.
	 */
	public Fragment getFragmentbyPosition(int position) {
		// FragmentPagerAdapter tags each fragment with the pager id and an item id that defaults
		// to the position, e.g. "android:switcher:", the pager id, ":2" for My Lists; the result
		// is null until that page has been instantiated.
		return getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + position);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent pointing at the newest intent, such as the latest search.
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			searchValue = intent.getStringExtra(SearchManager.QUERY);
			new SearchRecentSuggestions(this, SuggestionsProvider.AUTHORITY, SuggestionsProvider.MODE)
					.saveRecentQuery(searchValue, null);
			rebuildPages();
		}
	}

	/**
	 * Reloads the sounds grid and the checklist for the current search, once they exist.
	 */
	private void rebuildPages() {
		SoundsScreen soundsScreen = (SoundsScreen) getFragmentbyPosition(0);
		ChecklistFragment checklistFragment = (ChecklistFragment) getFragmentbyPosition(1);
		// Both pages must exist; otherwise nothing is rebuilt and only searchValue changes.
		if (soundsScreen != null && checklistFragment != null) {
			// Reuses the inflater and container each page keeps in static fields.
			soundsScreen.soundsScreenStartupEvents(SoundsScreen.SoundsScreenInflater,
					SoundsScreen.SoundsScreenViewGroupContainer);
			checklistFragment.checklistStartupEvents(ChecklistFragment.ChecklistInflater,
					ChecklistFragment.ChecklistViewGroupContainer);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
		searchView = new SearchView(getActionBar().getThemedContext());
		// Binds the view to this activity's searchable configuration, so a submitted query arrives
		// as an ACTION_SEARCH intent that handleIntent reads.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				searchValue = "";
				rebuildPages();
				// Returning false lets SearchView carry out its own collapse once the filter is
				// cleared.
				return false;
			}
		});
		menu.add("Search").setIcon(android.R.drawable.ic_menu_search).setActionView(searchView)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button, enabled as up in onCreate, toggles the drawer at the start edge instead
		// of navigating up.
		if (item.getItemId() == android.R.id.home) {
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(GravityCompat.START);
			} else {
				drawerLayout.openDrawer(GravityCompat.START);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
