/*
 * An Android activity that shows the game layout with AdMob banners and an interstitial, and
 * drives an AirSDK instance for push, icon, video, wall and rich-media ads. onCreate inflates the
 * layout, starts the interstitial loading, registers the EULA opt-in listener and creates airsdk.
 * Those fields are then used by the button, back-key and ad callbacks. AdMob listener callbacks
 * show the interstitial whenever it reports ready. The back key and leaving the app through an ad
 * both open a quit dialog, which either opens the store page or adds banners, shows the
 * interstitial and finishes.
 */
package bridavel.com.virtualcitylwp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dhf.doj.AdCallbackListener;
import com.dhf.doj.AirSDK;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.InterstitialAd;

/**
 * The activity is its own AdMob listener through interstitialAds.setAdListener, and is passed as
 * the callback to the AirSDK constructor.
 */
public class Start extends Activity implements View.OnClickListener,AdListener,
 AdCallbackListener {
	int counter = 0;
	LinearLayout uppermain;
	FrameLayout  upperfg;
	com.google.ads.AdView    	 myAdView   	= null;
	com.google.ads.AdView	     adView1		= null; 
	private InterstitialAd		 interstitialAds = null; 
	protected boolean _active = true;
	protected int _splashTime = 1000; // time to display the splash screen in ms
	private static Context CONTEXT;
	AirSDK airsdk;
	int year=0;
	
	/**
	 * Registered through AirSDK.setOptinListener in onCreate, and only reports the EULA dialog and
	 * the user's choice as toasts.
	 */
	AdCallbackListener.OptinListener listener = new AdCallbackListener.OptinListener() 
	{
		@Override	
		public void showingDialog() 
		{
			Toast.makeText(Start.this, "EULA dialog is showing...", Toast.LENGTH_SHORT).show();
		}
		
		@Override		
		public void optinResult(boolean result) 
		{
			if(result) 
			{
				Toast.makeText(Start.this, "You have accepted the EULA.", Toast.LENGTH_SHORT).show();
			} 
			else 
			{
				Toast.makeText(Start.this, "You have not accepted the EULA.", Toast.LENGTH_SHORT).show();	
			}
		}
	};
	
	AdCallbackListener adCallbackListener = new AdCallbackListener() {
		@Override
		public void onAdError(String reason) {  }
		@Override
		public void onVideoAdShowing() {}
		@Override
		public void onVideoAdFinished() {}
		@Override
		public void onSmartWallAdShowing() {}
		@Override
		public void onSmartWallAdClosed() {	}
		@Override
		public void onSDKIntegrationError(String errorString) {	}
		@Override
		public void onAdCached(AdType adType) {	}
	};
	
	
	AdCallbackListener.MraidCallbackListener adlistener = new AdCallbackListener.MraidCallbackListener()
	{
			@Override
			public void onAdLoadingListener() {}
			@Override
			public void onAdLoadedListener() {}
			@Override
			public void onErrorListener(String encodedError) {}
			@Override
			public void onCloseListener() {}
			@Override
			public void onAdClickListener() {}
			@Override
			public void onAdExpandedListner() {
			}
		@Override
		public void noAdAvailableListener() {
			
		}
	};	
	
	/**
	 * Shared by button1 and button2. Each click first starts a new interstitial load, then opens
	 * another Start activity and asks airsdk for a video ad (button2) or a rich-media interstitial
	 * (button1). Other ids only trigger the load.
	 */
	private View.OnClickListener onButtonClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			AdRequest adr = new AdRequest();
			interstitialAds.loadAd(adr);
			switch (v.getId())
			{
			case R.id.button2:
				startActivity(new Intent(Start.this, Start.class));
				if(airsdk!=null)
				{
					airsdk.startVideoAd();
				}
				break;
			case R.id.button1:
				startActivity(new Intent(Start.this, Start.class));
				if(airsdk!=null)
				{
					airsdk.showRichMediaInterstitialAd();
				}
				break;
			default:
				break;
			}
		}
	};
	
	void callAdds()
	{
		// Replaces the myAdView reference set in onCreate with a new banner, which is the one
		// inserted into the layout.
		myAdView = new com.google.ads.AdView(this,AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.addgame);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
        // Index 0 puts the banner ahead of the layout's existing children. The quit dialog calls
        // this method again, so R.id.addgame can end up holding two banners.
        layout.addView(myAdView, 0, params);
        AdRequest re = new AdRequest();
        re.setGender(AdRequest.Gender.FEMALE);
        re.addTestDevice(AdRequest.TEST_EMULATOR);
        myAdView.loadAd(re);
	}
	
	
	/**
	 * Appends a second, left-aligned banner to R.id.addgame1 with an untargeted request, and is
	 * called only from the quit dialog.
	 */
	void callAdds1()
	{
		  
		   adView1 = new com.google.ads.AdView(this,AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		    
        		LinearLayout layout = (LinearLayout) findViewById(R.id.addgame1);
        		adView1.setGravity(Gravity.LEFT);
        		layout.addView(adView1);  // Add the view to the layout!!
        		adView1.loadAd(new AdRequest());
	}
	 
	 @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must come before setContentView, since Android rejects window feature requests once
			// content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE); // remove title bar
	    	setContentView(R.layout.game); 
	    	
	    	myAdView = new com.google.ads.AdView(this,AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	        AdRequest re = new AdRequest();
	        re.setGender(AdRequest.Gender.FEMALE);
	        re.addTestDevice(AdRequest.TEST_EMULATOR);
	       
	        // The listener is set before loadAd so that onReceiveAd and the other callbacks reach
	        // this activity for the first load.
	        interstitialAds = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
	        interstitialAds.setAdListener(this);
	        AdRequest adr = new AdRequest();
	        interstitialAds.loadAd(adr);
	        myAdView.loadAd(re); 
	        
	       // Inflates the layout a second time, replacing the earlier tree. callAdds and the
	       // findViewById lookups below work against this second inflation.
	       setContentView(R.layout.game);	    
	       callAdds();
	       uppermain = (LinearLayout) findViewById(R.id.rootViewGroup);
	       findViewById(R.id.button1).setOnClickListener(onButtonClick);
	       findViewById(R.id.button2).setOnClickListener(onButtonClick);
	   		// Static setter, registered before the SDK instance is built.
	   		AirSDK.setOptinListener(listener);
			// Each Start builds its own airsdk, with itself as the callback target.
			if(airsdk==null)
			{
				airsdk = new AirSDK(getApplicationContext(),this,true);
			}		
	  airsdk.startPushNotification(true);
	  airsdk.startIconAd();
			
		}
	  
	 @SuppressLint({ "InlinedApi", "SetJavaScriptEnabled" })
		@Override
	    public void onAdCached(AdType adType)
	    {
	    	airsdk.showCachedAd(this, AdType.appwall);
	    }
		
		
		
		/**
		 * Shows a cached smart-wall ad and starts five other AirSDK ad types, then lets the
		 * default handling finish the activity.
		 */
		@Override
		public void onBackPressed() 
		{
			airsdk.showCachedAd(this,AdType.smartwall);
			if(airsdk!=null)
			{
				airsdk.startAppWall();
				airsdk.startOverlayAd();
				airsdk.startVideoAd();
				airsdk.startLandingPageAd();
				airsdk.showRichMediaInterstitialAd();
			}
			super.onBackPressed();
		}
		
	
	
	 
	
	    public void left(View v)
	    {
	    	   
	    }
	    
	    public void right(View v)
	    {
	    	 // uppermain is the root view looked up in onCreate, so this must not run before
	    	 // onCreate.
	    	 uppermain.setBackgroundResource(R.drawable.bg1);
	    	
	    }
	    
	    
	    /**
	     * Required by View.OnClickListener. The buttons use onButtonClick instead.
	     */
	    @Override
	    public void onClick(View v) {
	    }
	    
	    public void RateUS(View v)
	    {
	    	Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://details?id="+getClass().getPackage().getName())); 
			startActivity(i);
	    }
	    
	    public void MoreAPP(View v)
	    {
	    	Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+App+Studio")); 
			startActivity(i);
	    }
	    
	    /**
	     * Opens the live-wallpaper chooser, then requests a new interstitial and shows one only if
	     * isReady reports a loaded ad at that moment.
	     */
	    public void setwall(View v)
	    {
	    	Intent intent = new Intent();
	    	intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
	    	startActivity(intent);
	    	 AdRequest adr = new AdRequest();
 	        interstitialAds.loadAd(adr);
 	        if(interstitialAds.isReady())
 	        {
 	        	interstitialAds.show();
 	        }
	    	
	    	
	    }
	   
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			// The back key requests a fresh interstitial and opens the quit dialog. Returning
			// false reports the key as not consumed.
			if (keyCode == KeyEvent.KEYCODE_BACK) 
			{
				 AdRequest adr = new AdRequest();
			        interstitialAds.loadAd(adr);
			        showQuitDialog();
			}
			return false;
		}

		/**
		 * This callback, onPresentScreen and onReceiveAd each show the interstitial when it is
		 * ready, so a completed load displays it immediately.
		 */
		@Override
		public void onDismissScreen(Ad arg0) 
		{
			 if(interstitialAds.isReady())
		        {
		        	interstitialAds.show();
		        }
		}

		@Override
		public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) 
		{
			
		}

		@Override
		public void onLeaveApplication(Ad arg0) 
		{
			// An ad click that leaves the app also opens the quit dialog.
			showQuitDialog();
		}

		@Override
		public void onPresentScreen(Ad arg0) 
		{
			if(interstitialAds.isReady())
	        {
	        	interstitialAds.show();
	        }
		}

		@Override
		public void onReceiveAd(Ad arg0) 
		{
				 if(interstitialAds.isReady())
			        {
			        	interstitialAds.show();
			        }
		}
		
		
	void showQuitDialog()
	{
		// The positive button only opens the store page and keeps the activity. The negative
		// button adds both banners, shows a ready interstitial and then finishes.
		new AlertDialog.Builder(this)
        .setIcon(R.drawable.ic_launcher)
        .setTitle("Are You Sure You Want To Quit.")
         .setPositiveButton("Rate It", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
            	Intent i = new Intent(Intent.ACTION_VIEW);
    			// Here getClass() is the anonymous listener's class. It sits in the same package,
    			// so the id matches the one RateUS builds.
    			i.setData(Uri.parse("market://details?id="+getClass().getPackage().getName())); 
    			startActivity(i);
            }
        })
        .setNegativeButton("Now", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) { 
            	
            	 callAdds();
                 callAdds1();   
            	 
            	 if(interstitialAds.isReady())
			        {
			        	interstitialAds.show();
			        }
		        finish();
            }

           
        })
        .show();
	}


	/**
	 * The AirSDK callbacks from here on report SDK events to the user as short toasts.
	 */
	@Override
	public void onAdError(String reason) 
	{
		Toast.makeText(this, "AD issue: "+reason, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSDKIntegrationError(String errorString) 
	{
		Toast.makeText(this, "Airpush SDK integartion issue: "+errorString, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSmartWallAdClosed() 
	{
		Toast.makeText(this, "SmartWall closed.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSmartWallAdShowing() 
	{
		Toast.makeText(this, "SmartWall Ad is showing.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onVideoAdFinished() 
	{
		Toast.makeText(this, "Video Ad closed.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onVideoAdShowing() 
	{
		Toast.makeText(this, "Video ad is showing.", Toast.LENGTH_SHORT).show();
	}
}
