/*
 * Drives the verification-code button countdown. Each run decrements the fragment's counter, shows
 * it on the button and reposts itself after countdownInterval. This continues until the counter
 * reaches 1.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;

class CountdownRunnable implements Runnable {
	final ForgetPasswordFragment1 fragment;
	
	CountdownRunnable(ForgetPasswordFragment1 newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void run() {
		// Once the fragment is detached the task stops without touching any view and does not
		// repost.
		if(fragment.getActivity() != null){
			if(fragment.countdown > 1){
				fragment.countdown--;
				fragment.checkCodeButton.setText("\u7b49\u5f85(" + fragment.countdown + ")");
				fragment.checkCodeButton.postDelayed(fragment.countdownTask, fragment.countdownInterval);
			}else{
				// Resets to 30 and re-enables the button so another code can be requested.
				fragment.countdown = 30;
				fragment.checkCodeButton.setEnabled(true);
				fragment.checkCodeButton.setText(R.string.get_check);
			}
		}
	}
}
