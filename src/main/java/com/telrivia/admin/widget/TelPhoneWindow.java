/*
 * Shows a phone alert as an overlay window at the top of the screen and plays a notification
 * sound. initWindow builds the window params and inflates the view. show plays the sound, adds the
 * view once, opens the main screen on tap, and after 3000 ms lets TelPhoneWindowTimeoutTask
 * broadcast a close if the window is still showing. hide removes and drops the view, so the next
 * show inflates it again. The showing flag is shared with the timeout task.
 */
package com.telrivia.admin.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.telrivia.admin.R;

import java.io.IOException;

public class TelPhoneWindow {
	Context context;
	boolean showing = false;

	private View view;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;

	public TelPhoneWindow(Context context) {
		this.context = context;
		initWindow();
	}

	/**
	 * Plays only when the notification volume is above 0; the returned player is not kept, and is
	 * released once played, or at once when nothing plays.
	 */
	private MediaPlayer playRingtone() throws Exception, IOException {
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(
				context,uri);
		int notificationVolume = ((AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		if (notificationVolume != 0) {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			mediaPlayer.setLooping(false);
			mediaPlayer.setOnCompletionListener(new RingtoneReleaseListener());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} else {
			mediaPlayer.release();
		}
		return mediaPlayer;
	}

	public void initWindow() {
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type=WindowManager.LayoutParams.TYPE_TOAST;
		layoutParams.x=0; 
		layoutParams.y=0; 
		layoutParams.softInputMode=WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
		// With FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL the overlay never takes key input, and
		// touches outside it go to the windows behind.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity=Gravity.CENTER|Gravity.TOP;
		layoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		view = LayoutInflater.from(context).inflate(R.layout.telphoneview,
				null);
	}

	public void show() {
		try {
			// The sound runs on every call, before the showing check, so a repeat call rings again
			// even when the overlay is already up; playback errors are ignored.
			playRingtone();
		} catch (Exception e) {
		}
		// Already on screen (a second call within the 3 s): adding the view again would throw.
		if (showing) {
			return;
		}
		showing = true;
		if (view == null) {
			initWindow();
		}
		windowManager.addView(view, layoutParams);
		view.setOnClickListener(new TelPhoneWindowClickListener(this));
		view.postDelayed(new TelPhoneWindowTimeoutTask(this), 3000);
	}


	public void hide() {
		showing = false;
		// Only a view on screen is removed and dropped; the flag is cleared regardless, which
		// keeps a pending timeout from broadcasting.
		if (view != null && view.isShown()) {
			windowManager.removeView(view);
			view = null;
		}
	}
}
