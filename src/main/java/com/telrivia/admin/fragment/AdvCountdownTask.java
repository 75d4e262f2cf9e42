/*
 * Runnable that ticks AdvDetailFragment's reward countdown once a second on moneyButton, reposting
 * itself until the count reaches 1, then resets and re-enables the button.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.R;

class AdvCountdownTask implements Runnable {

    final AdvDetailFragment fragment;

    AdvCountdownTask(AdvDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A detached fragment stops all work, which also ends the repost chain.
        if(fragment.getActivity() != null){
            // Starting at 3, runs one and two show "2" and "1"; run three sees 1 and finishes.
            if (fragment.countdownSeconds > 1) {
                fragment.countdownSeconds--;
                fragment.moneyButton.setText("" + fragment.countdownSeconds);
                fragment.moneyButton.postDelayed(fragment.countdownTask, 1000);

            }
            else {
                // Reset so the next countdown starts from 3 again.
                fragment.countdownSeconds = 3;
                fragment.moneyButton.setEnabled(true);
                fragment.moneyButton.setText(R.string.money_title);

                fragment.onCountdownFinished();
            }
        }
    }
}
