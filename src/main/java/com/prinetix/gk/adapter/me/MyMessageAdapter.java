/*
 * Feeds a RecyclerView list of the user's messages, using the shared position-based scheme of
 * header, item and footer. Each message row shows its title, content and push time on single
 * ellipsized lines, with a red dot while the message is unread. Each row has a swipe menu whose
 * delete action, after confirmation, runs cancelMessage. Tapping the row runs markAsRead, which on
 * success hides the red dot and posts an EventBus message; type 4 messages also open
 * CommentActivity. Both requests show a loading dialog whose cancel action aborts every request
 * for the context. openSwipeLayouts is shared by all rows, so opening one swipe menu closes any
 * other.
 */
package com.prinetix.gk.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.goodvoice.CommentActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.BaseRes;
import com.prinetix.gk.entity.res.MyMessageRes;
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

public class MyMessageAdapter extends BaseListAdapter implements LoadingDialog.LoadingDialogListener {

    private final int typeHeader = 0;
    private final int typeItem = 1;
    private final int typeFooter = 2;
    /**
     * Open swipe rows across the whole list. onOpen adds a row, onClose removes it, and
     * onStartOpen of any row empties the list.
     */
    private ArrayList<SwipeLayout> openSwipeLayouts = new ArrayList<>();
    /**
     * Header layout id from the caller, used for the no-message tip.
     */
    private int tipLayout;//空布局

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Item rows use the message layout; the header layout comes from the caller.
     */
    public MyMessageAdapter(Context context, List<String> datas, int tipLayout) {
        super(context, R.layout.item_my_message, datas);
        this.tipLayout = tipLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first. With 4 entries and both flags set, 0 is the header, 1 and 2
        // are messages and 3 is the footer.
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
        if (viewType == typeHeader) {
            mViewHolder = CommonViewHolder.create(context, parent, tipLayout);
        }
        else if (viewType == typeItem) {
            mViewHolder = CommonViewHolder.create(context, parent, itemLayoutId);
        }else{
            // Any type other than header or item gets the end-of-list tip layout.
            mViewHolder = CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
        }
        return mViewHolder;
    }

