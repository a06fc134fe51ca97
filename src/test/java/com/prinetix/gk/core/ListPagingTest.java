/*
 * Drives a real XRecyclerView through RecyclerViewHelper with a test adapter and an in-memory page
 * source, then checks the rows that actually get laid out. The LoadingListener turns refresh and
 * load-more into PageBean changes. deliver slices the source into the page that PageBean names and
 * passes it to handleLoadResult, and the asserts show how that call replaces, appends, or adds the
 * end tip or the empty row.
 */
package com.prinetix.gk.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.MainApplication;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.utils.RecyclerViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Paging a real XRecyclerView list through RecyclerViewHelper: pages, end tip, empty row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ListPagingTest {
    /**
     * Five items at a page size of 3 give one full page followed by a page of two.
     */
    private static final List<String> ALL = Arrays.asList("a1", "a2", "a3", "a4", "a5");

    /** Rows like the app's adapters: the empty row first, the end tip last, items between. */
    static class RowAdapter extends BaseListAdapter {
        RowAdapter(Activity activity) {
            super(activity, 0, null);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is position 0 when the header flag is on, type 2 is the last position when
            // the footer flag is on, and everything else is type 1. The footer is compared against
            // datas.size() - 1, so it counts as an entry in datas.
            return position == 0 && hasHeader ? 0 : position == datas.size() - 1 && hasFooter ? 2 : 1;
        }

        @Override
        public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
            // Every row is a bare TextView, so shown() can read the rows straight off the list's
            // children.
            return new CommonViewHolder(context, new TextView(context));
        }

        @Override
        public void bindData(CommonViewHolder holder, Object item) {
            // The view type, not the item, decides the empty and end labels.
            int type = holder.getItemViewType();
            ((TextView) holder.itemView).setText(type == 0 ? "empty" : type == 2 ? "end" : (String) item);
        }
    }

    private final PageBean pageBean = new PageBean();
    private XRecyclerView list;
    private RowAdapter adapter;
    private List<String> source = ALL;

    /** The page the screens would get from the server for pageBean. */
    private void deliver() {
        // pageNumber counts from 1. For page 2 at size 3, from is 3 and to is min(5, 6) = 5, which
        // gives a4 and a5.
        int from = (pageBean.pageNumber - 1) * pageBean.pageSize;
        // lastPage == 1 marks a refresh. Starting at 0 returns everything up to the current page,
        // so a refresh at page 2 asks for all of the first six positions.
        if (pageBean.lastPage == 1) from = 0;
        int to = Math.min(source.size(), pageBean.pageNumber * pageBean.pageSize);
        // An empty slice still goes to handleLoadResult, and that is how the refresh of an emptied
        // source reaches the empty row.
        List<String> page = from >= to ? new ArrayList<String>() : new ArrayList<>(source.subList(from, to));
        RecyclerViewHelper.handleLoadResult(list, adapter, page, pageBean);
    }

    private List<String> shown() {
        // Measuring and laying out in a 480×2000 box makes the RecyclerView bind and attach every
        // row that fits; only those attached rows are then read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView && list.getChildAt(i).getVisibility() == android.view.View.VISIBLE) {
                texts.add(((TextView) list.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void pagesAppendThenEndTipThenEmptyRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XRecyclerView(activity);
        activity.setContentView(list);
        adapter = new RowAdapter(activity);
        adapter.setEmptyEnabled(true);
        adapter.setFooterEnabled(true);
        pageBean.pageSize = 3;
        // onRefresh only sets the refresh flag, while onLoadMore advances pageNumber before
        // delivering, so deliver always slices the page that was just requested.
        RecyclerViewHelper.initXRecyclerView(list, adapter, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageBean.lastPage = 1;
                deliver();
            }

            @Override
            public void onLoadMore() {
                pageBean.pageNumber++;
                deliver();
            }
        });

        // Seeing a1–a3 implies pageNumber starts at 1, since to = min(5, 1×3) = 3.
        list.refresh();
        assertEquals(Arrays.asList("a1", "a2", "a3"), shown());

        // Here an idle scroll state makes XRecyclerView call onLoadMore. pageNumber becomes 2, and
        // the short two-item page is followed by the end tip.
        list.onScrollStateChanged(android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("a1", "a2", "a3", "a4", "a5", "end"), shown());
        assertEquals(2, pageBean.pageNumber);

        // A pull-to-refresh keeps the pages already seen; an emptied source shows the empty row.
        source = new ArrayList<>();
        list.refresh();
        // deliver computes from 0 to min(0, 6) = 0, an empty page, and the list swaps every row
        // for the single empty row.
        assertEquals(Arrays.asList("empty"), shown());
    }
}
