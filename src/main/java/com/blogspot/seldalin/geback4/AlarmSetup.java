/*
 * Applies the reminder schedule and then closes itself. It reads prefSyncFrequency as minutes,
 * then either registers or cancels a repeating TimeAlarm broadcast, shows a toast and finishes, so
 * it never stays on screen. Quote starts it on first launch and when the settings screen returns.
 */
package com.blogspot.seldalin.geback4;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.Toast;

    ////////////////////////////////////////////////////////////////////////////
    //AlarmSetup : Alarm to activate TimeAlarm service
    ////////////////////////////////////////////////////////////////////////////
    
	public class AlarmSetup extends Activity {
	
	   AlarmManager am;
	   public static final String APP_NAME = "صور مساء الخير";   // Application Name

		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
		    setTitle(APP_NAME);
	    	
	        // Read user preferences
	        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
	        int iFrequency = 0;
	        
	        String sFrequency = pref.getString("prefSyncFrequency","1440"); 
	        // An empty string means no reminder and leads to the cancel branch. The default 1440
	        // is used only when the key is absent.
	        if(sFrequency.length() == 0)
	        	iFrequency = 0;		
	        else 
	        	iFrequency = Integer.parseInt(sFrequency);

		    //---- use the setContentView() method to populate the
		    // current activity with the XML layout
		    setContentView(R.layout.alarmsetup);

		    // real timer management
	        am=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
	        Intent i = new Intent(this, TimeAlarm.class);
	        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same TimeAlarm
	        // intent. AlarmManager matches alarms by that intent, so setRepeating overwrites the
	        // previous alarm and cancel removes it.
	        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
	        if(iFrequency != 0){
	        	// Minutes become milliseconds. The default 1440 gives 1440 * 60 * 1000 =
	        	// 86,400,000 ms, one day. The first broadcast is due at once because the start
	        	// time is now.
	        	long lRepeatTime = iFrequency * 60  * 1000; 
	        	am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),lRepeatTime,pi);
			    Toast.makeText(this, "تم تحديد فترة التذكير", Toast.LENGTH_LONG).show();
	        }else{
	        	am.cancel(pi);
			    Toast.makeText(this, "تم تحديد فترة التذكير", Toast.LENGTH_LONG).show();
	        }
		    
		    finish();
		}
	
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.alarmsetup, menu);
	        return true;
	    }
    }
