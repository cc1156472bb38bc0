/*
 * Registers the recent-search suggestions provider under this authority, storing queries only,
 * through SearchRecentSuggestionsProvider's setup in the constructor.
 */
package com.belverel.australianbirdssounds;

import android.content.SearchRecentSuggestionsProvider;

public class SuggestionsProvider extends SearchRecentSuggestionsProvider
{
	public final static String AUTHORITY = "com.belverel.australianbirdssounds.SuggestionsProvider";
	public final static int MODE = DATABASE_MODE_QUERIES;
	
	public SuggestionsProvider() 
	{
        setupSuggestions(AUTHORITY, MODE);
    }
}
