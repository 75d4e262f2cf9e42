/*
 * On tap, hides the overlay first and then opens MainActivity1; FLAG_ACTIVITY_NEW_TASK is needed
 * because a context coming from TelPhoneService is not an activity.
 */
package com.telrivia.admin.widget;

import android.content.Intent;
import android.view.View;

import com.telrivia.admin.activity.MainActivity1;

class TelPhoneWindowClickListener implements View.OnClickListener {
    TelPhoneWindowClickListener(final TelPhoneWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        this.window.hide();

        Intent intent = new Intent(this.window.context,
                MainActivity1.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        this.window.context.startActivity(intent);
    }

    final TelPhoneWindow window;
}