    @Override
    public void bindData(final CommonViewHolder holder, Object item) {
        if (holder.getItemViewType() == typeHeader) {
            holder.setText(R.id.text_tip, context.getString(R.string.no_message));
        }
        else if (holder.getItemViewType() == typeItem) {
            final MyMessageRes.ContentBean.DatasBean bean= (MyMessageRes.ContentBean.DatasBean) item;
            holder.setText(R.id.tv_send_person,bean.getTitle());
            holder.setText(R.id.tv_message_content,bean.getContent());
            holder.setText(R.id.tv_message_time,bean.getPushDate());
            // The line limit and END ellipsis are applied on every bind, so any long title or
            // content shows as one line ending in an ellipsis.
            TextView tvSendPerson=(TextView) holder.findView(R.id.tv_send_person);
            tvSendPerson.setMaxLines(1);
            tvSendPerson.setEllipsize(TextUtils.TruncateAt.END);
            TextView tvMessageContent=(TextView) holder.findView(R.id.tv_message_content);
            tvMessageContent.setMaxLines(1);
            tvMessageContent.setEllipsize(TextUtils.TruncateAt.END);
            // Both branches set the red dot, so a recycled row never keeps another message's read
            // state.
            if (bean.isRead()) {
                holder.setVisibility(R.id.btn_message_red, View.INVISIBLE);
            }else{
                holder.setVisibility(R.id.btn_message_red, View.VISIBLE);
            }

            // Delete asks for confirmation first; getLayoutPosition is read only when the user
            // confirms.
            holder.setOnClickListener(R.id.linDel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils2.showConfirmDialog(context, context.getString(R.string.tip_delete), new DialogUtils2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            cancelMessage(bean, holder.getLayoutPosition());

                        }
                    });
                }
            });
            // The cast assumes the root view of the item layout is a SwipeLayout.
            SwipeLayout mSwipeLayout=(SwipeLayout) holder.itemView;
            mSwipeLayout.setOnClickListener(new SwipeLayout.OnSwipeClickListener() {
                @Override
                public void onSwipeClick() {
                    // Only type 4 messages open CommentActivity; every type is marked read by its
                    // verifyMsgId.
                    String verifyMsgId = bean.getVerifyMsgId();
                    IdReq req=new IdReq(verifyMsgId);
                    if(bean.getType()==4){
                        CommentActivity.start(context, bean.getId(), bean.getTitle());
                        req.setId(verifyMsgId);
                    }
                    // The holder is passed along so markAsRead's success callback can hide the red
                    // dot on this row.
                    markAsRead(holder, req);
                }
            });
            // The listener is replaced on every bind and only touches the shared openSwipeLayouts
            // list.
            mSwipeLayout.setSwipeLayoutListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // Closes every other open row before this one opens. A copy is walked,
                    // because close() reports onClose, which removes the row from the list.
                    for (SwipeLayout swipeLayout : new ArrayList<>(openSwipeLayouts)) {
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
                    // A row is recorded only once fully open, so the next row to start opening can
                    // close it.
                    openSwipeLayouts.add(layout);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // ArrayList.remove does nothing for a row that is absent, so a close that
                    // arrives after clear() does no harm.
                    openSwipeLayouts.remove(layout);
                }
            });
        }
    }

    /**
     * Sends the message's verifyMsgId, not its id, as the request id; position is not used.
     * startRequest shows a cancellable loading dialog, and finishRequest dismisses it.
     */
    private void cancelMessage(final MyMessageRes.ContentBean.DatasBean bean, final int position) {
        IdReq req = new IdReq(bean.getVerifyMsgId()+"");
        ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST, "https://api.example:8070/wap/member/cancelMsg", req, new RequestCallback() {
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
                // On success a toast appears and an event with code 18 is posted, with datas left
                // unchanged. If the BaseRes reports failure, the server's message is shown as a
                // toast.
                BaseRes res = HttpClientHolder.getClient().fromJson(obj, BaseRes.class);
                if (res.isSuccess()) {
                    ToastUtils.show(context.getResources().getString(R.string.remove_success));
                    EventBus.getDefault().post(new EventMessage(18));
                } else {
                    ToastUtils.show(res.getMsg());
                }
            }

            @Override
            public void onFail(String api, String msg) {

            }
        });

    }

    /**
     * Posts the IdReq built in onSwipeClick to the read-marking endpoint. Its loading dialog is
     * handled the same way as in cancelMessage.
     */
    private void markAsRead(final CommonViewHolder holder, IdReq req) {

        ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST, "https://api.example:8070/wap/member/verifyReaded", req, new RequestCallback() {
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
                // The endpoint that answered is checked before the body is parsed, so only the
                // read-marking reply is handled.
                if(api.equals("https://api.example:8070/wap/member/verifyReaded")){
                    BaseRes res = HttpClientHolder.getClient().fromJson(obj, BaseRes.class);
                    if(res.isSuccess()){
                        // Hides the dot on the holder captured at bind time, then posts an
                        // EventMessage whose type 8 is set through setType rather than the
                        // constructor.
                        holder.setVisibility(R.id.btn_message_red, View.INVISIBLE);
                        EventMessage msg=new EventMessage();
                        msg.setType(8);
                        EventBus.getDefault().post(msg);
                    }
                }
            }

            @Override
            public void onFail(String api, String msg) {

            }
        });

    }

    /**
     * Fulfils LoadingDialogListener by cancelling every request for context, the same action as
     * the inline listeners passed to showLoadingDialog.
     */
    @Override
    public void onDialogCancel() {
        ApiClient.getInstance().cancelAll(context);
    }
}
