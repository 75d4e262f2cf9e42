/*
 * Toggles the selected flag of the tapped LoginInfo in the care dialog's list and redraws the
 * grid. The tapped position indexes care.items directly.
 */
package com.telrivia.admin.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.telrivia.admin.model.LoginInfo;

class CareItemClickListener implements AdapterView.OnItemClickListener {
    final CareDialog care;

    CareItemClickListener(CareDialog care) {
        this.care = care;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LoginInfo info = care.items.get(position);
        if (info.isSelected()) {
            info.setSelected(false);
        } else {
            info.setSelected(true);
        }
        // Without this refresh the grid would keep showing the old selection state.
        care.adapter.notifyDataSetChanged();
    }
}
