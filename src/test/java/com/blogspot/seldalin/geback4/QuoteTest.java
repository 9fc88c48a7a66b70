/*
 * Drives Quote under Robolectric and checks which picture asset it shows after buttons, swipes and
 * restarts. It also checks that the browse position wraps and persists, that AlarmSetup starts
 * only the first time, and that an interstitial shows only on some actions.
 */
package com.blogspot.seldalin.geback4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

	static Quote start() {
		// setup() runs create, start, resume and visible, so the layout and the first picture are
		// in place.
		return Robolectric.buildActivity(Quote.class).setup().get();
	}

	// The picture on screen is asset m<n>.jpg
	static void assertShows(int n, Quote quote) throws IOException {
		ImageView image = quote.findViewById(R.id.mImage);
		// One pixel of the displayed bitmap is compared with the same pixel of the decoded asset,
		// so the check depends on the shown bitmap matching the asset at (160, 240).
		int shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(160, 240);
		InputStream picture = quote.getAssets().open("m" + n + ".jpg");
		assertEquals("m" + n + ".jpg", BitmapFactory.decodeStream(picture).getPixel(160, 240), shown);
	}

	static void swipe(Activity activity, float fromX, float toX) {
		// Down, move and up come 40 ms apart along y 300; a 220-pixel horizontal drag in that time
		// is reported as a fling.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	static Quote startAt(int position) {
		// commit() writes synchronously, so the position is in the "state" file before Quote reads
		// it during start().
		RuntimeEnvironment.getApplication().getSharedPreferences("state", Context.MODE_PRIVATE).edit().putInt("lastpos", position).commit();
		return start();
	}

	@Test
	public void startShowsFirstPictureAndSetsUpTheAlarmOnce() throws IOException {
		Quote quote = start();
		assertShows(1, quote);
		assertEquals(Quote.APP_NAME, quote.getTitle().toString());
		for (int id : new int[] {R.id.btNext, R.id.btPrev, R.id.btShare, R.id.btSetWallpaper, R.id.btmarket, R.id.adView})
			assertNotNull(quote.findViewById(id));
		Intent setup = shadowOf(quote).getNextStartedActivity();
		assertEquals(AlarmSetup.class.getName(), setup.getComponent().getClassName());

		Quote again = start();
		// A second start in the same test launches nothing, so the first start leaves a stored
		// trace that skips AlarmSetup.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void nextByButtonAndSwipeRight() throws IOException {
		Quote quote = start();
		quote.findViewById(R.id.btNext).performClick();
		assertShows(2, quote);
		swipe(quote, 50, 270);
		assertShows(3, quote);
	}

	@Test
	public void previousByButtonAndSwipeLeft() throws IOException {
		Quote quote = startAt(50);
		quote.findViewById(R.id.btPrev).performClick();
		assertShows(49, quote);
		swipe(quote, 270, 50);
		assertShows(48, quote);
	}

	@Test
	public void browsingWrapsAtBothEnds() throws IOException {
		// 130 is the last picture here: Next wraps to 1, and Prev from 1 wraps back to 130.
		Quote quote = startAt(130);
		quote.findViewById(R.id.btNext).performClick();
		assertShows(1, quote);
		quote.findViewById(R.id.btPrev).performClick();
		assertShows(130, quote);
	}

	@Test
	public void positionIsKeptForTheNextStart() throws IOException {
		Quote quote = start();
		quote.findViewById(R.id.btNext).performClick();
		quote.findViewById(R.id.btNext).performClick();
		assertShows(3, start());
	}

	@Test
	public void interstitialOnFirstAndEleventhActionAtMostTwice() {
		Quote quote = start();
		List<Integer> shownAt = new ArrayList<Integer>();
		for (int action = 1; action <= 25; action++) {
			// Logs are cleared each round so only this action's "Ads" entry counts; actions
			// alternate, starting with Prev.
			ShadowLog.clear();
			quote.findViewById(action % 2 == 0 ? R.id.btNext : R.id.btPrev).performClick();
			if (!ShadowLog.getLogsForTag("Ads").isEmpty())
				shownAt.add(action);
		}
		assertEquals(List.of(1, 11), shownAt);
	}
}
