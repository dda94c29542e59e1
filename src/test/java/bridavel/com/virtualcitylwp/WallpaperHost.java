/*
 * Stands in for the system's surface. The engine gets this holder through its mSurfaceHolder
 * field, locks a Canvas over the one shared frame bitmap, and unlocks it, which counts a post. The
 * constructor runs the engine's start-up callbacks in the system's order: create, surface created,
 * surface changed. The engine can draw as soon as it returns.
 */
package bridavel.com.virtualcitylwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the wallpaper host's part, which Robolectric leaves out: takes CarServices and its engine,
 * gives the engine a surface whose canvas draws into a Bitmap, and starts the engine as the system
 * does. What the engine draws lands in {@link #frame}; {@link #posts} counts the frames posted.
 */
class WallpaperHost extends BaseSurfaceHolder {
	final Bitmap frame;
	final CarServices service;
	final WallpaperService.Engine engine;
	int posts;

	WallpaperHost(int width, int height) {
		frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		service = Robolectric.setupService(CarServices.class);
		engine = service.onCreateEngine();
		// Set before onCreate so that getSurfaceHolder() inside the callbacks returns this holder.
		ReflectionHelpers.setField(engine, "mSurfaceHolder", this);
		engine.onCreate(this);
		engine.onSurfaceCreated(this);
		engine.onSurfaceChanged(this, PixelFormat.RGBX_8888, width, height);
	}

	@Override
	public Canvas lockCanvas() {
		// Each lock gives a new Canvas over the same bitmap, so every frame draws over the
		// previous one.
		return new Canvas(frame);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		posts++;
	}

	@Override
	public void onUpdateSurface() {
	}

	@Override
	public void onRelayoutContainer() {
	}

	@Override
	public boolean onAllowLockCanvas() {
		return true;
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}
}
