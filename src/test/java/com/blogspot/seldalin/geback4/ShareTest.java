/*
 * Checks Quote's outgoing actions: sharing the picture as a JPEG written to the cache, setting it
 * as wallpaper, sharing the app's store link, and opening market links. It also covers the toast
 * when no market app resolves, the About screen, and the back key leading to ExitAd and its
 * buttons. Each action is traced through the intent the shadow records as started.
 */
package com.blogspot.seldalin.geback4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	// A Quote on picture 1, past its first start's AlarmSetup
	static Quote quote() {
		Quote quote = QuoteTest.start();
		// Consumes the AlarmSetup intent from the first start, so later started() calls see only
		// what the test triggers.
		shadowOf(quote).getNextStartedActivity();
		return quote;
	}

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	// The intent that a chooser started by the activity offers
	static Intent chosen(Activity activity) {
		Intent chooser = started(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A chooser wraps the real intent in EXTRA_INTENT; this unwraps it after confirming the
		// outer action.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static void assertMarket(String uri, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	static void assertSharesApp(Activity activity) {
		Intent share = chosen(activity);
		assertEquals("text/plain", share.getType());
		// Only the tail is fixed, so any text placed before the store link passes.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://play.google.com/store/apps/details?id=com.blogspot.seldalin.geback4"));
	}

	@Test
	public void sharePictureWritesItToTheCache() throws Exception {
		Quote quote = quote();
		quote.findViewById(R.id.btShare).performClick();
		Intent share = chosen(quote);
		assertEquals("image/jpeg", share.getType());
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared URI must be a file URI for Image.jpeg in the cache directory, where the
		// picture is written.
		File file = new File(quote.getCacheDir(), "Image.jpeg");
		assertEquals(Uri.fromFile(file), uri);
		int picture = BitmapFactory.decodeStream(quote.getAssets().open("m1.jpg")).getPixel(0, 0);
		Bitmap written = BitmapFactory.decodeFile(file.getPath());
		// The asset's corner pixel is compared with the written file's centre pixel, so the check
		// relies on the picture having that colour at both points.
		assertEquals(picture, written.getPixel(written.getWidth() / 2, written.getHeight() / 2));

		// The menu path must also offer a JPEG through a chooser.
		shadowOf(quote).clickMenuItem(R.id.menu_share);
		assertEquals("image/jpeg", chosen(quote).getType());
	}

	@Test
	public void setWallpaperHandsThePictureOn() throws Exception {
		Quote quote = quote();
		// Moving to picture 2 first shows that the wallpaper follows the current picture rather
		// than the first.
		quote.findViewById(R.id.btNext).performClick();
		quote.findViewById(R.id.btSetWallpaper).performClick();
		assertEquals("تم تحديد الصورة كخلفية", ShadowToast.getTextOfLatestToast());
		int picture = BitmapFactory.decodeStream(quote.getAssets().open("m2.jpg")).getPixel(0, 0);
		WallpaperManager wallpaper = WallpaperManager.getInstance(quote);
		assertEquals(picture, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));

		// Clearing the toast makes the next assertion come from the menu path alone.
		ShadowToast.reset();
		shadowOf(quote).clickMenuItem(R.id.menu_SetWallpaper);
		assertEquals("تم تحديد الصورة كخلفية", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareTheAppFromTheMenu() {
		Quote quote = quote();
		shadowOf(quote).clickMenuItem(R.id.menu_shareapp);
		assertSharesApp(quote);
	}

	@Test
	public void marketLinks() {
		Quote quote = quote();
		quote.findViewById(R.id.btmarket).performClick();
		assertMarket("market://search?q=pub:Sample Studio", started(quote));
		shadowOf(quote).clickMenuItem(R.id.menu_ourapps);
		assertMarket("market://search?q=pub:Sample Studio", started(quote));
		shadowOf(quote).clickMenuItem(R.id.menu_rateapp);
		assertMarket("market://details?id=com.blogspot.seldalin.geback4", started(quote));
	}

	@Test
	public void withoutAMarketTheMenuToastsAndTheButtonStaysSilent() {
		Quote quote = quote();
		// With activity checking on, starting an intent that no activity resolves throws
		// ActivityNotFoundException, and the host has no market app.
		shadowOf(quote.getApplication()).checkActivities(true);
		quote.findViewById(R.id.btmarket).performClick();
		// The button swallows that failure without a toast, while the menu items show one.
		assertNull(ShadowToast.getLatestToast());
		shadowOf(quote).clickMenuItem(R.id.menu_rateapp);
		assertEquals("Can not access the market", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		shadowOf(quote).clickMenuItem(R.id.menu_ourapps);
		assertEquals("Can not access the market", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsTheLinkInTheAppFont() {
		Quote quote = quote();
		shadowOf(quote).clickMenuItem(R.id.menu_about);
		Intent intent = started(quote);
		assertEquals(About.class.getName(), intent.getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class, intent).setup().get();
		TextView web = about.findViewById(R.id.txweb);
		assertEquals("SampleApps.example", web.getText().toString());
		URLSpan[] links = web.getUrls();
		assertEquals("http://SampleApps.example", links[0].getURL());
		// The link's typeface must equal a freshly created app font.
		assertEquals(farsi.GetFarsiFont(about), web.getTypeface());
		assertEquals("صور مساء الخير", about.getTitle().toString());
	}

	@Test
	public void backOpensTheExitScreenWhoseButtonsWork() {
		Quote quote = quote();
		// Both the down and the up phase are sent, as a real key press would deliver them.
		quote.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		quote.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Intent intent = started(quote);
		assertEquals(ExitAd.class.getName(), intent.getComponent().getClassName());
		// Quote finishes itself when handing over to ExitAd.
		assertTrue(quote.isFinishing());

		ExitAd exit = Robolectric.buildActivity(ExitAd.class, intent).setup().get();
		exit.findViewById(R.id.btn_shareapp).performClick();
		assertSharesApp(exit);
		exit.findViewById(R.id.btn_load).performClick();
		assertMarket("market://search?q=pub:Sample Studio", started(exit));
		exit.findViewById(R.id.btn_later).performClick();
		assertTrue(exit.isFinishing());
	}
}
