/*
 * Caches the child views of one inflated list row so each id is searched for only once per row.
 * get inflates a new row and stores its holder as the row's tag when nothing is recycled, and
 * otherwise reads the holder back from the recycled row's tag. setText and setImage look children
 * up through the cache and return the holder for chaining.
 */
package com.prinetix.gk.utils.selectimage.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 列表项的 View 缓存
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled row must have been made by this class, because its tag is cast straight to
        // ViewHolder.
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * 按本地路径加载图片
     */
    public ViewHolder setImage(int viewId, String path) {
        ImageView imageView = getView(viewId);
        // A null path clears the image, so a recycled row does not keep showing the previous
        // item's picture.
        if (path == null) {
            imageView.setImageDrawable(null);
        } else {
            Glide.with(context).load(new File(path)).centerCrop().into(imageView);
        }
        return this;
    }
}
