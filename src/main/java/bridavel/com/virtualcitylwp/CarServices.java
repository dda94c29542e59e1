/*
 * Live wallpaper that animates a city scene: each engine decodes its sprite bitmaps once, places
 * every sprite with gameInIt, then repeatedly runs drawFrame, which advances positions through
 * gameLogic and paints the layers back to front. The redraw loop is a Runnable posted to a Handler
 * every 40 ms while the wallpaper is visible. The loop is cancelled when the wallpaper is hidden
 * or destroyed, or when its surface goes away. Screen width and height live in service fields that
 * gameInIt refreshes and that all position and draw arithmetic reads. Sprites that scroll past one
 * edge are re-placed relative to a neighbour, so each group keeps cycling.
 */
package bridavel.com.virtualcitylwp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.Random;

public class CarServices extends WallpaperService{

	/**
	 * Shared by every engine this service creates; each engine removes only its own mDrawCube
	 * instance, so one engine's loop is not cancelled by another.
	 */
	private final Handler mHandler = new Handler();
public int mMaxX = 0;
public int mMaxY = 0;
WindowManager mWinMgr;
	@SuppressLint({ "InlinedApi", "SetJavaScriptEnabled" }) 
	@Override
	public void onCreate() {
		super.onCreate();
		// The engine constructor calls gameInIt, which dereferences mWinMgr, so this lookup must
		// have happened before onCreateEngine builds an engine.
		mWinMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mMaxX = mWinMgr.getDefaultDisplay().getWidth();
		mMaxY =  mWinMgr.getDefaultDisplay().getHeight();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public Engine onCreateEngine() {
		return new CubeEngine();
	}

	class CubeEngine extends Engine {

		private final Paint mPaint = new Paint();
		private long mStartTime;
		private boolean mVisible;
		private Context mContext;

		public Bitmap mImg_BG = null;
		public Bitmap mImg_Mountain = null;
		public Bitmap[] mImg_Cars;
		public Bitmap[] mImg_Clouds;
		public Bitmap[] mImg_Bird;
		public Bitmap[] mImg_Cbase;
		public Bitmap[] mImg_B_build;
		public Bitmap[] mImg_F_build;
		
		public Car[] mCars;
		public Car[] mClouds;
		public Car[] mBird;
		public Car[] mCbase;
		public Car[] mBbuild;
		public Car[] mFbuild;
		public Car[] mFooter;
		/**
		 * Bird animation frame counter: gameLogic raises it once every three frames and drawFrame
		 * picks the bird bitmap as manaCounter modulo 4.
		 */
		int manaCounter = 0;
		int ani = 0;
		
		public Random mRand = new Random();
		
		CubeEngine() {

			// Paint used when drawing the bitmaps
			final Paint paint = mPaint;
			paint.setColor(0xffffffff);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.STROKE);

			// Every bitmap is decoded once per engine at its resource size and kept for the
			// engine's lifetime.
			mStartTime = SystemClock.elapsedRealtime();
			mImg_BG = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg1);
			mImg_Mountain = BitmapFactory.decodeResource(getResources(),
					R.drawable.mountain);
			mImg_Cars = new Bitmap[5];
			mImg_Cars[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.car1);
			mImg_Cars[1] = BitmapFactory.decodeResource(getResources(),
					R.drawable.car2);
			mImg_Cars[2] = BitmapFactory.decodeResource(getResources(),
					R.drawable.car3);
			mImg_Cars[3] = BitmapFactory.decodeResource(getResources(),
					R.drawable.car4);
			mImg_Cars[4] = BitmapFactory.decodeResource(getResources(),
					R.drawable.car5);
			
			
			mImg_Clouds = new Bitmap[3];
			mImg_Clouds[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.cloud_1);
			mImg_Clouds[1] = BitmapFactory.decodeResource(getResources(),
					R.drawable.cloud_2);
			mImg_Clouds[2] = BitmapFactory.decodeResource(getResources(),
					R.drawable.cloud_3);
			mImg_Bird = new Bitmap[4];
			mImg_Bird[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.bird1);
			mImg_Bird[1] = BitmapFactory.decodeResource(getResources(),
					R.drawable.bird2);
			mImg_Bird[2] = BitmapFactory.decodeResource(getResources(),
					R.drawable.bird3);
			mImg_Bird[3] = BitmapFactory.decodeResource(getResources(),
					R.drawable.bird4);
		
			mImg_Cbase = new Bitmap[3];
			mImg_Cbase[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.base);
			// The three tiles of each scrolling layer share one decoded bitmap, so the draw and
			// wrap code can index images by tile position.
			mImg_Cbase[1] = mImg_Cbase[0];
			mImg_Cbase[2] = mImg_Cbase[0];
			
			mImg_B_build = new Bitmap[3];
			mImg_B_build[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.back_buildings);
			mImg_B_build[1] = mImg_B_build[0];
			mImg_B_build[2] = mImg_B_build[0];
			
			mImg_F_build = new Bitmap[3];
			mImg_F_build[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.buildings);
			mImg_F_build[1] = mImg_F_build[0];
			mImg_F_build[2] = mImg_F_build[0];
			
			// One record per moving object: 10 cars, 10 clouds, 20 birds and three tiles per
			// building layer; records are created only here and mutated afterwards.
			mCars = new Car[10];
			for(int j = 0; j < mCars.length; j++)
				mCars[j] = new Car();
			mClouds = new Car[10];
			for(int j = 0; j < mClouds.length; j++)
				mClouds[j] = new Car();
			mBird = new Car[20];
			for(int j = 0; j < mBird.length; j++)
				mBird[j] = new Car();
			mCbase = new Car[3];
			for(int j = 0; j < mCbase.length; j++)
				mCbase[j] = new Car();
			mBbuild = new Car[3];
			for(int j = 0; j < mBbuild.length; j++)
				mBbuild[j] = new Car();
			mFbuild = new Car[3];
			for(int j = 0; j < mFbuild.length; j++)
				mFbuild[j] = new Car();
			mFooter = new Car[3];
			for(int j = 0; j < mFooter.length; j++)
				mFooter[j] = new Car();
			// Gives every record a starting position before the first frame is drawn.
			gameInIt();
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// By default we don't get touch events, so enable them.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mHandler.removeCallbacks(mDrawCube);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				// Drawing once restarts the loop, because drawFrame re-posts itself while mVisible
				// is true.
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDrawCube);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// Re-reading the display size and re-placing every sprite means each size or format
			// change restarts the whole scene.
			gameInIt();
			drawFrame();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			gameInIt();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing mVisible keeps any later drawFrame call from re-posting the loop for a
			// surface that no longer exists.
			mVisible = false;
			mHandler.removeCallbacks(mDrawCube);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep,
				float yStep, int xPixels, int yPixels) {
			// Each offset event also runs gameLogic through drawFrame, so scrolling advances the
			// animation by extra steps.
			drawFrame();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
		}	   

		// ///////////////////////////////////////////////////////////////////////
		// Cube
		// ///////////////////////////////////////////////////////////////////////

		private final Runnable mDrawCube = new Runnable() {
			public void run() {
				drawFrame();

			}
		};

		/*
		 * Draw one frame of the animation. This method gets called repeatedly
		 * by posting a delayed Runnable.
		 */
		void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				// lockCanvas can return null; then nothing is drawn and gameLogic is skipped, but
				// the loop is still rescheduled below.
				if (c != null) {
					int i = 0;
					// Reset background
					gameLogic();
					// Background is centred: x = mMaxX/2 - width/2, so a 1200-pixel-wide bitmap on
					// a 1080 screen starts at -60.
					c.drawBitmap(mImg_BG,
							mMaxX / 2 - mImg_BG.getWidth()
									/ 2, mMaxY
									/ 2 - mImg_BG.getHeight()
									/ 2, mPaint);
					// The mountain's top sits mMaxX/12 below screen centre, e.g. 960 + 90 = 1050
					// on a 1080x1920 screen.
					c.drawBitmap(mImg_Mountain,
							mMaxX / 2 - mImg_Mountain.getWidth() / 2, mMaxY / 2
									+ mMaxX / 12, mPaint);
					// Painting order sets depth: clouds, birds, back buildings, base, front
					// buildings, then cars on top.
					for (i = 0; i < mClouds.length; i++) 
						c.drawBitmap(mImg_Clouds[mClouds[i].Img_no], mClouds[i].x, mClouds[i].y,
								mPaint);
					
					// All birds share one frame index, so they flap in step.
					for (i = 0; i < mBird.length; i++) 
						c.drawBitmap(mImg_Bird[manaCounter % mImg_Bird.length], mBird[i].x, mBird[i].y,
								mPaint);
					// Building layers take only x from their records; the row is recomputed from
					// the screen size each frame.
					for (i = 0; i < mBbuild.length; i++) 
						c.drawBitmap(mImg_B_build[i], mBbuild[i].x, mMaxY / 2 + mMaxX / 4
								+ mMaxX / 20, mPaint);
					for (i = 0; i < mCbase.length; i++) 
						c.drawBitmap(mImg_Cbase[i], mCbase[i].x, mMaxY / 2 + mMaxX / 2
								- mMaxX / 14, mPaint);
					for (i = 0; i < mFbuild.length; i++) 
						c.drawBitmap(mImg_F_build[i], mFbuild[i].x, mMaxY / 2 + mMaxY / 35, mPaint);
					// Cars are drawn on one row, mMaxY/2 + mMaxX/2 + mMaxX/20, e.g. 960 + 540 + 54
					// = 1554 on 1080x1920.
					for (i = 0; i < mCars.length; i++) 
						c.drawBitmap(mImg_Cars[mCars[i].Img_no], mCars[i].x, mMaxY / 2 + mMaxX / 2
								+ mMaxX / 20, mPaint);
				}
			} finally {
				// Posting happens in finally so the canvas is released even if a draw call throws.
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}
			// Reschedule the next redraw
			mHandler.removeCallbacks(mDrawCube);
			// Pending posts were just removed, so exactly one loop stays alive even when drawFrame
			// is also called from visibility, offset or surface callbacks; 1000 / 25 gives a 40 ms
			// delay, about 25 frames per second.
			if (mVisible) {
				mHandler.postDelayed(mDrawCube, 1000 / 25);
			}
		}

		void gameLogic() {
			ani++;
			// ani runs 1, 2, then resets at 3, so the four bird images cycle every 12 frames,
			// about 480 ms at 40 ms per frame.
			if(ani % 3 == 0)
			{
				ani = 0;
			manaCounter++;
			}
			for(int j = 0; j < mCars.length; j++)
			{
				// Cars move left by vx pixels per frame; vx is 0 to 9 from gameInIt, so a car with
				// speed 0 stays where it is.
				mCars[j].x -= mCars[j].vx;
				// Once a car is more than one screen width past the left edge, it is placed two
				// widths right of its predecessor, car 0 following the last car; a predecessor at
				// 300 on a 1080 screen gives 2460.
				if(mCars[j].x < - mMaxX)
				{
					if(j == 0)
					{
						mCars[0].x = mCars[mCars.length -1].x + mMaxX * 2;
						mCars[0].y = mMaxY / 2;
						mCars[0].isTouch = false;
					}
					else {
						mCars[j].x = mCars[j-1].x + mMaxX * 2;
						mCars[j].y = mMaxY / 2;
						mCars[j].isTouch = false;
					}
					
				}
			}
			for(int j = 0; j < mClouds.length; j++)
			{
				// Clouds drift right 2 px per frame; after passing the right edge, each is moved
				// mMaxX/4 + 100 left of the previous cloud, 370 px on a 1080 screen.
				mClouds[j].x += mClouds[j].vx;
				if(mClouds[j].x > mMaxX)
				{
					if(j == 0)
					{
						mClouds[0].x = mClouds[mClouds.length -1].x - 100 
								- mMaxX / 4;
						// % and / evaluate left to right, so after abs the height runs from 0 to
						// about mMaxY/2, keeping clouds in the upper half.
						mClouds[0].y = Math.abs(mRand.nextInt() % mMaxY / 2);
						mClouds[0].isTouch = false;
					}
					else {
						mClouds[j].x = mClouds[j-1].x - 100
								- mMaxX / 4;
						mClouds[j].y = Math.abs(mRand.nextInt() % mMaxY / 2);
						mClouds[j].isTouch = false;
					}
					
				}
			}
			
			for(int j = 0; j < mBird.length; j++)
			{
				// Birds fly left 3 px per frame and wrap like cars, but get a new height anywhere
				// from 0 to mMaxY - 1.
				mBird[j].x -= mBird[j].vx;
				if(mBird[j].x < - mMaxX)
				{
					if(j == 0)
					{
						mBird[0].x = mBird[mBird.length -1].x + mMaxX * 2;
						mBird[0].y = Math.abs(mRand.nextInt() % mMaxY);
						mBird[0].isTouch = false;
					}
					else {
						mBird[j].x = mBird[j-1].x + mMaxX * 2;
						mBird[j].y = Math.abs(mRand.nextInt() % mMaxY);
						mBird[j].isTouch = false;
					}
					
				}
			}
			for(int j = 0; j < mBbuild.length; j++)
			{
				// Each tile moves right by its speed plus 1, so the back, front and base layers
				// advance 1.2, 1.6 and 1.7 px per frame.
				mBbuild[j].x += mBbuild[j].vx + 1;
				if(mBbuild[j].x > mMaxX)
				{
					if(j == 0)
					{
						// mFooter.length - 1 is 2, the last tile; a tile passing the right edge is
						// put one bitmap width left of its neighbour, so the three tiles stay end
						// to end.
						mBbuild[j].x = mBbuild[mFooter.length -1].x - mImg_B_build[j].getWidth();
					}
					else {
						mBbuild[j].x = mBbuild[j-1].x - mImg_B_build[j].getWidth();
					}
					
				}
				
			}
			for(int j = 0; j < mFbuild.length; j++)
			{
				mFbuild[j].x += mFbuild[j].vx + 1;
				if(mFbuild[j].x > mMaxX)
				{
					if(j == 0)
					{
						mFbuild[j].x = mFbuild[mFooter.length -1].x - mImg_F_build[j].getWidth();
					}
					else {
						mFbuild[j].x = mFbuild[j-1].x - mImg_F_build[j].getWidth();
					}
					
				}
				
			}
			for(int j = 0; j < mCbase.length; j++)
			{
				mCbase[j].x += mCbase[j].vx + 1;
				if(mCbase[j].x > mMaxX)
				{
					if(j == 0)
					{
						// The first base tile lands mMaxX/60 further right, overlapping its
						// neighbour, e.g. by 18 px on a 1080 screen.
						mCbase[j].x = mCbase[mFooter.length -1].x - mImg_Cbase[j].getWidth() + mMaxX / 60 ;
					}
					else {
						mCbase[j].x = mCbase[j-1].x - mImg_Cbase[j].getWidth();
					}
					
				}
				
			}
		}

		/**
		 * Scales each axis by the target-to-source ratio; 200x100 to 100x100 gives factors 0.5 and
		 * 1.0, and the filter flag smooths the resampled result.
		 */
		Bitmap resizeImg(Bitmap bitmapOrg, int newWidth, int newHeight) {
			int width = bitmapOrg.getWidth();
			int height = bitmapOrg.getHeight();

			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);
			matrix.postRotate(0);
			// "RECREATE" THE NEW BITMAP
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width,
					height, matrix, true);
			return resizedBitmap;
		}

		/**
		 * Re-reads the display size and assigns every sprite its start position, speed and image;
		 * it runs from the constructor and on surface creation and change, resetting the scene
		 * each time.
		 */
		public void gameInIt() {
			mMaxX = mWinMgr.getDefaultDisplay().getWidth();
			mMaxY =  mWinMgr.getDefaultDisplay().getHeight();
			for(int j = 0; j < mClouds.length; j++)
			{
				// Clouds start at (mMaxX/8) squared, 135 * 135 = 18225 on a 1080 screen, beyond
				// mMaxX, so gameLogic wraps them on the first frame; abs of nextInt % 3 gives 0 to
				// 2, indexing the three cloud bitmaps.
				mClouds[j].setCar(mMaxX / 8 *(mMaxX / 8),
						Math.abs(mRand.nextInt() % mMaxY / 2),
						2,
						0,
						Math.abs(mRand.nextInt() % 3),
						false);
			}
			for(int j = 0; j < mBird.length; j++)
			{
				// nextInt % mMaxX lies strictly between -mMaxX and mMaxX, so birds start between
				// -1.5 and 0.5 screen widths, and their height stays in the upper half until their
				// first wrap.
				mBird[j].setCar(-(mRand.nextInt() % mMaxX) - mMaxX / 2,
						Math.abs(mRand.nextInt() % mMaxY / 2),
						3,
						0,
						Math.abs(mRand.nextInt() % 4),
						false);
			}
			for(int i = 0; i < mBbuild.length; i++)
			{
				// Tile 0 starts at x 0 and each later tile one bitmap width left of the previous
				// one (0, -w, -2w), so the strip enters from the left as it scrolls right.
				if(i == 0)
				mBbuild[i].setCar(0 - mImg_B_build[i].getWidth() * i,
						mMaxY / 2 + mMaxX / 4,
						0.2f,
						0,
						0,
						false);
				else {
					mBbuild[i].setCar(mBbuild[i - 1].x - mImg_B_build[i].getWidth(),
							mMaxY / 2 + mMaxX / 4,
							0.2f,
							0,
							0,
							false);
				}
			}
			
			for(int i = 0; i < mFbuild.length; i++)
			{
				if(i == 0)
				mFbuild[i].setCar(0 - mImg_F_build[i].getWidth() * i,
						mMaxY / 2 + mMaxX / 4,
						0.6f,
						0,
						0,
						false);
				else {
					mFbuild[i].setCar(mFbuild[i - 1].x - mImg_F_build[i].getWidth(),
							mMaxY / 2 + mMaxX / 4,
							0.6f,
							0,
							0,
							false);
				}
			}
			
			for(int i = 0; i < mCbase.length; i++)
			{
				if(i == 0)
				mCbase[i].setCar(0 - mImg_Cbase[i].getWidth() * i,
						mMaxY / 2 + mMaxX / 4,
						0.7f,
						0,
						0,
						false);
				else {
					mCbase[i].setCar(mCbase[i - 1].x - mImg_Cbase[i].getWidth(),
							mMaxY / 2 + mMaxX / 4,
							0.7f,
							0,
							0,
							false);
				}
			}
			
			for(int j = 0; j < mCars.length; j++)
			{
				// Cars start spread like birds, with speed 0 to 9 and an image index 0 to 4,
				// matching the five car bitmaps.
				mCars[j].setCar(-(mRand.nextInt() % mMaxX) - mMaxX / 2,
						mMaxY / 2,
						Math.abs(mRand.nextInt() % 10),
						0,
						Math.abs(mRand.nextInt() % 5),
						false);
			}
			
		
			
		}

		


	


	}

}
