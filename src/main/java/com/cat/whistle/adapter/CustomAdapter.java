/*
 * Fills a grid with square, fixed-size ImageViews, one per ItemObject in list order, and reuses
 * recycled cells so that only their image changes.
 */
package com.cat.whistle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid adapter shared by every screen: cell n is an image of item n, so grid position n matches
 * the fragments' n-th image and sound.
 */
public class CustomAdapter extends BaseAdapter {

    private Context context;
    private List<ItemObject> items;

    public CustomAdapter(Context context, List<ItemObject> items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id follows its place in the list rather than
        // the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell is always one of this adapter's own ImageViews, so the cast holds. Size
        // and scale type are set only when a new view is made, and the image is set on every call.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // This converts 96 dp to pixels: at density 2.0 it gives 192, and the int cast drops
            // any fraction.
            int size = (int) (96 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageResource(items.get(position).getScreenShot());
        return imageView;
    }
}
