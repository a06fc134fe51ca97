/*
 * Sets up list and grid RecyclerViews, and drives paged loading for pull-to-refresh lists through
 * a shared PageBean. Each init method picks a vertical linear or a span-count grid layout. The
 * XRecyclerView variants also set the progress styles and arrow image, and switch pull-refresh and
 * load-more on or off, with the adapter attached last. requestPage and requestPageAlt send the
 * page request to ApiClient. A refresh, marked by lastPage equal to 1, re-requests every page
 * loaded so far in one call. The handleLoadResult methods then fill or extend the adapter, adjust
 * pageNumber and lastPage, show the empty or no-more footer, and end the refresh or load-more
 * animation.
 */
package com.prinetix.gk.utils;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.MainApplication;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.view.GridSpacingDecoration;

import java.util.List;

/**
 * XRecyclerView/RecyclerView 和Adapter的初始化封装
 */
public class RecyclerViewHelper {

	/**
	 * Vertical list with both pull-to-refresh and load-more enabled, so loadListener gets
	 * onRefresh and onLoadMore callbacks.
	 */
	public static void initXRecyclerView(XRecyclerView xRecyclerView, BaseListAdapter<?> adapter,
										 XRecyclerView.LoadingListener loadListener) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(MainApplication.getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		xRecyclerView.setLayoutManager(layoutManager);
		xRecyclerView.setRefreshProgressStyle(22);
		xRecyclerView.setLoadingMoreProgressStyle(7);
		xRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		xRecyclerView.setLoadingMoreEnabled(true);
		xRecyclerView.setPullRefreshEnabled(true);
		xRecyclerView.setLoadingListener(loadListener);
		xRecyclerView.setAdapter(adapter);
	}

    /**
     * XRecyclerView:
     * 下拉刷新和上拉加载禁用
     */
    public static void initXRecyclerViewNoRefresh(XRecyclerView xRecyclerView, BaseListAdapter<?> adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setAdapter(adapter);
    }

	/**
	 * Pull-to-refresh only; load-more is off, so loadListener gets refresh callbacks but no
	 * load-more ones.
	 */
	public static void initXRecyclerViewRefreshOnly(XRecyclerView xRecyclerView, BaseListAdapter<?> adapter,
													XRecyclerView.LoadingListener loadListener) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(MainApplication.getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		xRecyclerView.setLayoutManager(layoutManager);
		xRecyclerView.setRefreshProgressStyle(22);
		xRecyclerView.setLoadingMoreProgressStyle(7);
		xRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		xRecyclerView.setLoadingMoreEnabled(false);
		xRecyclerView.setPullRefreshEnabled(true);
		xRecyclerView.setLoadingListener(loadListener);
		xRecyclerView.setAdapter(adapter);
	}

