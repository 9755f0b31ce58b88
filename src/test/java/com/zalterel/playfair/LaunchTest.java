/*
 * Resolves the launcher activity and builds it with the MAIN intent. It then checks that the
 * screen is Presentation, with the title "Playfair", a typeface on the title and a "Start" button.
 */
package com.zalterel.playfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: resolves the manifest's MAIN/LAUNCHER activity as a launcher does, starts it
 * and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launcherStartsPresentation() throws Exception {
		// setPackage limits the lookup to this application's own manifest.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		// asSubclass turns the resolved class name into an Activity type for Robolectric, and
		// throws ClassCastException if the component is not an Activity.
		Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main)
				.setup().get();
		TextView title = screen.findViewById(R.id.textView1);
		TextView start = screen.findViewById(R.id.bstart);
		// This line is printed only for reading in the test output. The assertions below do the
		// checking.
		System.out.println(screen.getClass().getSimpleName() + ": " + title.getText() + " [" + start.getText() + "]");
		assertEquals(Presentation.class, screen.getClass());
		assertEquals("Playfair", title.getText().toString());
		assertNotNull(title.getTypeface());
		assertEquals("Start", start.getText().toString());
	}
}
