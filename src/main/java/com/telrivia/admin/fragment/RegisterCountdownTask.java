package com.telrivia.admin.fragment;

import com.telrivia.admin.R;

/**
 * The register page's twin of CountdownRunnable: counts the code button down once a second, then
 * enables it again.
 */
class RegisterCountdownTask implements Runnable {
	final RegisteredFragment1 fragment;
	
	RegisterCountdownTask(RegisteredFragment1 newFragment){
		fragment = newFragment;
	}
	
	@Override
	public void run() {
		if(fragment.getActivity() != null){
			if(fragment.countdownSeconds > 1){
				fragment.countdownSeconds--;
				fragment.checkTv.setText("\u7b49\u5f85(" + fragment.countdownSeconds + ")");
				fragment.checkTv.postDelayed(fragment.countdownRunnable, fragment.countdownIntervalMillis);
			}else{
				fragment.countdownSeconds = 30;
				fragment.checkTv.setEnabled(true);
				fragment.checkTv.setText(R.string.get_check);
			}
		}
	}
}
