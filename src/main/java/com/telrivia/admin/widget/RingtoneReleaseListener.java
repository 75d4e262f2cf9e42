package com.telrivia.admin.widget;

import android.media.MediaPlayer;

class RingtoneReleaseListener implements MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// The pop-up's sound has played, and its player is not used again.
		mediaPlayer.release();
	}
}
