/*
 * Shows a native loading overlay over the Unity player, with an animated image, a help text and a
 * button that awards a fixed number of credits per tap. onCreate attaches the overlay, restores
 * the stored tap total and lock state, and lays out the button. onClick sends taps to addCredits,
 * which grows the session total until the stored total passes its limit and then locks tapping for
 * eight hours. The game reads the session total through getTaps, which also stops further awards,
 * and removes the overlay with hide. The stored total and the lock start both live in
 * SharedPreferences, so a lock still running is restored in onCreate after a restart.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prime31.InAppBilling.R;
import com.unity3d.player.UnityPlayer;

import java.text.DecimalFormat;
import java.util.Calendar;

public class LoadingDialogPlugin extends UnityPlugin {
	private static LoadingDialogPlugin instance;
	
	private String gameObjectName = "NativeCallbacks";
	/**
	 * Credits awarded in this session and shown on the button text; starts at 0 for each new
	 * instance and is what getTaps returns.
	 */
	private int userTaps = 0;
	/**
	 * Running total stored under NUM_OF_TAPS_KEY; it is compared with limitOfCredits to start the
	 * lock, and the stored value is reset to 0 when the lock starts.
	 */
	private int creditsFromTaps = 0;
	/**
	 * Start of the current lock in epoch milliseconds, set only by isLocked while a lock is still
	 * running; onCreate counts down from it.
	 */
	private long millis = 0;
	/**
	 * Once hidden or claimed is true, addCredits does nothing.
	 */
	private boolean hidden = false;
	private boolean claimed = false;
	private boolean tapLocked = false;
	
	private SharedPreferences sharedpreferences;
	
	/**
	 * Lazily creates the one shared instance on first call; the constructor is private, so this is
	 * the only way to get one.
	 */
	public static LoadingDialogPlugin instance() {
		if (instance == null) {
			instance = new LoadingDialogPlugin();
		}
		return instance;
	}
	
	/**
	 * Credits added per tap. With a stored total starting at 0, 10,000 taps reach exactly
	 * 10,000,000, which is not greater than the limit. The next tap makes it 10,001,000, and only
	 * the tap after that locks.
	 */
	private int credits = 1000;
	private int limitOfCredits = 10000000;
	private boolean hideForThisGame = false;
	private boolean hideLoadingAnimation = false;
	/**
	 * 0 pins the button to the bottom-left corner and any other value pins it bottom-right; the
	 * paddings are in dp and are turned into pixels in onCreate.
	 */
	private int tapButtonAlign = 0;
	private int tapPaddingSide = 20;
	private int tapPaddingBottom = 44;
	
	public final String TAPS_PREFERENCES = "tap4CreditsPrefs";
	public final String NUM_OF_TAPS_KEY = "creditsFromTaps";
	public final String TIME_TAPS_LOCKED = "timeTapsLocked";
	
	
	private LoadingDialogPlugin() {
		TAG = "LoadingDialog";
	}
	
	@Override
	public void onCreate(Activity unityActivity, final UnityPlayer uPlayer) {
		super.onCreate(unityActivity, uPlayer);

		// The stored total and the lock must be read before the button is set up, because
		// tapLocked decides whether the button shows.
		sharedpreferences = getRootContext().getSharedPreferences(TAPS_PREFERENCES, Context.MODE_PRIVATE);
		creditsFromTaps = sharedpreferences.getInt(NUM_OF_TAPS_KEY, 0);
		tapLocked = isLocked();
		// Tagged so hide can find this same view later through the player's view tree.
		final View loadingDialogView = (unityActivity.getLayoutInflater().inflate(R.layout.activity_main, null));
		loadingDialogView.setTag("loadingDialogView");
		unityActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Adding a view to the player has to happen on the UI thread.
				uPlayer.addView(loadingDialogView);
			}
		});
		
		ImageView imageView = (ImageView)unityActivity.findViewById(com.mirelor.blaze.slots.vegas.android.free.R.id.imageView);
		
		if (!hideLoadingAnimation) {
			animacion = (AnimationDrawable)imageView.getDrawable();
			// post puts the start of the animation on the view's UI thread queue.
			imageView.post(new Runnable() {
	            public void run() {
	                animacion.start();
	            }
	        });
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}
		

		TextView helpTextView = (TextView)unityActivity.findViewById(com.mirelor.blaze.slots.vegas.android.free.R.id.helpTextView);
		// LinkMovementMethod makes links in the help text clickable.
		helpTextView.setMovementMethod(LinkMovementMethod.getInstance());
		rewardTextView = (TextView)unityActivity.findViewById(com.mirelor.blaze.slots.vegas.android.free.R.id.rewardText);
		rewardTextShadow = (TextView)unityActivity.findViewById(com.mirelor.blaze.slots.vegas.android.free.R.id.rewardTextShadow);
		final String tap = unityActivity.getResources().getString(com.mirelor.blaze.slots.vegas.android.free.R.string.loading_credits);
		
		
		RelativeLayout tapButtonLayout = (RelativeLayout)unityActivity.findViewById(com.mirelor.blaze.slots.vegas.android.free.R.id.tapCreditsLayout);
		
		
		
		float scale = unityActivity.getResources().getDisplayMetrics().density;
		// Converts dp to pixels, rounded to nearest: at density 2.0, 20 dp gives (int)40.5 = 40 px
		// and 44 dp gives (int)88.5 = 88 px.
		int pixelSide = (int) (tapPaddingSide * scale + 0.5f);
		int pixelBottom = (int) (tapPaddingBottom * scale + 0.5f);

		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The side margin goes on the edge the button is aligned to, and the opposite side gets 0.
		params.setMargins(tapButtonAlign == 0 ? pixelSide : 0, 0, tapButtonAlign == 0 ? 0 : pixelSide, pixelBottom);  // left, top, right, bottom
		if( tapButtonAlign == 0 ){
		    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}else{
		    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tapButtonLayout.setLayoutParams(params);
		
		Button tapButton = (Button)unityActivity.findViewById(com.mirelor.blaze.slots.vegas.android.free.R.id.tap);
		
		if(tapLocked){
			tapButton.setVisibility(View.INVISIBLE);
			DecimalFormat formatter = new DecimalFormat("00");
			
			
			
			// Remaining lock time is lock start + 8 h − now. Example: a lock that started 2 h 30
			// min ago leaves 19,800,000 ms, shown as 5:30:00.
			long thenPlus8hrs = millis + (3600 * 8 * 1000);
			long diff = thenPlus8hrs - Calendar.getInstance().getTimeInMillis();
			
			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000);
			setRewardText("All Tapped Out: \nGet More in " + diffHours + ":" + formatter.format(diffMinutes) + ":" + formatter.format(diffSeconds) + " hrs");
		}else{
			setRewardText(String.format(tap, userTaps));
		}
		
		
		// Hiding overrides both branches above, so the texts and the button turn invisible
		// whatever the lock state; any exception here is ignored.
		if (shouldHide()) {
			try{
				rewardTextView.setVisibility(View.INVISIBLE);
				rewardTextShadow.setVisibility(View.INVISIBLE);
				tapButton.setVisibility(View.INVISIBLE);
			}catch(Exception e){}
			
		}
	}
	
	/**
	 * True for one device manufacturer matched by exact string, otherwise whatever hideForThisGame
	 * holds (false as initialized).
	 */
	private boolean shouldHide(){
		if (android.os.Build.MANUFACTURER.equals("Amazon")) {
			return true;
		}
		return hideForThisGame;
	}
	
	
	public void hide() {
		// hidden makes sure the overlay is removed at most once, and it also stops further awards
		// in addCredits.
		if (!hidden) {
			final View loadingDialogView = unityPlayer.getView().findViewWithTag("loadingDialogView");
			unityActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					unityPlayer.removeView(loadingDialogView);
				}
			});
			hidden = true;
		}
	}
	
	public String getTaps() {
		// Setting claimed means no later tap adds credits, so the total returned here stays final.
		claimed = true;
		unityActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				Button tapButton = (Button)unityActivity.findViewById(com.mirelor.blaze.slots.vegas.android.free.R.id.tap);
				if(tapButton != null)tapButton.setVisibility(View.INVISIBLE);
			}
		});
		
		// Returned as a decimal string, e.g. "3000" after three taps.
		return userTaps + "";
	}
	
	public void addCredits() {
		if (!hidden && !claimed) {
			final String tap = unityActivity.getResources().getString(com.mirelor.blaze.slots.vegas.android.free.R.string.loading_credits);
			SharedPreferences.Editor editor = sharedpreferences.edit();
		
			// Once the stored total is past the limit, this tap awards nothing. It resets the
			// stored total, stores the current time as the lock start and sets the lock.
			if(creditsFromTaps > limitOfCredits){
				Button tapButton = (Button)unityActivity.findViewById(com.mirelor.blaze.slots.vegas.android.free.R.id.tap);
				tapButton.setVisibility(View.INVISIBLE);
				
				editor.putInt(NUM_OF_TAPS_KEY, 0);
				editor.putString(TIME_TAPS_LOCKED, Calendar.getInstance().getTimeInMillis() + "");
				// commit writes synchronously, so the lock is on disk before the countdown is
				// shown.
				editor.commit();
				tapLocked = true;
				DecimalFormat formatter = new DecimalFormat("00");
				// Computed right after locking, so diff is the full 28,800,000 ms and the text
				// reads 8:00:00. If the clock ticks between the two reads, it shows 7:59:59.
				long thenPlus8hrs = Calendar.getInstance().getTimeInMillis() + (3600 * 8 * 1000);
				long diff = thenPlus8hrs - Calendar.getInstance().getTimeInMillis();
				
				long diffSeconds = diff / 1000 % 60;
				long diffMinutes = diff / (60 * 1000) % 60;
				long diffHours = diff / (60 * 60 * 1000);
				setRewardText("All Tapped Out: \nGet More in " + diffHours + ":" + formatter.format(diffMinutes) + ":" + formatter.format(diffSeconds) + " hrs");
					
			}else{
				// userTaps counts this session only, while saveTapCredits adds the same amount to
				// the stored total.
				userTaps += credits;
				saveTapCredits(editor);
				setRewardText(String.format(tap, userTaps));
			}
		}
	}

	private void saveTapCredits(SharedPreferences.Editor editor) {
		creditsFromTaps += credits;
		editor.putInt(NUM_OF_TAPS_KEY, creditsFromTaps);
		editor.commit();
	}
	
	public boolean isLocked(){
		// The lock start is stored as a decimal string of epoch milliseconds; no value means
		// tapping was never locked.
		String stringMillis = sharedpreferences.getString(TIME_TAPS_LOCKED, null);
		long hrs8inSecs = 3600 * 8;
		if (stringMillis == null) {
			return false;
		}else{
			long actualMillis = Calendar.getInstance().getTimeInMillis();
			long startMillis = Long.parseLong(stringMillis);
			long diff = actualMillis - startMillis;
			long diffSeconds = diff / 1000;

			// Locked while fewer than 28,800 seconds (8 h) have passed. The seconds are truncated,
			// so 28,799.9 s still counts as locked. Once the lock has run out, the stored value is
			// left in place and false is returned.
			if (diffSeconds < hrs8inSecs) {
				millis = Long.parseLong(stringMillis);
				return true;
			} 

		}
		return false;
	}
	
	private TextView rewardTextView;
	private TextView rewardTextShadow;
	/**
	 * The text and its shadow copy always get the same string, so the two stay aligned.
	 */
	private void setRewardText(String text) {
		rewardTextView.setText(text);
		rewardTextShadow.setText(text);
	}
	
	AnimationDrawable animacion;

	@Override
	public void onClick(View v) {
		// Only the tap button's id is handled; every other id falls to default and does nothing.
		switch (v.getId()) {
		case com.mirelor.blaze.slots.vegas.android.free.R.id.tap:
			//if not locked add credits
			if (!tapLocked) {
				addCredits();
			}
			break;

		default:
			break;
		}
	}
}
