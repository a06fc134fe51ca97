// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview): RecyclerView with header views, pull-to-refresh and load-more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its refresh header from an arrow image and a text view, and its load-more footer from a
 * single text view, with no progress indicator or animation: both are shown or hidden at once by
 * setting their layout height.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headerViews = new ArrayList<>();
    private final LinearLayout refreshHeader;
    private final ImageView arrowView;
    private final TextView refreshText;
    private final TextView footerView;
    private final int refreshHeight;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean inRefreshCall;
    private boolean inLoadMoreCall;
    private boolean busyBeforeCall;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        refreshHeader = new LinearLayout(context);
        refreshHeader.setGravity(Gravity.CENTER);
        arrowView = new ImageView(context);
        refreshText = new TextView(context);
        refreshHeader.addView(arrowView);
        refreshHeader.addView(refreshText);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        showFooter(false);
        setHeaderHeight(0);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            showFooter(false);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stored, never applied; the library passes the style to the refresh header's progress
     * indicator.
     */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    /**
     * Only stored, never applied; the library passes the style to the footer's progress indicator.
     */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        arrowView.setImageResource(resId);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the refresh header and asks the listener for fresh data. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            startRefresh();
        }
    }

    /**
     * Collapses the header at once; the library's header first shows a finished state and then
     * animates closed.
     */
    public void refreshComplete() {
        refreshing = false;
        busyBeforeCall = false;
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        busyBeforeCall = false;
        showFooter(false);
    }

    /** True while an earlier refresh has not been ended by refreshComplete(). */
    public boolean isRefreshing() {
        return inRefreshCall ? busyBeforeCall : refreshing;
    }

    /** True while an earlier load-more has not been ended by loadMoreComplete(). */
    public boolean isLoadingMore() {
        return inLoadMoreCall ? busyBeforeCall : loadingMore;
    }

    private void startRefresh() {
        boolean pending = refreshing;
        refreshing = true;
        refreshText.setText("正在刷新...");
        setHeaderHeight(refreshHeight);
        boolean savedIn = inRefreshCall, savedBusy = busyBeforeCall;
        inRefreshCall = true;
        busyBeforeCall = pending;
        try {
            loadingListener.onRefresh();
        } finally {
            inRefreshCall = savedIn;
            busyBeforeCall = savedBusy;
        }
    }

    private void startLoadMore() {
        boolean pending = loadingMore;
        loadingMore = true;
        showFooter(true);
        boolean savedIn = inLoadMoreCall, savedBusy = busyBeforeCall;
        inLoadMoreCall = true;
        busyBeforeCall = pending;
        try {
            loadingListener.onLoadMore();
        } finally {
            inLoadMoreCall = savedIn;
            busyBeforeCall = savedBusy;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
        refreshHeader.setVisibility(lp.height > 0 ? VISIBLE : INVISIBLE);
    }

    private void showFooter(boolean show) {
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        lp.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        footerView.setLayoutParams(lp);
        footerView.setText(show ? "正在加载..." : "");
        footerView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(new DataObserver());
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingMore
                || refreshing || lm == null || lm.getItemCount() == 0) {
            return;
        }
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        // the last adapter row is the footer, of no height while idle: the last item showing is enough
        if (last >= lm.getItemCount() - 2) {
            startLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && loadingListener != null && !refreshing && isOnTop()) {
                    int height = refreshHeader.getLayoutParams().height + (int) (dy / 2);
                    if (height > 0 || refreshHeader.getLayoutParams().height > 0) {
                        setHeaderHeight(height);
                        refreshText.setText(height > refreshHeight ? "释放立即刷新" : "下拉刷新");
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && refreshHeader.getLayoutParams().height > 0) {
                    if (refreshHeader.getLayoutParams().height > refreshHeight && pullRefreshEnabled
                            && loadingListener != null) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        int offset() {
            return 1 + headerViews.size();
        }

        boolean isFooter(int position) {
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        boolean isInner(int position) {
            return position >= offset() && !isFooter(position);
        }

        @Override
        public int getItemCount() {
            return offset() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return HEADER_INIT_INDEX + position - 1;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return isInner(position) ? adapter.getItemId(position - offset()) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                fixed = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                fixed = footerView;
            } else if (viewType >= HEADER_INIT_INDEX && viewType - HEADER_INIT_INDEX < headerViews.size()) {
                fixed = headerViews.get(viewType - HEADER_INIT_INDEX);
            }
            if (fixed == null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            if (fixed.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            if (!(fixed.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                ViewGroup.LayoutParams lp = fixed.getLayoutParams();
                fixed.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(fixed) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isInner(position)) {
                adapter.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isInner(position)) {
                adapter.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (!isInner(position)) {
                            return grid.getSpanCount();
                        }
                        return inner instanceof GridLayoutManager.DefaultSpanSizeLookup ? 1
                                : inner.getSpanSize(position - offset());
                    }
                });
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            int position = holder.getLayoutPosition();
            if (!isInner(position) && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
            if (isInner(position)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type != TYPE_REFRESH_HEADER && type != TYPE_FOOTER && type < HEADER_INIT_INDEX) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.offset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.offset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.offset(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.offset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + wrapAdapter.offset(), toPosition + wrapAdapter.offset());
        }
    }
}
