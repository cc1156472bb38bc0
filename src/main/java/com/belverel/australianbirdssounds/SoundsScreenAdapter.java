/*
 * Supplies a sticky-header grid with one button per bird sound, grouped under headers. getView
 * builds each button from parallel lists: names gives the label, and dataNames gives both a
 * drawable and a raw sound id. One shared click listener plays that sound through the MediaPlayer
 * held in MainActivity.mp, releasing any earlier player first. Header views come from static lists
 * of header names, optional scientific names and per-group item counts, which each constructor
 * call overwrites, so all instances share the latest set.
 */
package com.belverel.australianbirdssounds;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.ArrayList;

public class SoundsScreenAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {
	
	
	//STICKY HEADERS
	  int headerType;	
	  /**
	   * Static and shared by every instance, and the constructor replaces all three lists; entry i
	   * is the number of grid items under header i.
	   */
	  public static ArrayList<Integer> itemsPerGroup = new ArrayList<Integer>();
	  public static ArrayList<String> headersList = new ArrayList<String>();
	  public static ArrayList<String> headersListScientific = new ArrayList<String>();
	  
	  ArrayList<String> scientificNames = new ArrayList<String>();	
	  ArrayList<String> names = new ArrayList<String>();
	  /**
	   * Parallel to names by position; each entry is used as a resource name for both a drawable
	   * and a raw sound.
	   */
	  ArrayList<String> dataNames = new ArrayList<String>();
	  public Activity myActivity;

	  private Context context;
	  public Drawable ButtonImage;
	  ViewHolder viewHolder;
	  
	  // constructor
	public SoundsScreenAdapter(Context c, ArrayList<String> names,ArrayList<String> scientificNames, ArrayList<String> dataNames, ArrayList<String> headersList, ArrayList<String> headersListScientific, ArrayList<Integer> itemsPerGroup, int HeaderType,	  	Activity myActivity) 
	{
		context = c;
		this.names = names;
		this.scientificNames = scientificNames;
		this.dataNames = dataNames;

		this.myActivity = myActivity;
		this.headerType = HeaderType;
		// Assigning the statics here means creating a second adapter changes the headers seen by
		// the first.
		SoundsScreenAdapter.itemsPerGroup = itemsPerGroup;
		SoundsScreenAdapter.headersList = headersList;
		SoundsScreenAdapter.headersListScientific = headersListScientific;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
		// Resolves the drawable id by name at bind time; getIdentifier returns 0 when no drawable
		// has that name.
		int currentImage = SoundsScreen.res.getIdentifier(dataNames.get(position), "drawable",  context.getPackageName());		  
		
				if (convertView == null) 
				{ // if it's not recycled, initialize some attributes
					convertView = inflater.inflate(R.layout.soundsscreenbutton,null);
					
					
					viewHolder = new ViewHolder();
					viewHolder.button = (Button)convertView.findViewById(R.id.grid_button);
					
					
					convertView.setTag(viewHolder);
				} 
				else			
				{
					  // A recycled row already carries its holder in the tag, so only the button
					  // reference is refreshed.
					  viewHolder = (ViewHolder) convertView.getTag();    		  
					  viewHolder.button = (Button)convertView.findViewById(R.id.grid_button);
				}		   
				
			viewHolder.button.setText(names.get(position));
			viewHolder.button.setBackgroundDrawable(context.getResources().getDrawable(currentImage));
			  viewHolder.button.setGravity(Gravity.BOTTOM);			
			  viewHolder.button.setPadding(8, 8, 0, 0);
			  
			  // the tag holds the raw sound resource id played on click
			  viewHolder.button.setTag(SoundsScreen.getResId(dataNames.get(position),R.raw.class));
				// Every button shares this one listener, which relies on the tag set just above to
				// know which sound to play.
				viewHolder.button.setOnClickListener(playSound);	
				viewHolder.button.setTextAppearance(context, R.style.buttonStyle );
				
				// Runs on every bind, so recycled buttons are registered again each time they are
				// reused.
				myActivity.registerForContextMenu(viewHolder.button);
		return convertView; 
	}
	
	 View.OnClickListener playSound = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tag is a boxed id, so it goes through text and back to an int.
				String buttonTag = view.getTag().toString();
				int tag = Integer.parseInt(buttonTag);
				// Releasing the previous player stops it before the next sound starts, so only one
				// sound plays at a time.
				if(MainActivity.mp != null)
				{
					MainActivity.mp.reset();
					MainActivity.mp.release();
				}
				MainActivity.mp = MediaPlayer.create(context, tag);
				MainActivity.mp.start();
			}
		};
		
	
	public int getCount()  { return names.size(); }

	public Object getItem(int position) {	return names.get(position);}

	/**
	 * The position doubles as the id, so ids follow position rather than a particular bird.
	 */
	public long getItemId(int position) {	return position; }

	public class ViewHolder {		
			Button button;		
		}	
	
	//STICKY HEADERS
	  protected class ViewHeaderHolder { 
		   public TextView textView; 
		   public TextView scientificTextView; 
		  }
	
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
	    final ViewHeaderHolder holder; 
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
			    
			    if (convertView == null) {
			     // headerType is a layout resource id passed in by the caller and inflated for
			     // each header.
			     convertView = inflater.inflate(headerType, parent, false); 
			     holder = new ViewHeaderHolder(); 
			     holder.textView = (TextView)convertView.findViewById(android.R.id.text1);
			     
			     holder.scientificTextView = (TextView)convertView.findViewById(R.id.scientificFamilyName);
			     convertView.setTag(holder); 
			    } else {
			     holder = (ViewHeaderHolder) convertView.getTag(); 
			    }

			    String headerText = headersList.get(position).toString(); 
			    holder.textView.setText(headerText); 
			    // When no scientific names are given, the second text view is left untouched.
			    if(headersListScientific.size() > 0)
			    {
			    	String headerScientificText = headersListScientific.get(position); 
			    	holder.scientificTextView.setText(headerScientificText); 
			    }
			    
			    return convertView; 
			  }
	
	@Override
	public int getNumHeaders() 
	{
	    return headersList.size(); 
	}

	@Override
	public int getCountForHeader(int position) 
	{
	  // With itemsPerGroup [3, 5], header 0 covers items 0 to 2 and header 1 covers items 3 to 7.
	  return itemsPerGroup.get(position);
	 }		

}