	/**
	 * Plain RecyclerView with a vertical layout and no refresh or paging hooks.
	 */
	public static void initRecyclerView(RecyclerView recyclerView, BaseListAdapter<?> adapter) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(MainApplication.getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Grid with both gestures disabled and no listener. Each call adds another
	 * GridSpacingDecoration, and nothing here removes earlier ones.
	 */
	public static void initXRecyclerViewGrid(XRecyclerView xRecyclerView, BaseListAdapter<?> adapter, int spanCount) {
		GridLayoutManager layoutManager = new GridLayoutManager(MainApplication.getContext(), spanCount);
		xRecyclerView.setLayoutManager(layoutManager);
		xRecyclerView.setRefreshProgressStyle(22);
		xRecyclerView.setLoadingMoreProgressStyle(7);
		xRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		GridSpacingDecoration decoration = new GridSpacingDecoration(MainApplication.getContext());
		xRecyclerView.addItemDecoration(decoration);
		xRecyclerView.setLoadingMoreEnabled(false);
		xRecyclerView.setPullRefreshEnabled(false);
		xRecyclerView.setAdapter(adapter);
	}

	/**
	 * Grid for a plain RecyclerView; unlike the XRecyclerView grid methods, this one clears old
	 * decorations first.
	 */
	public static void initRecyclerViewGrid(RecyclerView recyclerView, BaseListAdapter<?> adapter, int spanCount) {
		GridLayoutManager layoutManager = new GridLayoutManager(MainApplication.getContext(), spanCount);
		recyclerView.setLayoutManager(layoutManager);
		GridSpacingDecoration decoration = new GridSpacingDecoration(MainApplication.getContext());
		// 重复初始化(如下拉刷新)时不叠加间距
		while (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
		recyclerView.addItemDecoration(decoration);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Grid with pull-to-refresh but no load-more; as in initXRecyclerViewGrid, each call adds one
	 * more spacing decoration.
	 */
	public static void initXRecyclerViewGridWithListener(XRecyclerView xRecyclerView, BaseListAdapter<?> adapter, int spanCount, XRecyclerView.LoadingListener loadListener) {
		GridLayoutManager layoutManager = new GridLayoutManager(MainApplication.getContext(), spanCount);
		xRecyclerView.setLayoutManager(layoutManager);
		xRecyclerView.setRefreshProgressStyle(22);
		xRecyclerView.setLoadingMoreProgressStyle(7);
		xRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		GridSpacingDecoration decoration = new GridSpacingDecoration(MainApplication.getContext());
		xRecyclerView.addItemDecoration(decoration);
		xRecyclerView.setLoadingMoreEnabled(false);
		xRecyclerView.setPullRefreshEnabled(true);
		xRecyclerView.setLoadingListener(loadListener);
		xRecyclerView.setAdapter(adapter);
	}

	/**
	 * On refresh, asks for page 1 with a size of pageNumber times pageSize, so every page loaded
	 * so far comes back in one response. For example, pageNumber 3 and pageSize 10 request page 1
	 * with 30 items. On load-more, the PageBean itself is sent as the request body.
	 */
	public static void requestPage(Activity context, int what, String url, PageBean pageBean, RequestCallback callback) {
		if (pageBean.lastPage == 1) {
			// 下拉刷新page从1开始 size*num
			PageBean.RequestPageBean pageInfo = new PageBean.RequestPageBean(1, pageBean.pageNumber * pageBean.pageSize);
			// Carries the caller's extra query parameters over into the refresh request; when
			// param is null they are left unset.
			if (pageBean.param != null) {
				pageInfo.param = pageBean.param;
			}
			ApiClient.getInstance().request(context, what, url, pageInfo, callback);
		} else {
			// Clears requestBean before the PageBean itself is sent as the load-more request.
			pageBean.requestBean = null;
			ApiClient.getInstance().request(context, what, url, pageBean, callback);
		}
	}

    /**
     * Same paging logic as requestPage, but sent through ApiClient.requestIfLoggedIn instead of
     * request.
     */
    public static void requestPageAlt(Activity context, int what, String url, PageBean pageBean, RequestCallback callback) {
        if (pageBean.lastPage == 1) {
            // 下拉刷新page从1开始 size*num
            PageBean.RequestPageBean pageInfo = new PageBean.RequestPageBean(1, pageBean.pageNumber * pageBean.pageSize);
            if (pageBean.param != null) {
                pageInfo.param = pageBean.param;
            }
            ApiClient.getInstance().requestIfLoggedIn(context, what, url, pageInfo, callback);
        } else {
            pageBean.requestBean = null;
            ApiClient.getInstance().requestIfLoggedIn(context, what, url, pageBean, callback);
        }
    }


	/**
	 * The result must come from a request built by requestPage with the same PageBean, because
	 * lastPage decides whether data replaces or extends the list. Both refresh paths reset
	 * lastPage to 0, so the next call is treated as load-more until lastPage is set to 1 again.
	 */
	public static void handleLoadResult (XRecyclerView xRecyclerView, BaseListAdapter<?> adapter, List data, PageBean pageBean) {
		if (data == null || data.size() == 0) {
			// An empty refresh shows the empty view and leaves the existing adapter data in place.
			if (pageBean.lastPage == 1) {
				xRecyclerView.refreshComplete();
				adapter.setShowEmpty(true);
				pageBean.lastPage = 0;
			} else {
				// An empty load-more steps pageNumber back by one, so the page count does not move
				// past the last page that had data.
				pageBean.pageNumber--;
				adapter.showNoMore();
				xRecyclerView.loadMoreComplete();
			}
		} else {  // 有数据
			// Any non-empty result first hides the footer; the checks below may show it again.
			adapter.hideNoMore();
			if (pageBean.lastPage == 1) {
				adapter.setData(data);
				adapter.setShowEmpty(false);
				pageBean.lastPage = 0;
				// Shows the footer when fewer items came back than requested. For example,
				// pageNumber 3 and pageSize 10 with 25 items gives 30 > 25. With pageNumber 1 this
				// check is skipped, so a short first page shows no footer.
				if (pageBean.pageNumber != 1 && pageBean.pageNumber * pageBean.pageSize > adapter.getData().size()) {
					// 加载数量不足size, 没有更多数据了
					adapter.showNoMore();
				}
				xRecyclerView.refreshComplete();
			} else {
				adapter.addData(data);
				// After appending, the total is compared with pages times size. For example, page
				// 2 of size 10 holding 17 items gives 20 > 17, so load-more stops.
				if (pageBean.pageNumber * pageBean.pageSize > adapter.getData().size()) {
					// 加载数量不足size, 没有更多数据了
					adapter.showNoMore();
				}
				xRecyclerView.loadMoreComplete();
			}
		}
	}

    /**
     * Same as handleLoadResult, except the refresh branch also runs the short-page check when
     * pageNumber is 1, and the load-more short-page case writes a log line.
     */
    public static void handleLoadResultLogged(XRecyclerView xRecyclerView, BaseListAdapter<?> adapter, List data, PageBean pageBean) {
        if (data == null || data.size() == 0) {
            if (pageBean.lastPage == 1) {
                xRecyclerView.refreshComplete();
                adapter.setShowEmpty(true);
                pageBean.lastPage = 0;
            } else {
                pageBean.pageNumber--;
                adapter.showNoMore();
                xRecyclerView.loadMoreComplete();
            }
        } else {  // 有数据
            adapter.hideNoMore();
            if (pageBean.lastPage == 1) {
                adapter.setData(data);
                adapter.setShowEmpty(false);
                pageBean.lastPage = 0;
                // No pageNumber != 1 guard here: a first page of 8 items with pageSize 10 shows
                // the no-more footer at once.
                if (pageBean.pageNumber * pageBean.pageSize > adapter.getData().size()) {
                    // 加载数量不足size, 没有更多数据了
                    adapter.showNoMore();
                }
                xRecyclerView.refreshComplete();
            } else {
                adapter.addData(data);
                if (pageBean.pageNumber * pageBean.pageSize > adapter.getData().size()) {
                    LogUtils.logWarning("AAA show");
                    // 加载数量不足size, 没有更多数据了
                    adapter.showNoMore();
                }
                xRecyclerView.loadMoreComplete();
            }
        }
    }

	/**
	 * Ends the animation for a response with no list at all. It does not touch adapter data or the
	 * no-more footer.
	 */
	public static void handleEmptyResult(XRecyclerView xRecyclerView, BaseListAdapter<?> adapter, PageBean pageBean) {
		if (pageBean.lastPage == 1) {
			// 首次刷新显示无数据
			xRecyclerView.refreshComplete();
			pageBean.lastPage = 0;
			adapter.setShowEmpty(true);
		} else {
			// 加载无数据, 页码-1
			pageBean.pageNumber--;
			// pageNumber has just been decremented as in the empty load-more branch of
			// handleLoadResult, but showNoMore is not called here.
			xRecyclerView.loadMoreComplete();
		}
	}

}
