/*
 * Robolectric tests for the Start activity, each working on a fresh activity built and set up in
 * the field initializer. Helpers click views found by their text, pop the next started intent,
 * press back, and answer the quit dialog. The private interstitialAds field is read by reflection;
 * under the stub SDK its readiness tells whether loadAd or show ran last. Callbacks of both ad
 * SDKs are called directly, because the stubs never call them.
 */
package bridavel.com.virtualcitylwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private static final String STORE_PAGE = "market://details?id=bridavel.com.virtualcitylwp";
	/**
	 * JUnit makes a new instance for each test method, so every test gets its own activity.
	 */
	private final Start start = Robolectric.buildActivity(Start.class).setup().get();

	private InterstitialAd interstitial() {
		// The field is looked up by name, so renaming it in Start breaks every test that uses this
		// helper.
		return ReflectionHelpers.getField(start, "interstitialAds");
	}

	private Intent next() {
		// Each call consumes one started intent; it returns null when nothing more was started.
		return shadowOf(start).getNextStartedActivity();
	}

	private void click(String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Matches any view whose text contains the string, ignoring case, and clicks the first one
		// found, so two views sharing a label would be ambiguous.
		start.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private AlertDialog pressBack() {
		// Only ACTION_DOWN is sent; the title check fails if that alone does not raise the quit
		// dialog.
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are You Sure You Want To Quit.", shadowOf(dialog).getTitle());
		return dialog;
	}

	private void answer(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling runs whatever the button posted to the main looper, such as starting an activity
		// or finishing, before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithoutTitleWithItsViewsTheBannerAdsAndItsOwnAirSdk() {
		assertTrue(start.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		ViewGroup banner = (ViewGroup) start.findViewById(R.id.addgame);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertNotNull(start.findViewById(R.id.addgame1));
		// Ready means loadAd ran during creation and show has not run since.
		assertTrue(interstitial().isReady());
		assertNotNull(start.airsdk);
		Start next = Robolectric.buildActivity(Start.class).setup().get();
		// Each Start creates its own AirSDK rather than sharing one.
		assertNotSame(start.airsdk, next.airsdk);
	}

	@Test
	public void setWallpaperOpensTheLiveWallpaperChooserAndShowsTheInterstitial() {
		click("Set Wallpaper");
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, next().getAction());
		// No longer ready means show() was called.
		assertFalse(interstitial().isReady());
	}

	@Test
	public void rateUsAndMoreAppOpenTheirAddresses() {
		click("Rate Us");
		assertEquals(STORE_PAGE, next().getDataString());
		click("More App");
		assertEquals("https://play.google.com/store/apps/developer?id=Example+App+Studio", next().getDataString());
	}

	@Test
	public void bothAdButtonsOpenANewStart() {
		for (int id : new int[] { R.id.button1, R.id.button2 }) {
			start.findViewById(id).performClick();
			assertEquals(Start.class.getName(), next().getComponent().getClassName());
		}
	}

	@Test
	public void rightSetsTheRootBackgroundAndLeftDoesNothing() {
		View root = start.findViewById(R.id.rootViewGroup);
		click("Left");
		// Left leaves the background null; only Right sets one.
		assertNull(root.getBackground());
		click("Right");
		assertNotNull(root.getBackground());
	}

	@Test
	public void backKeyAsksToQuitRateItKeepsTheScreenAndNowFillsBothBannersAndFinishes() {
		// The positive answer opens the store page but keeps the activity open.
		answer(pressBack(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(STORE_PAGE, next().getDataString());
		assertFalse(start.isFinishing());

		// The negative answer adds a second child to addgame and one to addgame1, shows the
		// interstitial, and finishes the activity.
		answer(pressBack(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, ((ViewGroup) start.findViewById(R.id.addgame)).getChildCount());
		assertEquals(1, ((ViewGroup) start.findViewById(R.id.addgame1)).getChildCount());
		assertFalse(interstitial().isReady());
		assertTrue(start.isFinishing());
	}

	@Test
	public void onBackPressedClosesTheScreen() {
		start.onBackPressed();
		assertTrue(start.isFinishing());
	}

	@Test
	public void interstitialIsShownOnReceiveAndLeavingThroughAnAdAsksToQuit() {
		// Delivering the ad to the listener shows the interstitial at once.
		start.onReceiveAd(interstitial());
		assertFalse(interstitial().isReady());
		start.onLeaveApplication(interstitial());
		assertEquals("Are You Sure You Want To Quit.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void airSdkCallbacksAndTheEulaListenerToast() {
		// Each SDK callback shows its own toast text; error callbacks append the given reason.
		start.onAdError("no fill");
		assertEquals("AD issue: no fill", ShadowToast.getTextOfLatestToast());
		start.onSDKIntegrationError("no key");
		assertEquals("Airpush SDK integartion issue: no key", ShadowToast.getTextOfLatestToast());
		start.onSmartWallAdShowing();
		assertEquals("SmartWall Ad is showing.", ShadowToast.getTextOfLatestToast());
		start.onSmartWallAdClosed();
		assertEquals("SmartWall closed.", ShadowToast.getTextOfLatestToast());
		start.onVideoAdShowing();
		assertEquals("Video ad is showing.", ShadowToast.getTextOfLatestToast());
		start.onVideoAdFinished();
		assertEquals("Video Ad closed.", ShadowToast.getTextOfLatestToast());
		// listener is the EULA opt-in listener; true and false give different toasts.
		start.listener.showingDialog();
		assertEquals("EULA dialog is showing...", ShadowToast.getTextOfLatestToast());
		start.listener.optinResult(true);
		assertEquals("You have accepted the EULA.", ShadowToast.getTextOfLatestToast());
		start.listener.optinResult(false);
		assertEquals("You have not accepted the EULA.", ShadowToast.getTextOfLatestToast());
	}
}
