/*
 * Wraps one inflated RecyclerView row and gives adapters id-based setters over its child views.
 * Each setter gets its view through findView, which looks the id up under the row once and caches
 * the result. It then applies one change and returns the holder, so calls can be chained. The
 * image setters pass the context and the view to one of three ImageLoader methods.
 */
package com.prinetix.gk.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetix.gk.utils.ImageLoader;

/**
 * RecyclerView中使用的通用ViewHolder
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private  Context context;
    private  View root;
    private  SparseArray<View> views;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.root = itemView;
        this.views = new SparseArray<>();
    }
    
    /**
     * Inflates layoutRes with attachToRoot false, so parent only supplies layout parameters;
     * RecyclerView attaches the row itself.
     */
    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutRes){
        View convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new CommonViewHolder(context, convertView);
    }

    /**
     * The cast target is the caller's variable type, so a wrong type throws ClassCastException
     * where the result is assigned. An id that is not under the row yields null, and every setter
     * below then dereferences it into a NullPointerException.
     */
    @SuppressWarnings("unchecked") 
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        
        // A null cache entry, including a stored miss, sends the lookup back to findViewById.
        if (view == null) {
        	view = root.findViewById(viewId);
            views.put(viewId, view);
        }

        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }
    
    public String getText(int viewId) {
    	TextView view = findView(viewId);
		return view.getText().toString();
	}

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView view = findView(viewId);
        view.setTextColor(color);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageUrl(int viewId, String url) {
        ImageView view = findView(viewId);
        ImageLoader.loadUrlImageNoPlaceholder(context, url, view);
        return this;
    }
    
    public CommonViewHolder setRoundImageUrl(int viewId, String url) {
        ImageView view = findView(viewId);
        ImageLoader.loadUrlImage(context, url, view);
        return this;
    }
    
    public CommonViewHolder setCircleImageUrl(int viewId, String url) {
        ImageView view = findView(viewId);
        ImageLoader.loadUrlImageCircle(context, url, view);
        return this;
    }
    
    public CommonViewHolder setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setBackgroundRes(int viewId, int bgResId) {
        View view = findView(viewId);
        view.setBackgroundResource(bgResId);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
