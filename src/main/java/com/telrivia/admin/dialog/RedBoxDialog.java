/*
 * Keeps both stages of the red packet in one content view: the closed layout open_rl and the
 * opened layout already_open_rl. The constructor fills the number images once. show attaches the
 * view and opens the dialog, and taps either switch stages or close it.
 */
package com.telrivia.admin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrivia.admin.R;

/**
 * 获得红包: a closed red box that opens on a tap of its button and shows the number in up to three
 * digit images (only 0, 1, 2, 3, 5 and 8 have one); the open box's button closes it.
 */
public class RedBoxDialog implements View.OnClickListener {
    /**
     * The array is indexed by digit value through c - '0', so entry k belongs to digit k.
     */
    private static final int[] DIGITS = {R.mipmap.number0, R.mipmap.number1, R.mipmap.number2,
            R.mipmap.number3, 0, R.mipmap.number5, 0, 0, R.mipmap.number8, 0};
    /**
     * These views show the first three characters of the number; any later characters are not
     * shown.
     */
    private static final int[] NUMBER_VIEWS = {R.id.number_iv1, R.id.number_iv2, R.id.number_iv3};
    private Dialog dialog;
    private View contentView;

    public RedBoxDialog(Context context, String redPaperNum) {
        dialog = new Dialog(context, R.style.dialogTancStyle);
        contentView = LinearLayout.inflate(context, R.layout.dialog_advdetail_redbox, null);
        contentView.findViewById(R.id.open_iv).setOnClickListener(this);
        contentView.findViewById(R.id.already_open_iv).setOnClickListener(this);
        for (int i = 0; i < NUMBER_VIEWS.length; i++) {
            ImageView digit = contentView.findViewById(NUMBER_VIEWS[i]);
            // Past the end of the string a space is used, which fails the digit test. For example,
            // "12" puts the images for 1 and 2 in the first two views and hides the third.
            char c = i < redPaperNum.length() ? redPaperNum.charAt(i) : ' ';
            if (c >= '0' && c <= '9') {
                digit.setImageResource(DIGITS[c - '0']);
            } else {
                // A character that is not a digit, such as a decimal point, hides its view.
                digit.setVisibility(View.GONE);
            }
        }
    }

    public void show() {
        dialog.setContentView(contentView);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only open_iv switches the stage; already_open_iv, the other registered view, closes the
        // dialog.
        if (v.getId() == R.id.open_iv) {
            // 拆红包
            contentView.findViewById(R.id.open_rl).setVisibility(View.GONE);
            contentView.findViewById(R.id.already_open_rl).setVisibility(View.VISIBLE);
        } else {
            dialog.dismiss();
        }
    }
}
