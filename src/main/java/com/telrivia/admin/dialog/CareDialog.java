/*
 * Shows a bottom-anchored dialog with a grid of LoginInfo items that the user toggles, plus sure
 * and cancel actions. The constructor inflates the layout and attaches helper listeners that reach
 * back into the package-visible fields items, adapter, listener and dismissCallback. show then
 * sets the dismiss listener and the window settings. Toggling flips the selected flag on the
 * LoginInfo objects in the list passed to the constructor, so the choice is held in those objects;
 * the sure result itself carries null.
 */
package com.telrivia.admin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.callback.ResultCallback;
import com.telrivia.admin.listener.InfoAdapter;
import com.telrivia.admin.model.LoginInfo;

import java.util.List;

public class CareDialog {
    private Context context;
    private Dialog dialog;
    private View contentView;
    private GridView gridView;
    private TextView sureText;
    private TextView cancelText;
    /**
     * Created during field initialisation, before initView attaches it to the grid; its
     * constructor only stores this reference, so the views not yet built are not touched.
     */
    private AdapterView.OnItemClickListener itemClickListener = new CareItemClickListener(this);
    /**
     * Package-visible so the click and dismiss helpers in this package can read adapter, items,
     * listener and dismissCallback directly.
     */
    InfoAdapter adapter;
    List<LoginInfo> items;
    ResultCallback listener;
    CareDismissCallback dismissCallback;

    public CareDialog(Context context, List<LoginInfo> items) {
        this.context = context;
        this.items = items;
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.dialogTancStyle);

        contentView = LinearLayout.inflate(context, R.layout.dialog_modif_care, null);

        gridView = contentView.findViewById(R.id.dialog_modif_care_gv);
        sureText = contentView.findViewById(R.id.dialog_modif_care_sure_tv);
        cancelText = contentView.findViewById(R.id.dialog_modif_care_cancel_tv);

        // The item listener flips flags on items and then calls notifyDataSetChanged on this
        // adapter to redraw the grid.
        adapter = new InfoAdapter(context, 2, null, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        sureText.setOnClickListener(new CareSureClickListener(this));
        cancelText.setOnClickListener(new CareCancelClickListener(this));
    }

    public void show() {
        // Set on each show, so dismissCallback hears every close of a shown dialog, whether from
        // sure, cancel or any other dismissal.
        dialog.setOnDismissListener(new CareDismissListener(this));
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // Full screen width and content height, pinned to the bottom with the shared dialog
        // animation.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationDialog);
        dialog.show();
    }

    public void setDismissCallback(CareDismissCallback callback) {
        this.dismissCallback = callback;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void dismiss() {
        // Does nothing before show or once closed, so a second tap or call has no effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Reached through CareDismissListener after any dismissal, including the one made by the sure
     * button.
     */
    public interface CareDismissCallback {
        void onDismissed();
    }
}
