/*
 * Checks the reminder chain. AlarmSetup schedules a repeating wake-up alarm at the interval stored
 * under prefSyncFrequency, or cancels it for 0. The alarm's broadcast reaches TimeAlarm, which
 * posts a notification that opens Quote. Boot schedules the alarm too, and a value picked in
 * Settings is applied once Quote gets the settings result.
 */
package com.blogspot.seldalin.geback4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static ScheduledAlarm alarm() {
		// Reads the shadow's next scheduled alarm; null means none is set.
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	static void setFrequency(String minutes) {
		// The preference holds minutes as a string, as the Settings list stores it.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("prefSyncFrequency", minutes).commit();
	}

	static void assertRemindsEvery(long minutes) {
		ScheduledAlarm alarm = alarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// Minutes become milliseconds: 60 gives 3,600,000 and 1440 gives 86,400,000.
		assertEquals(minutes * 60 * 1000, alarm.getIntervalMs());
		// The alarm's PendingIntent must be aimed at TimeAlarm.
		Intent fires = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(TimeAlarm.class.getName(), fires.getComponent().getClassName());
	}

	@Test
	public void alarmSetupSchedulesAtThePrefIntervalAndCancelsForOff() {
		setFrequency("60");
		AlarmSetup setup = Robolectric.buildActivity(AlarmSetup.class).setup().get();
		assertRemindsEvery(60);
		assertEquals("تم تحديد فترة التذكير", ShadowToast.getTextOfLatestToast());
		assertTrue(setup.isFinishing());

		setFrequency("0");
		Robolectric.buildActivity(AlarmSetup.class).setup();
		assertNull(alarm());
	}

	@Test
	public void theAlarmPostsANotificationThatOpensQuote() throws Exception {
		Robolectric.buildActivity(AlarmSetup.class).setup();
		alarm().operation.send();
		// The broadcast is queued on the main looper; idling it delivers the broadcast to
		// TimeAlarm before the notification is read.
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(app().getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Quote.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void bootSchedulesTheAlarm() {
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// No frequency is stored in this test, so 1440 minutes is the value used when the
		// preference is unset.
		assertRemindsEvery(1440);
	}

	@Test
	public void aNewFrequencyFromSettingsTakesEffectOnReturn() {
		Quote quote = ShareTest.quote();
		shadowOf(quote).clickMenuItem(R.id.menu_settings);
		Intent intent = shadowOf(quote).getNextStartedActivity();
		Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
		settings.getListView().performItemClick(null, 0, 0); // the reminder preference
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the third entry of the reminder list, which the last assertion shows to be 720
		// minutes.
		dialog.getListView().performItemClick(null, 2, 2);
		dialog.dismiss(); // the list's own dismiss is posted to a view that the host never runs
		shadowOf(Looper.getMainLooper()).idle();
		settings.finish();

		// Quote starts AlarmSetup on this result even though it is RESULT_CANCELED, the code a
		// screen closed with finish() returns.
		shadowOf(quote).receiveResult(intent, Activity.RESULT_CANCELED, null);
		Intent setup = shadowOf(quote).getNextStartedActivity();
		assertEquals(AlarmSetup.class.getName(), setup.getComponent().getClassName());
		Robolectric.buildActivity(AlarmSetup.class, setup).setup();
		assertRemindsEvery(720);
	}
}
