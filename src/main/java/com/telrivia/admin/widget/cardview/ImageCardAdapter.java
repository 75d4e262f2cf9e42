/*
 * Card adapter that shows profile images in a list made to look endless. It reports
 * Integer.MAX_VALUE items, maps each position onto its image list by remainder, and loads the
 * image URL with Picasso, showing a placeholder until it arrives.
 */
package com.telrivia.admin.widget.cardview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrivia.admin.R;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.UserProfile;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageCardAdapter extends CardAdapter<UserProfile> {

    private List<UserProfile> imageList;
    private Context context;

    public ImageCardAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_banner_iv);
        // Positions wrap around the list, so with 5 images position 12 shows image 2; the list
        // must be non-empty for the remainder.
        UserProfile adv = imageList.get(position % imageList.size());
        Picasso.with(TelriViaApplication.getInstance()).load(adv.getImageUrl()).placeholder(R.mipmap.adv_load_fail).into(imageView);

        return convertView;
    }
}
