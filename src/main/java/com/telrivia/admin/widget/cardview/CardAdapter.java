/*
 * Base list adapter for card items. It serves items from its own list. In getView it hands either
 * a recycled view or a freshly inflated banner layout to the subclass's getItemView, then returns
 * what that method built.
 */
package com.telrivia.admin.widget.cardview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telrivia.admin.R;

import java.util.ArrayList;

public abstract class CardAdapter<T> extends BaseAdapter {
    private ArrayList<T> items;
    private Context context;

    public CardAdapter(Context context) {
        this.context = context;
        items = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's hashCode, so equal items share an id.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            // A new view is inflated against the parent, without attaching it, so its layout
            // params fit the parent, and the subclass fills it in.
            view = getItemView(position, inflater.inflate(R.layout.item_banner, parent, false), parent);
        } else {
            view = getItemView(position, convertView, parent);
        }
        // The returned view is tagged with its adapter position.
        view.setTag(position);
        return view;
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
