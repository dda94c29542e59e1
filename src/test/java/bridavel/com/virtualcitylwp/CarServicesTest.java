/*
 * Robolectric tests for the CarServices live wallpaper: one reads the manifest through the package
 * manager, and the others drive a CubeEngine either through WallpaperHost or by calling gameLogic
 * directly. WallpaperHost gives the engine a bitmap-backed surface and counts posted frames. Each
 * test fixes sprite positions with setCar on the engine's arrays (mCars, mBird, mClouds, mBbuild,
 * mCbase), runs one step, and checks positions, pixels or post counts. Native graphics mode makes
 * drawing into the bitmap produce real pixels that getPixel can read.
 */
package bridavel.com.virtualcitylwp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * At mdpi one dp is one pixel, so the screen is 480 by 800 pixels, matching the sizes given to
 * WallpaperHost.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class CarServicesTest {
	/**
	 * Delayed frames run only when a test advances this main-looper clock with idleFor.
	 */
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

	@Test
	public void manifestListsCarServicesAsALiveWallpaper() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Exactly one service may answer the wallpaper action, and it must be CarServices guarded
		// by BIND_WALLPAPER.
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		assertEquals(CarServices.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		// WallpaperInfo parses the service's wallpaper meta-data, which the query above only
		// returns because of GET_META_DATA.
		WallpaperInfo info = new WallpaperInfo(context, found.get(0));
		assertEquals(context.getString(R.string.description), info.loadDescription(context.getPackageManager()));
	}

	@Test
	public void engineLoadsItsDrawablesAndLaysTheSceneOutForTheDisplayAgainOnSurfaceChange() {
		// The constructor has already run onCreate, onSurfaceCreated and onSurfaceChanged at 480
		// by 800.
		WallpaperHost host = new WallpaperHost(480, 800);
		CarServices.CubeEngine engine = (CarServices.CubeEngine) host.engine;
		assertEquals(480, engine.mImg_BG.getWidth());
		assertEquals(800, host.service.mMaxY);
		// Switching to landscape first makes resources read during the second onSurfaceChanged see
		// the 800 by 480 configuration.
		RuntimeEnvironment.setQualifiers("w800dp-h480dp");
		engine.onSurfaceChanged(host, PixelFormat.RGBX_8888, 800, 480);
		assertEquals(800, host.service.mMaxX);
		assertEquals(480, host.service.mMaxY);
		// Tiles step leftwards by 480 even on the 800-wide surface: if tile 0 is at 0, tile 1 is
		// at -480 and tile 2 at -960.
		for (Car[] row : new Car[][] { engine.mBbuild, engine.mFbuild, engine.mCbase })
			for (int i = 1; i < row.length; i++)
				assertEquals(row[i - 1].x - 480, row[i].x, 0); // each tile just left of the one before
	}

	@Test
	public void aFrameDrawsTheSceneOntoTheCanvasAndPostsIt() {
		WallpaperHost host = new WallpaperHost(480, 800);
		CarServices.CubeEngine engine = (CarServices.CubeEngine) host.engine;
		// Counting from the posts made during setup isolates this test's single frame.
		int posts = host.posts;
		// Placing car 9 at x 100 puts its sprite over the probe pixel at 140, 684.
		engine.mCars[9].setCar(100, 0, 0, 0, 2, false);
		for (Car bird : engine.mBird)
			bird.setCar(-400, 0, 0, 0, 0, false); // off screen, so the pixels below are the scene's
		// Becoming visible draws one frame at once, before any delay.
		engine.onVisibilityChanged(true);
		assertEquals(posts + 1, host.posts);
		// Each probe lies in one band of the scene, top to bottom, so a misplaced layer shows up
		// as a wrong colour.
		assertEquals(0xFF87CEEB, host.frame.getPixel(470, 10)); // sky
		assertEquals(0xFFA0522D, host.frame.getPixel(240, 450)); // front buildings
		assertEquals(0xFF6B5B45, host.frame.getPixel(240, 520)); // mountain
		assertEquals(0xFF4A5A6A, host.frame.getPixel(240, 570)); // back buildings
		assertEquals(0xFF3A3A3A, host.frame.getPixel(240, 780)); // road
		assertEquals(0xFF43A047, host.frame.getPixel(140, 684)); // car3, where the last car stands
	}

	@Test
	public void framesFollowEvery40msWhileVisibleAndStopWhenHiddenDestroyedOrEnded() {
		WallpaperHost host = new WallpaperHost(480, 800);
		WallpaperService.Engine engine = host.engine;
		int posts = host.posts;
		// One frame is drawn at once and the next comes 40 ms later: 2 posts after 40 ms, then 10
		// more in 400 ms (one every 40 ms), 12 in all.
		engine.onVisibilityChanged(true);
		looper.idleFor(Duration.ofMillis(40));
		assertEquals(posts + 2, host.posts);
		looper.idleFor(Duration.ofMillis(400));
		assertEquals(posts + 12, host.posts);

		// Hiding plus an offset change adds exactly one post over 400 ms (12 to 13), so the timed
		// frames have stopped.
		engine.onVisibilityChanged(false);
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -120, 0);
		looper.idleFor(Duration.ofMillis(400));
		assertEquals(posts + 13, host.posts);

		// Showing again draws one frame at once; destroying the surface must cancel the scheduled
		// next one, so the count only goes from 13 to 14.
		engine.onVisibilityChanged(true);
		engine.onSurfaceDestroyed(host);
		looper.idleFor(Duration.ofMillis(400));
		assertEquals(posts + 14, host.posts);

		engine.onVisibilityChanged(true);
		engine.onDestroy();
		looper.idleFor(Duration.ofMillis(400));
		assertEquals(posts + 15, host.posts);
	}

	@Test
	public void gameLogicMovesAndWrapsTheSpritesAndAdvancesTheBirdEveryThirdFrame() {
		// gameLogic is called on an engine that was never given a surface, so only positions and
		// counters are checked.
		CarServices.CubeEngine engine = (CarServices.CubeEngine) Robolectric.setupService(CarServices.class).onCreateEngine();
		engine.mCars[0].setCar(-481, 0, 0, 0, 0, false);
		engine.mCars[2].setCar(100, 0, 0, 0, 0, false);
		engine.mCars[3].setCar(-470, 0, 20, 0, 0, false);
		engine.mCars[4].setCar(200, 0, 5, 0, 0, false);
		engine.mCars[9].setCar(300, 0, 0, 0, 0, false);
		engine.mBird[4].setCar(0, 0, 0, 0, 0, false);
		engine.mBird[5].setCar(-479, 0, 3, 0, 0, false);
		engine.mClouds[2].setCar(50, 0, 0, 0, 0, false);
		engine.mClouds[3].setCar(479, 0, 2, 0, 0, false);
		engine.mClouds[4].setCar(0, 0, 2, 0, 0, false);
		engine.mBbuild[0].setCar(10, 0, -1, 0, 0, false);
		engine.mBbuild[1].setCar(480, 0, 0.2f, 0, 0, false);
		engine.mCbase[2].setCar(20, 0, -1, 0, 0, false);
		engine.mCbase[0].setCar(480, 0, 0.7f, 0, 0, false);
		int birdFrame = engine.manaCounter;

		// Cars move by x minus speed (200 - 5 = 195) and wrap once below -480. Car 0 at -481 goes
		// 960 behind car 9: 300 + 960 = 1260. Car 3 reaches -490 and goes 960 behind car 2: 100 +
		// 960 = 1060. Bird 5 reaches -482 and goes to 0 + 960. Clouds move right (0 + 2 = 2);
		// cloud 3 passes 480 and comes back at -170.
		engine.gameLogic();
		assertEquals(1260, engine.mCars[0].x, 0); // behind the last car
		assertEquals(1060, engine.mCars[3].x, 0); // behind the car before it
		assertEquals(195, engine.mCars[4].x, 0);
		assertEquals(960, engine.mBird[5].x, 0);
		assertEquals(-170, engine.mClouds[3].x, 0);
		assertEquals(2, engine.mClouds[4].x, 0);
		// Back building 1, starting at 480, is re-tiled 480 left of tile 0's 10. Base 0 lands at
		// base 2's 20 minus 480 plus 8: 480 / 60 = 8, giving -452.
		assertEquals(10 - 480, engine.mBbuild[1].x, 0);
		assertEquals(20 - 480 + 480 / 60, engine.mCbase[0].x, 0);
		engine.gameLogic();
		// The bird's frame counter stays the same after two steps and advances by one on the
		// third.
		assertEquals(birdFrame, engine.manaCounter);
		engine.gameLogic();
		assertEquals(birdFrame + 1, engine.manaCounter);
	}
}
