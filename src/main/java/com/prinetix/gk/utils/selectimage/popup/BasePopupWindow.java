/*
 * Base for popup windows whose content view is prepared by a subclass: the constructor chain ends
 * in one constructor that makes the window close when touched outside, then calls three abstract
 * setup hooks in a fixed order. Subclasses read the shared context, contentView and items fields
 * from those hooks and look up child views with findView. Because the hooks run inside the base
 * constructor, a subclass's own field initializers and constructor body have not run yet when they
 * execute.
 */
package com.prinetix.gk.utils.selectimage.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Description : 自定义PopupWindow基类
 */

public abstract class BasePopupWindow<T> extends PopupWindow {

    protected Context context;
    protected View contentView;
    protected List<T> items;

    public BasePopupWindow(View contentView,int width,int height,boolean focusable){
        this(contentView,width,height,focusable,null);
    }

    public BasePopupWindow(View contentView,int width,int height,boolean focusable,
                           List<T> items){
        // Passes an empty argument array, so applyArgs is skipped for both shorter constructors.
        this(contentView,width,height,focusable,items,new Object[0]);
    }

    /**
     *
     * @param contentView popup_window content_view
     * @param width PopupWindow's width
     * @param height PopupWindow's height
     * @param focusable is focusable or not
     * @param items listView popup item data
     * @param args list of parameters needed for transfer
     */
    public BasePopupWindow(View contentView,int width,int height,boolean focusable,
                           List<T> items, Object... args){
        super(contentView,width,height,focusable);
        this.contentView = contentView;
        this.context = contentView.getContext();
        // A null list leaves items null rather than empty, so subclasses that read it must handle
        // that.
        if (items!=null){
            this.items = items;
        }
        if (args!=null && args.length>0){
            applyArgs(args);
        }

        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果点击了popupWindow的外部，popupWindow也会消失
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        // Order matters: views are looked up first, so data and listeners can then bind to them.
        initViews();
        initData();
        initListeners();
    }

    /**
     * Rounds half up for positive values, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    protected static int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    protected abstract void applyArgs(Object... args);

    /**
     * init views
     */
    public abstract void initViews();
    /**
     * init listeners
     */
    public abstract void initListeners();
    /**
     * init data
     */
    public abstract void initData();

    public View findView(int id){
        return contentView.findViewById(id);
    }
}
