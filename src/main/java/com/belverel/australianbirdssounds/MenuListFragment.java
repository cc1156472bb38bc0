/*
 * Builds a side menu from the menulist layout and gives each row a click action. Most rows fire an
 * ACTION_VIEW intent at a store listing, a mailto address or a web address read from string
 * resources. One row sends a share intent and one clears recent search suggestions. The two
 * settings rows store a label in menuSelected, then register and open a context menu;
 * onCreateContextMenu reads that label to choose which grouping menu to build. onCreateView must
 * run before onActivityCreated, since every row is looked up inside the view it stores, and the
 * buy row is hidden when MainActivity.mIsPremium is set.
 */
package com.belverel.australianbirdssounds;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.widget.ShareActionProvider;

public class MenuListFragment extends Fragment {
	
	LayoutInflater inflater;
	/**
	 * Root of the inflated menu. It is set in onCreateView, and onActivityCreated finds every row
	 * inside it, so that order of calls is required.
	 */
	View myMenuList;
	/**
	 * Written by the two settings rows just before their context menu opens, and compared by
	 * onCreateContextMenu against the same literal strings, so the text must match in both places.
	 * It starts empty, so a context menu opened any other way gets no items from this fragment.
	 */
	public String menuSelected="";
	ShareActionProvider mShareActionProvider;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// With a null parent the root is not attached here; the fragment manager attaches the
		// returned view, and the root's own layout_ attributes have no parent to resolve against.
		myMenuList = inflater.inflate(R.layout.menulist, null);
		
