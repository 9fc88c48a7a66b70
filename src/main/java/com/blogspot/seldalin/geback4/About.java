/*
 * Shows the help screen in fixed portrait orientation. One text view gets the font from
 * farsi.GetFarsiFont, and Linkify turns its text into a web link; the title also goes through
 * farsi.Convert.
 */
package com.blogspot.seldalin.geback4;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Pattern;

////////////////////////////////////////////////////////////////////////////
// About : Help Screen
////////////////////////////////////////////////////////////////////////////

	public class About extends Activity {
		public static final String APP_NAME = "صور مساء الخير 4";

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.activity_about);
		     //Set Portrait Mode
		     setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
		     
		     // Web link
		     TextView tw = (TextView)findViewById(R.id.txweb);
		     Typeface farsiFont = farsi.GetFarsiFont(this);

		     tw.setTypeface(farsiFont);
		     String s = "SampleApps.example";
		     s = farsi.Convert(s);
		     tw.setText(s);
		      	
		     Pattern pattern = Pattern.compile("SampleApps.example");
		     Linkify.addLinks(tw, pattern, "http://");
		     setTitle(farsi.Convert("صور مساء الخير"));
		}
	}
