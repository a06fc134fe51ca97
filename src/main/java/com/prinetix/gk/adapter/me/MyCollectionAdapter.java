/*
 * Feeds a RecyclerView list of collected articles with three row kinds chosen by position: an
 * empty-list tip as the header, one swipeable row per article, and an end-of-list footer. bindData
 * fills each article row and opens the detail screen when the row is tapped. One openSwipeLayouts
 * list is shared by every row, so opening one row's swipe menu first closes any other open one.
 * Confirming the delete action runs cancelCollection, which shows a loading dialog while the
 * request runs. On success it posts an EventBus message and leaves datas unchanged, so any refresh
 * of the list is left to whoever receives that event.
 */
package com.prinetix.gk.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.information.InformationDetailActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.BaseRes;
import com.prinetix.gk.entity.res.InformationRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.swiple.SwipeLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAdapter extends BaseListAdapter {

    /**
     * View type codes returned by getItemViewType and matched again in createHolder and bindData;
     * the three values must stay distinct.
     */
    private final int typeHeader = 0;
    private final int typeItem = 1;
    private final int typeFooter = 2;
    /**
     * Swipe rows whose menu is open right now: onOpen adds a row, onClose removes it, and
     * onStartOpen empties the list. A single list serves every row this adapter binds.
     */
    private ArrayList<SwipeLayout> openSwipeLayouts = new ArrayList<>();
    /**
     * Layout id inflated for the header row, which shows the empty-list tip.
     */
    private int tipLayout;//空布局

    /**
     * Hands straight to createHolder, so inflating views and choosing a layout stay together in
     * one method.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Item rows always use the article layout fixed here; only the header layout comes from the
     * caller.
     */
    public MyCollectionAdapter(Context context, List<String> datas, int tipLayout) {
        super(context, R.layout.item_my_information, datas);
        this.tipLayout = tipLayout;
    }

    /**
     * The header test runs first, so position 0 stays the header even when it is also the last
     * entry. The footer test compares position with datas.size() - 1, so the footer takes the last
     * entry of datas itself. With 5 entries and both flags set, 0 is the header, 1 to 3 are items
     * and 4 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader) {
            return typeHeader;
        }
        else if (position == (datas.size() - 1) && hasFooter) {
            return typeFooter;
        }
        return typeItem;
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        CommonViewHolder mViewHolder = null;
        // Any view type other than header or item falls through to the end-of-list layout.
        if (viewType == typeHeader) {
            mViewHolder = CommonViewHolder.create(context, parent, tipLayout);
        }
        else if (viewType == typeItem) {
            mViewHolder = CommonViewHolder.create(context, parent, itemLayoutId);
        }else{
            mViewHolder = CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
        }
        return mViewHolder;
    }

    @Override
    public void bindData(final CommonViewHolder holder, Object item) {
        // The header only gets its tip text, and footer rows match neither branch, so they keep
        // what their layout shows.
        if (holder.getItemViewType() == typeHeader) {
            holder.setText(R.id.text_tip, context.getString(R.string.tip_not_collection));
        }
        else if (holder.getItemViewType() == typeItem) {
            // Item rows must carry this bean type; any other object here throws
            // ClassCastException.
            final InformationRes.ContentBean.DatasBean bean= (InformationRes.ContentBean.DatasBean) item;
            holder.setText(R.id.tv_information_title, bean.getTitle());
            // The read count is appended to an empty string to turn the number into text for
            // setText.
            holder.setText(R.id.textReadCount,""+bean.getReadCount());
            holder.setText(R.id.tv_comment_time, bean.getPublishDate());
            holder.setImageUrl(R.id.iv_information_picture, bean.getImageUrl());
            holder.setText(R.id.textSource, "来自:" + bean.getSource());
            bean.getProperty();
            // The delete area asks for confirmation first. getLayoutPosition is read when the user
            // confirms, not at bind time, so it gives the row's place at that moment.
            holder.setOnClickListener(R.id.linDel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils2.showConfirmDialog(context, context.getString(R.string.tip_delete), new DialogUtils2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            cancelCollection(bean, holder.getLayoutPosition());

                        }
                    });
                }
            });
            // The cast assumes the root view of the item layout is a SwipeLayout. A tap, reported
            // through SwipeLayout's own click listener, opens the article using its id as text,
            // its URL and its title.
            SwipeLayout mSwipeLayout=(SwipeLayout) holder.itemView;
            mSwipeLayout.setOnClickListener(new SwipeLayout.OnSwipeClickListener() {
                @Override
                public void onSwipeClick() {
                    InformationDetailActivity.startWithIdUrlAndName(context,""+bean.getId(),bean.getUrl(),bean.getTitle());

                }
            });
            // The listener is replaced on every bind. It only touches openSwipeLayouts, so every
            // row reports into the same shared list.
            mSwipeLayout.setSwipeLayoutListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // Closes every other open row before this one opens. A copy is walked,
                    // because close() reports onClose, which removes the row from the list.
                    for (SwipeLayout swipeLayout:new ArrayList<>(openSwipeLayouts)){
                        swipeLayout.close();
                    }
                    // The clear leaves the list empty whether or not each close() has already
                    // removed its row through onClose.
                    openSwipeLayouts.clear();
                }

                @Override
                public void onDragging(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // A row is recorded only once it is fully open, so the next onStartOpen on any
                    // row can close it.
                    openSwipeLayouts.add(layout);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // ArrayList.remove does nothing when the row is absent, so a close that
                    // arrives after clear() does no harm.
                    openSwipeLayouts.remove(layout);
                }
            });

        }
    }

    private void setTypeBadge(CommonViewHolder holder, int property) {
        switch (property){
            case 1:
                holder.setText(R.id.textType, "2131165250");
                holder.setTextColor(R.id.textType,R.color.theme);
                holder.setBackgroundRes(R.id.textType,R.drawable.btn_color_theme_stroke_bg);
                break;
            case 2:
                holder.setText(R.id.textType, "2131165291");
                holder.setTextColor(R.id.textType,R.color.theme);
                holder.setBackgroundRes(R.id.textType,R.drawable.btn_color_theme_stroke_bg);
                break;
            case 3:
                holder.setText(R.id.textType, "2131165386");
                holder.setTextColor(R.id.textType,R.color.theme);
                holder.setBackgroundRes(R.id.textType,R.drawable.btn_color_theme_stroke_bg);
                break;
            case 4:
            {
                holder.setTextColor(R.id.textType, R.string.advertisement);
                holder.setTextColor(R.id.textType,R.color.color_1868df);
                holder.setBackgroundRes(R.id.textType,R.drawable.btn_color_1868df_stroke_bg);
                break;
            }
            case 5:
                holder.setText(R.id.textType, "New");
                holder.setTextColor(R.id.textType, R.color.theme);
                break;
            default:
        }
    }

    /**
     * Sends the article id as text in an IdReq through requestIfLoggedIn; position is used only in
     * the log line. startRequest shows a loading dialog whose cancel action aborts every request
     * for this context, and finishRequest dismisses that dialog.
     */
    private void cancelCollection(final InformationRes.ContentBean.DatasBean bean, final int position) {

        IdReq req = new IdReq(bean.getId()+"");
        ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST, "https://api.example:8070/wap/member/cancelCollectArticle", req, new RequestCallback() {
            @Override
            public void startRequest(String api) {
                showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                    @Override
                    public void onDialogCancel() {
                        ApiClient.getInstance().cancelAll(context);
                    }
                });
            }

            @Override
            public void finishRequest(String api) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String api, String obj) {
                // The reply is parsed as BaseRes, and only its success flag and message are used.
                // On success a toast appears and an event with code 13 is posted. The row is not
                // removed from datas here. On failure the server's message is shown as a toast.
                BaseRes res = HttpClientHolder.getClient().fromJson(obj, BaseRes.class);
                if (res.isSuccess()) {
                    ToastUtils.show(context.getResources().getString(R.string.remove_success));
                    Log.i("TAG","onSuccess position="+position);
                    EventBus.getDefault().post(new EventMessage(13));

                } else {
                    ToastUtils.show(res.getMsg());
                }
            }

            @Override
            public void onFail(String api, String msg) {

            }
        });

    }
}
