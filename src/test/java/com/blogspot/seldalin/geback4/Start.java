/*
 * Finds the launcher activity from the package manager's launch intent, builds it in Robolectric
 * and prints its title and the stored picture position. It then walks the view tree, printing each
 * button's label and each bitmap image's size and centre colour. It asserts nothing; the printout
 * is the result.
 */
package com.blogspot.seldalin.geback4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start: `mvn -B test -Dtest=Start` opens the app's launcher activity in Robolectric and prints what
// its screen shows.
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is loaded by name, so the test follows whichever activity the manifest marks
		// as launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Screen: " + launcher.getSimpleName() + ", title: " + activity.getTitle());
		// Reads lastpos from the "state" file, with 1 when no position is stored yet.
		System.out.println("Picture: m" + app.getSharedPreferences("state", Context.MODE_PRIVATE).getInt("lastpos", 1) + ".jpg");
		show(activity.findViewById(android.R.id.content));
	}

	static void show(View view) {
		// ImageButton is an ImageView, so it is tested before the ImageView branch to print its
		// description instead of its image.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				show(((ViewGroup) view).getChildAt(i));
		else if (view instanceof Button)
			System.out.println("Button: " + ((Button) view).getText());
		else if (view instanceof ImageButton)
			System.out.println("Button: " + view.getContentDescription());
		else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			Bitmap picture = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
			// The mask drops alpha, leaving six hex digits; opaque red prints #FF0000.
			System.out.printf("Image: %dx%d, colour #%06X%n", picture.getWidth(), picture.getHeight(),
					picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2) & 0xFFFFFF);
		}
	}
}