		return myMenuList;
	} 

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        ImageView shareImage = (ImageView) myMenuList.findViewById(R.id.shareIcon);        
		// The share row shows the platform's stock share icon rather than a drawable from this
		// app.
		shareImage.setImageResource(android.R.drawable.ic_menu_share);
		
 
		//Explore Australian Birds Sounds APP
		LinearLayout exploreAustralianBirdsHeader = (LinearLayout) myMenuList.findViewById(R.id.ExploreAustralianBirdsSoundsRow);
		// Each explore row is made visible in code, so it shows whatever visibility the layout
		// gives it by default.
		exploreAustralianBirdsHeader.setVisibility(View.VISIBLE);
		exploreAustralianBirdsHeader.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
                String detailsUrl = "market://details?id=" + "com.belverel.australianbirdssoundsnoads";  
                Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                detailsIntent.setData(Uri.parse(detailsUrl));  
                startActivity(detailsIntent);  
            }  
        });
		
		//Explore Asian Birds Sounds APP
		LinearLayout exploreAsianBirdsHeader = (LinearLayout) myMenuList.findViewById(R.id.ExploreAsianBirdsSoundsRow);
		exploreAsianBirdsHeader.setVisibility(View.VISIBLE);
		exploreAsianBirdsHeader.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
                String detailsUrl = "market://details?id=" + "com.belverel.asianbirdssoundsnoads";  
                Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                detailsIntent.setData(Uri.parse(detailsUrl));  
                startActivity(detailsIntent);  
            }  
        });
		
		//Explore African Birds Sounds APP
		LinearLayout exploreAfricanBirdsHeader = (LinearLayout) myMenuList.findViewById(R.id.ExploreAfricanBirdsSoundsRow);
		exploreAfricanBirdsHeader.setVisibility(View.VISIBLE);
		exploreAfricanBirdsHeader.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
                String detailsUrl = "market://details?id=" + "com.belverel.africanbirdssoundsnoads";  
                Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                detailsIntent.setData(Uri.parse(detailsUrl));  
                startActivity(detailsIntent);  
            }  
        });
		
		//Explore Birds Of Prey Sounds APP
		LinearLayout exploreBirdsofPreyHeader = (LinearLayout) myMenuList.findViewById(R.id.ExploreBirdsOfPreySoundsRow);
		exploreBirdsofPreyHeader.setVisibility(View.VISIBLE);
		exploreBirdsofPreyHeader.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
                String detailsUrl = "market://details?id=" + "com.belverel.birdsofpreysoundsnoads";  
                Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                detailsIntent.setData(Uri.parse(detailsUrl));  
                startActivity(detailsIntent);  
            }  
        });
		
		//Explore North American Birds Sounds APP
		LinearLayout exploreNorthAmericanBirdsHeader = (LinearLayout) myMenuList.findViewById(R.id.ExploreNorthAmericanBirdsSoundsRow);
		exploreNorthAmericanBirdsHeader.setVisibility(View.VISIBLE);
		exploreNorthAmericanBirdsHeader.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
                String detailsUrl = "market://details?id=" + "com.belverel.northamericanbirdssoundsnoads";  
                Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                detailsIntent.setData(Uri.parse(detailsUrl));  
                startActivity(detailsIntent);  
            }  
        });
		
		//Explore South American Birds Sounds APP
		LinearLayout exploreSouthAmericanBirdsHeader = (LinearLayout) myMenuList.findViewById(R.id.ExploreSouthAmericanBirdsSoundsRow);
		exploreSouthAmericanBirdsHeader.setVisibility(View.VISIBLE);
		exploreSouthAmericanBirdsHeader.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
                String detailsUrl = "market://details?id=" + "com.belverel.southamericanbirdssoundsnoads";  
                Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                detailsIntent.setData(Uri.parse(detailsUrl));  
                startActivity(detailsIntent);  
            }  
        });
		
		//Explore Spanish Birds Sounds APP
		LinearLayout exploreSpanishBirdsHeader = (LinearLayout) myMenuList.findViewById(R.id.ExploreSpanishBirdsSoundsRow);
		exploreSpanishBirdsHeader.setVisibility(View.VISIBLE);
		exploreSpanishBirdsHeader.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
                String detailsUrl = "market://details?id=" + "com.belverel.spanishbirdssoundsnoads";  
                Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                detailsIntent.setData(Uri.parse(detailsUrl));  
                startActivity(detailsIntent);  
            }  
        });
		
		//Explore UK Birds Sounds APP
		LinearLayout exploreUKBirdsHeader = (LinearLayout) myMenuList.findViewById(R.id.ExploreUKBirdsSoundsRow);
		exploreUKBirdsHeader.setVisibility(View.VISIBLE);
		exploreUKBirdsHeader.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
                String detailsUrl = "market://details?id=" + "com.belverel.ukbirdssoundsnoads";  
                Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                detailsIntent.setData(Uri.parse(detailsUrl));  
                startActivity(detailsIntent);  
            }  
        }); 
		
		
		// The two settings rows share one mechanism: the click sets menuSelected and opens a
		// context menu anchored on the tapped row.
		LinearLayout birdSoundsSettingsLL = (LinearLayout) myMenuList.findViewById(R.id.BirdSoundsSettingsRow);
		//Context Menu On Click
		birdSoundsSettingsLL.setOnClickListener(new View.OnClickListener() {
				
		    @Override
		    public void onClick(View v) {
		    	// This must be set before openContextMenu, because onCreateContextMenu reads it
		    	// while the menu is being built.
		    	menuSelected = "Birds Sounds Settings";
		    	// Registering makes this fragment the row's context menu listener, so
		    	// openContextMenu reaches this fragment's onCreateContextMenu; each click
		    	// registers the same row again.
		    	registerForContextMenu(v);
		        getActivity().openContextMenu(v);
		    }
		});	
		
		
		LinearLayout birdListSettingsLL = (LinearLayout) myMenuList.findViewById(R.id.ChecklistSettingsRow);
		//Context Menu On Click
		birdListSettingsLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same sequence as the sounds settings row, with the label that selects the
				// checklist branch of onCreateContextMenu.
				menuSelected = "Checklist Settings";
				registerForContextMenu(v);
				getActivity().openContextMenu(v);
			}
		});	
		
		
		 //Open this app in Google Play to post a review
        LinearLayout reviewBoxLL = (LinearLayout) myMenuList.findViewById(R.id.PostReviewRow);
        reviewBoxLL.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // The running app's own package name is used, so the listing opened is the one
                 // for whichever build is installed.
                 String detailsUrl = "market://details?id=" + getActivity().getPackageName();  
                 Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                 detailsIntent.setData(Uri.parse(detailsUrl));  
                 startActivity(detailsIntent);  
             }
        });
        
        
        LinearLayout emailLL = (LinearLayout) myMenuList.findViewById(R.id.EmailRow);
        emailLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address comes from a string resource and the app name is sent as the subject
                // extra, so both change with resources alone.
                Uri uri = Uri.parse("mailto:" +  getActivity().getApplicationContext().getString(R.string.email));
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getApplicationContext().getString(R.string.app_name));
                startActivity(intent);
            }
        });
        
        
        LinearLayout twitterLL = (LinearLayout) myMenuList.findViewById(R.id.TwitterRow);
        twitterLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The social and website rows read their full URL from string resources, so a
            	// destination changes without touching code.
            	String twitterUrl = getActivity().getApplicationContext().getString(R.string.twitter);
                Intent twitterIntent = new Intent(Intent.ACTION_VIEW);  
                twitterIntent.setData(Uri.parse(twitterUrl));  
                startActivity(twitterIntent);
            }
       });
        
        
        LinearLayout websiteLL = (LinearLayout) myMenuList.findViewById(R.id.WebsiteRow);
        websiteLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String detailsUrl = getActivity().getApplicationContext().getString(R.string.website);
                Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                detailsIntent.setData(Uri.parse(detailsUrl));  
                startActivity(detailsIntent);  
            }
       });
        
        
        LinearLayout facebookLL = (LinearLayout) myMenuList.findViewById(R.id.FacebookRow);
        facebookLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String detailsUrl = getActivity().getApplicationContext().getString(R.string.facebook);
                Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                detailsIntent.setData(Uri.parse(detailsUrl));  
                startActivity(detailsIntent);  
            }
       });
        
        LinearLayout googlePlusLL = (LinearLayout) myMenuList.findViewById(R.id.GooglePlusRow);
        googlePlusLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String detailsUrl = getActivity().getApplicationContext().getString(R.string.googleplus);
                Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                detailsIntent.setData(Uri.parse(detailsUrl));  
                startActivity(detailsIntent);  
            }
       });  
        
        LinearLayout youtubeLL = (LinearLayout) myMenuList.findViewById(R.id.YoutubeRow);
        youtubeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String youtubeUrl = getActivity().getApplicationContext().getString(R.string.youtube);
                Intent youtubeIntent = new Intent(Intent.ACTION_VIEW);  
                youtubeIntent.setData(Uri.parse(youtubeUrl));  
                startActivity(youtubeIntent);  
            }
       }); 
        

        //Explore More Apps
        LinearLayout moreAppsLL = (LinearLayout) myMenuList.findViewById(R.id.ExploreMoreAppsRow);
        moreAppsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = "market://search?q=pub:\"" + getActivity().getApplicationContext().getString(R.string.publisher) + "\"";
                Intent i = new Intent(Intent.ACTION_VIEW);  
                i.setData(Uri.parse(url));  
                startActivity(i);  
            }
        });
        
        
        LinearLayout shareLL = (LinearLayout) myMenuList.findViewById(R.id.ShareRow);

        shareLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain text ACTION_SEND is wrapped in createChooser, so the user picks the
                // target app each time under the title "Share with".
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT,getActivity().getApplicationContext().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "Download the "+getActivity().getApplicationContext().getString(R.string.app_name)+" App from the Google Play Store:"+ " https://play.google.com/store/apps/details?id="+getActivity().getPackageName());
                startActivity(Intent.createChooser(intent, "Share with"));
            }
        });
        
        
        LinearLayout clearSearchLL = (LinearLayout) myMenuList.findViewById(R.id.ClearSearchSettingsRow);
        clearSearchLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AUTHORITY and MODE must be the ones SuggestionsProvider is declared with, so
                // clearHistory deletes the history that provider serves.
                SearchRecentSuggestions suggestions = new SearchRecentSuggestions(getActivity(),
                SuggestionsProvider.AUTHORITY, SuggestionsProvider.MODE);
                suggestions.clearHistory();

                Toast.makeText(getActivity(), "Search Suggestions Cleared", 2000).show();

           }
        });
        

       LinearLayout buyAppLL = (LinearLayout) myMenuList.findViewById(R.id.BuyAppRow);
       buyAppLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The listing opened is this package name with "noads" appended, e.g.
            	// com.example.app becomes com.example.appnoads.
            	String detailsUrl = "market://details?id=" + getActivity().getPackageName() + "noads";
                Intent detailsIntent = new Intent(Intent.ACTION_VIEW);  
                detailsIntent.setData(Uri.parse(detailsUrl));  
                startActivity(detailsIntent);  
            }
       }); 
       
       
       LinearLayout infoLL = (LinearLayout) myMenuList.findViewById(R.id.ShopRow);
       infoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The shop and privacy rows follow the same pattern as the social rows, with their
            	// URL taken from string resources.
            	String url = getActivity().getApplicationContext().getString(R.string.shop);  
                Intent i = new Intent(Intent.ACTION_VIEW);  
                i.setData(Uri.parse(url));  
                startActivity(i);             	
            }
       });    
       
       
       LinearLayout privacyLL = (LinearLayout) myMenuList.findViewById(R.id.PrivacyRow);
       privacyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String url = getActivity().getApplicationContext().getString(R.string.privacy);  
                Intent i = new Intent(Intent.ACTION_VIEW);  
                i.setData(Uri.parse(url));  
                startActivity(i);             	
            }
       });           
              
       
       //Buy App Features
       //if premium then disable buttons for buying app
       if(MainActivity.mIsPremium){
			 // GONE removes the row from layout with no space left behind. The flag is read only
			 // here, so a purchase made later shows only once this view is built again.
			 buyAppLL.setVisibility(View.GONE);
		}	 
        
        

    }
    
    //Context Menu On Click
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
       // Called while the menu opened from a settings row is being built; menuSelected decides
       // which set of items is added.
       super.onCreateContextMenu(menu, v, menuInfo);
       
       if(menuSelected.equals("Birds Sounds Settings")){
    	   // Set before any item is added, so MainActivity.contextMenuSetting names the list whose
    	   // grouping this menu was opened for.
    	   MainActivity.contextMenuSetting="MenuList";
           menu.setHeaderTitle("Birds Sounds Settings");
           // All five items share group 1 and item id 0, so group and id tell which menu an item
           // came from, not which option it is; only the titles differ, and equal order values
           // keep them in insertion order.
           menu.add(1, 0,   0, MainActivity.GroupByFamilyWithHeaders);
           menu.add(1, 0,   0, MainActivity.GroupByFamilyWithNoHeaders);
           menu.add(1, 0,   0, MainActivity.GroupAlphabeticallyWithHeaders);
           menu.add(1, 0,   0, MainActivity.GroupAlphabeticallyWithNoHeaders);
           menu.add(1, 0,   0, "Cancel");
       }
       
       else if(menuSelected.equals("Checklist Settings")){
    	   // Same four grouping titles plus Cancel as the sounds menu, but under group 2 and id 1
    	   // and with a different contextMenuSetting value.
    	   MainActivity.contextMenuSetting="Checklist";
    	   menu.setHeaderTitle("Checklist Settings");
           menu.add(2, 1,   0, MainActivity.GroupByFamilyWithHeaders);
           menu.add(2, 1,   0, MainActivity.GroupByFamilyWithNoHeaders);
           menu.add(2, 1,   0, MainActivity.GroupAlphabeticallyWithHeaders);
           menu.add(2, 1,   0, MainActivity.GroupAlphabeticallyWithNoHeaders);
           menu.add(2, 1,   0, "Cancel");
       }      
       
    } 
    
    
    /**
     * Returns true when PackageManager has a package with the given name (the parameter holds a
     * package name, not a URI). NameNotFoundException is taken as "not installed", and the
     * activity info that GET_ACTIVITIES requests is discarded.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = getActivity().getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    
    
    
}
