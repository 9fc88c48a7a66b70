/*
 * Re-applies the reminder schedule from preferences whenever this receiver gets a broadcast,
 * without checking the intent's action. It repeats AlarmSetup's parsing and set-or-cancel logic
 * with no UI, which matters after a reboot because AlarmManager alarms are cleared then.
 */
package com.blogspot.seldalin.geback4;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

    ////////////////////////////////////////////////////////////////////////////
    //BootCompleteReceiver : used to start AlarmSetup at boot
    ////////////////////////////////////////////////////////////////////////////	

    public class BootCompleteReceiver extends BroadcastReceiver {
        AlarmManager am;
        private Context mContext;

        @Override
        public void onReceive(Context context, Intent intent) 
        {
            // AlarmSetup() reads the context from this field, so the field must be stored before
            // that call. The method cannot be used on its own before onReceive has run.
            mContext=context;
            
            // Setup Alarm
            AlarmSetup();
        }
        
        public void AlarmSetup()
        {
	        // Read user preferences
	        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
	        int iFrequency = 0;
	        
	        String sFrequency = pref.getString("prefSyncFrequency","1440"); 
	        if(sFrequency.length() == 0)
	        	iFrequency = 0;		
	        else 
	        	iFrequency = Integer.parseInt(sFrequency);

	        AlarmManager am=(AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
	        Intent i = new Intent(mContext, TimeAlarm.class);
	        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
	        if(iFrequency != 0){
	                // The preference is in minutes; for example, 60 gives 60 * 60 * 1000 =
	                // 3,600,000 ms between broadcasts.
	                long lRepeatTime = iFrequency * 60 * 1000; 
	                am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),lRepeatTime,pi);
	        }else{
	                am.cancel(pi);
	        }   	
        }
    }
