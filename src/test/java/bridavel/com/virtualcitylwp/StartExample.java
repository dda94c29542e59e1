/*
 * Renders the launcher activity and the wallpaper to PNG files. The activity is found from the
 * package's launch intent, set up, and drawn through its decor view into a bitmap. The wallpaper
 * comes from WallpaperHost's shared bitmap, saved once right after the first frame and again after
 * three seconds of main-looper time.
 */
package bridavel.com.virtualcitylwp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test (README: start command): launches the manifest's launcher activity
 * and saves its screen, then plays the wallpaper host for CarServices and saves its first frame
 * and one a few seconds later, all under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartExample {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolving the class from the launch intent follows whichever activity the manifest marks
		// as launcher, without naming it here.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity start = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		View screen = start.getWindow().getDecorView();
		// setup() has laid the decor view out, so its measured size sets the shot's size.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		save(shot, "target/start.png");

		WallpaperHost host = new WallpaperHost(480, 800);
		host.engine.onVisibilityChanged(true);
		save(host.frame, "target/wallpaper-first.png");
		// Three seconds at one frame per 40 ms runs about 75 more frames, all drawn over the same
		// bitmap, so the second file shows the scene moved on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		save(host.frame, "target/wallpaper-later.png");
		System.out.println("Saved target/start.png, target/wallpaper-first.png and target/wallpaper-later.png ("
				+ host.posts + " wallpaper frames drawn)");
	}

	/**
	 * The path is relative, so target/ must already exist in the working directory or
	 * FileOutputStream throws. PNG is lossless, so the quality value of 100 has no effect.
	 */
	private static void save(Bitmap bitmap, String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
