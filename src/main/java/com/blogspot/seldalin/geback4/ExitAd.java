/*
 * Offers three choices when the user leaves the viewer: share a text link to this app, open the
 * store search for the publisher, or close. Quote.onBackPressed finishes itself right after
 * starting this screen, so closing here leaves no viewer behind it. Each addListener method must
 * run after setContentView, because it looks up its button in the inflated layout.
 */
package com.blogspot.seldalin.geback4;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

public class ExitAd extends Activity {

  	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_ad);

        addListenerOnButton_shareapp();
        addListenerOnButton_load();
        addListenerOnButton_later();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_exit_ad, menu);
        return true;
    }

    public void addListenerOnButton_shareapp() {

    	ImageButton imagebutton = (ImageButton) findViewById(R.id.btn_shareapp);

    	imagebutton.setOnClickListener(new View.OnClickListener() {
 
    		@Override
    		public void onClick(View v) {

    			App_Share();

    		}
    	});
    }
    
    public void addListenerOnButton_later() {

    	ImageButton imagebutton = (ImageButton) findViewById(R.id.btn_later);

    	// Only this activity is finished; Quote already finished itself before this screen
    	// started, so the user does not return to the viewer.
    	imagebutton.setOnClickListener(new View.OnClickListener() {
 
    		@Override
    		public void onClick(View v) {
    			// Exit
    			finish();

    		}
    	});
    }

    public void addListenerOnButton_load() {

    	ImageButton imagebutton = (ImageButton) findViewById(R.id.btn_load);

    	imagebutton.setOnClickListener(new View.OnClickListener() {
 
    		@Override
    		public void onClick(View v) {

    			// If no app handles market URIs, the exception is swallowed and the tap does
    			// nothing.
    			Uri uri1 = Uri.parse("market://search?q=pub:Sample Studio");
    			Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
    			try{
    				startActivity(goToMarket1);
    			} catch (ActivityNotFoundException e1) {
    			}   
 
    		}
    	});
    }

   /**
    * Builds a plain-text share. Both strings go through farsi.Convert first, and then the store
    * URL with this package name is appended, so the URL itself is never converted. The subject
    * gets a trailing ": ", and the system chooser lets the user pick the target app.
    */
   public void App_Share()
    {
        String link = "  \u00cd\u00e3\u00e1 \u00c8\u00d1\u00e4\u00c7\u00e3\u00cc \u00d5\u00e6\u00d1 \u00d5\u00c8\u00c7\u00cd \u00c7\u00e1\u00ce\u00ed\u00d1 \u00da\u00e1\u00ec \u00cc\u00e6\u00c7\u00e1\u00df \u00da\u00e1\u00ec \u00c7\u00e1\u00d1\u00c7\u00c8\u00d8 \u00c7\u00e1\u00ca\u00c7\u00e1\u00ed";
    	String title = "\u00cd\u00e3\u00e1 \u00c8\u00d1\u00e4\u00c7\u00e3\u00cc \u00d5\u00e6\u00d1 \u00d5\u00c8\u00c7\u00cd \u00c7\u00e1\u00ce\u00ed\u00d1";
    	
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            
            link = farsi.Convert(link);
            title = farsi.Convert(title);
            link = link + "\n https://play.google.com/store/apps/details?id=" + getPackageName() ;
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title + ": ");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }	    
}
