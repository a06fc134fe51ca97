/*
 * Generic RecyclerView adapter holding an untyped list of rows. Each row is bound through
 * CommonViewHolder with a single item layout unless a subclass overrides createHolder. Subclasses
 * supply binding by overriding one link of the bindData, bindItem, convert, convertItem chain. The
 * placeholder rows are plain Objects inside datas, so getItemCount and onBindViewHolder count and
 * pass them like real items, and subclasses must tell them apart by view type. The adapter also
 * owns a lazily made LoadingDialogHelper for showing a dialog over its Activity.
 */
package com.prinetix.gk.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.utils.LoadingDialogHelper;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters. The empty tip and the end tip take data slots: while hasHeader is set
 * datas holds only a placeholder for the empty row, while hasFooter is set its last slot is a
 * placeholder for the end tip. Each row may be switched on with setEmptyEnabled/setFooterEnabled.
 */
public class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected int itemLayoutId;
    protected List datas;
    protected boolean hasHeader;
    protected boolean hasFooter;
    private boolean emptyEnabled;
    private boolean footerEnabled;
    private LoadingDialogHelper loadingHelper;

    public BaseListAdapter(Context context, int itemLayoutId, List data) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        // A null list becomes an empty ArrayList. A given list is kept as the same object, so
        // clearData, removeItem and the placeholder calls also change the caller's list.
        this.datas = data == null ? new ArrayList() : data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(context, parent, itemLayoutId);
    }

    public CommonViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder slots reach bindData as bare Objects, so a subclass that casts item must
        // first check the holder's view type.
        bindData((CommonViewHolder) holder, datas.get(position));
    }

    /** Bind hook; subclasses override one of bindData, bindItem, convert or convertItem. */
    public void bindData(CommonViewHolder holder, Object item) {
        bindItem(holder, item);
    }

    public void bindItem(CommonViewHolder holder, Object item) {
        convert(holder, item);
    }

    public void convert(CommonViewHolder holder, Object item) {
        convertItem(holder, item);
    }

    public void convertItem(CommonViewHolder holder, Object item) {
        // Last link of the hook chain: a row no subclass binds keeps its layout's own content.
    }

    @Override
    public int getItemCount() {
        // Includes the empty-row and end-tip placeholders, e.g. 10 items plus an end tip count as
        // 11.
        return datas.size();
    }

    public List getData() {
        return datas;
    }

    public void setData(List data) {
        // Copies the new data into a fresh list and clears both flags, because any placeholder
        // from the old list is gone.
        datas = data == null ? new ArrayList() : new ArrayList(data);
        hasHeader = false;
        hasFooter = false;
        notifyDataSetChanged();
    }

    public void appendData(List data) {
        if (data != null) {
            // A null list adds nothing but still refreshes the view.
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List data) {
        appendData(data);
    }

    public void addData(Object item, int position) {
        // An index outside 0..size makes the list throw IndexOutOfBoundsException.
        datas.add(position, item);
        notifyDataSetChanged();
    }

    public List getItems() { return getData(); }

    public void setItems(List data) { setData(data); }

    public void addItems(List data) { addData(data); }

    public void removeItem(int position) {
        // An index outside the list is ignored, and no refresh is made.
        if (position >= 0 && position < datas.size()) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        datas.clear();
        hasHeader = false;
        hasFooter = false;
        notifyDataSetChanged();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public void setEmptyEnabled(boolean enabled) {
        // These flags only gate later calls to setShowEmpty and showNoMore; changing one adds or
        // removes no row by itself.
        emptyEnabled = enabled;
    }

    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) { setEmptyEnabled(enabled); }

    public void setShowFooter(boolean enabled) { setFooterEnabled(enabled); }

    public void setFooterVisible(boolean enabled) { setFooterEnabled(enabled); }

    /** With show set the list is emptied and holds only the empty row when that is enabled. */
    public void setShowEmpty(boolean show) {
        if (show) {
            datas = new ArrayList();
            // When the empty row is not enabled the list stays empty, so the adapter shows zero
            // rows.
            hasHeader = emptyEnabled;
            hasFooter = false;
            if (hasHeader) {
                datas.add(new Object());
            }
        } else if (hasHeader) {
            datas = new ArrayList();
            hasHeader = false;
        }
        notifyDataSetChanged();
    }

    public boolean isEmptyShown() {
        return hasHeader;
    }

    public void showNoMore() {
        // Added only once, only when enabled, and never beside the empty row; e.g. with 10 items
        // the tip lands at index 10.
        if (footerEnabled && !hasFooter && !hasHeader) {
            datas.add(new Object());
            hasFooter = true;
            notifyDataSetChanged();
        }
    }

    public void hideNoMore() {
        if (hasFooter) {
            // Assumes the tip is still the last slot, where showNoMore put it.
            datas.remove(datas.size() - 1);
            hasFooter = false;
            notifyDataSetChanged();
        }
    }

    public void showLoadingDialog(LoadingDialog.LoadingDialogListener listener) {
        // Needs an Activity to host the dialog; with any other context nothing is shown.
        if (context instanceof Activity) {
            if (loadingHelper == null) {
                loadingHelper = new LoadingDialogHelper();
            }
            loadingHelper.showLoadingDialog((Activity) context, listener, true);
        }
    }

    public void dismissLoadingDialog() {
        // A no-op if no dialog was ever requested.
        if (loadingHelper != null) {
            loadingHelper.dismissLoadingDialog();
        }
    }

    public void showLoading(LoadingDialog.LoadingDialogListener listener) { showLoadingDialog(listener); }

    public void hideLoading() { dismissLoadingDialog(); }
}
