/*
 * Walks the app screen by screen under Robolectric. It resolves the launcher intent, builds and
 * fully sets up that activity, lets queued main-thread work run, then logs and renders the
 * activity's window. The intent that screen started becomes the next one to open, so the walk
 * stops when a screen starts nothing or after the fifth screen. print, which UpdateExample also
 * uses, writes the visible view tree as one indented line per view.
 */
package com.galvitor.talent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (not part of the suite): opens the launcher activity of the manifest with its
 * Application as a user does, and also opens each screen it starts, like the system would. Every
 * screen's shown views are printed and drawn to target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		for (int n = 1; intent != null && n <= 5; n++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Idling the main looper runs work the activity posted during setup, so the dump and
			// the image show the settled screen.
			shadowOf(Looper.getMainLooper()).idle();
			View decor = activity.getWindow().getDecorView();
			System.out.println("== screen " + n + ": " + type.getSimpleName() + " \"" + activity.getTitle() + "\"");
			print(decor, 0);
			// The bitmap takes the decor view's laid-out size; createBitmap rejects a zero width
			// or height.
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			// The target directory must already exist, or opening the file throws.
			try (FileOutputStream out = new FileOutputStream("target/start-" + n + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved target/start-" + n + ".png");
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	static void print(View view, int depth) {
		// A hidden view is skipped together with its whole subtree.
		if (!view.isShown()) return;
		// The indent is two spaces per level; for example, depth 2 puts four spaces before the
		// class name.
		StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
		if (view.getId() > 0) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				// an id made in code
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), depth + 1);
			}
		}
	}
}
