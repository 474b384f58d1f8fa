/*
 * Used from an adapter's getView. create either inflates a new row or recovers the holder stored
 * in a recycled row's tag. The setters look views up by id and return the holder, so calls chain.
 */
package com.melrafen.mobile.agreepayment.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one list row and the views looked up in it; kept in the row's tag for reuse.
 */
public class ViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    public static ViewHolder create(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // With no convertView a row is inflated, and the constructor stores the holder in its tag.
        // The reuse branch reads that tag back, so convertView must have come from this method.
        if (convertView == null) {
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getRootView() {
        return itemView;
    }

    public View getItemView() {
        return itemView;
    }

    private View getView(int id) {
        // findViewById runs once per id, and later calls reuse the cached view.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolder setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    public ViewHolder setSelected(int id, boolean selected) {
        getView(id).setSelected(selected);
        return this;
    }

    public ViewHolder setImageDrawable(int id, Drawable drawable) {
        ((ImageView) getView(id)).setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
