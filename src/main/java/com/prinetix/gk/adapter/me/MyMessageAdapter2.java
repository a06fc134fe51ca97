/*
 * Lists the user's messages in a RecyclerView whose item rows are SwipeLayouts: a swipe reveals a
 * delete area, and a tap opens a screen chosen by the message type and then marks the message read
 * on the server. Deleting asks for confirmation, then deleteMessage posts the request; on success
 * it shows a toast and posts EventMessage 18. markAsRead hides the row's red dot and posts an
 * event of type 8 once the server confirms. Both requests show the inherited loading dialog while
 * running, and cancelling it cancels all requests for the context. openSwipeLayouts is shared by
 * every row's swipe listener.
 */
package com.prinetix.gk.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.activity.examsresult.ScheduledQuerySuccessActivity;
import com.prinetix.gk.activity.me.MessageDetailsActivity;
import com.prinetix.gk.activity.order.OrderDetailActivity;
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

/**
 * 我的消息list适配器
 */
public class MyMessageAdapter2 extends BaseListAdapter implements LoadingDialog.LoadingDialogListener {
    /**
     * TYPE_EMPTY is used for the first slot when hasHeader is set, TYPE_END for the last slot of
     * datas when hasFooter is set, and TYPE_ITEM for everything else.
     */
    private final int TYPE_EMPTY = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_END = 2;
    /**
     * Layout for the TYPE_EMPTY slot, given by the caller; bindData writes the no-message tip into
     * its text_tip view.
     */
    private int emptyLayoutId;

    /**
     * Holds the rows that have opened and not yet closed; starting to open a row closes all of
     * them, so at most one row stays open.
     */
    private ArrayList<SwipeLayout> openSwipeLayouts = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createHolder so the layout depends only on the type from getItemViewType.
        return createHolder(parent, viewType);
    }

    public MyMessageAdapter2(Context context, List<String> data, int emptyLayoutId) {
        super(context, R.layout.item_my_message, data);
        this.emptyLayoutId = emptyLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the empty slot only when hasHeader is set; the last index of datas is the
        // end slot only when hasFooter is set.
        if (position == 0 && hasHeader) {
            return TYPE_EMPTY;
        } else if (position == datas.size() - 1 && hasFooter) {
            return TYPE_END;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        // Item rows inflate item_my_message, whose root must be a SwipeLayout for the cast in
        // bindData to succeed.
        return viewType == TYPE_EMPTY
                ? CommonViewHolder.create(context, parent, emptyLayoutId)
                : viewType == TYPE_ITEM
                ? CommonViewHolder.create(context, parent, itemLayoutId)
                : CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
    }

    @Override
    public void bindData(final CommonViewHolder holder, Object t) {
        if (holder.getItemViewType() == TYPE_EMPTY) {
            holder.setText(R.id.text_tip, context.getString(R.string.no_message));
        } else if (holder.getItemViewType() == TYPE_ITEM) {
            // Item rows expect t to be a MyMessageRes DatasBean; anything else makes the cast
            // throw.
            final MyMessageRes.ContentBean.DatasBean item = (MyMessageRes.ContentBean.DatasBean) t;
            holder.setText(R.id.tv_send_person, item.getTitle());
            holder.setText(R.id.tv_message_content, item.getContent());
            holder.setText(R.id.tv_message_time, item.getPushDate());

            // Both text views are set to one line with a trailing ellipsis in code, whatever the
            // row layout declares.
            TextView tvSendPerson = (TextView) holder.findView(R.id.tv_send_person);
            tvSendPerson.setMaxLines(1);
            tvSendPerson.setEllipsize(TextUtils.TruncateAt.END);

            TextView tvMessageContent = (TextView) holder.findView(R.id.tv_message_content);
            tvMessageContent.setMaxLines(1);
            tvMessageContent.setEllipsize(TextUtils.TruncateAt.END);

            // Both branches set the dot, so a reused holder always matches the read flag of the
            // current message; INVISIBLE keeps the dot's space in the layout.
            if (item.isRead()) {
                holder.setVisibility(R.id.btn_message_red, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.btn_message_red, View.VISIBLE);
            }
            // linDel is the delete area shown by swiping; the server call only runs after the user
            // confirms in the dialog.
            holder.setOnClickListener(R.id.linDel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils2.showConfirmDialog(context, context.getString(R.string.tip_delete),
                            new DialogUtils2.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The position is read when the user confirms, not at bind
                                    // time, and deleteMessage only logs it.
                                    deleteMessage(item, holder.getLayoutPosition());
                                }
                            });
                }
            });


            // The cast relies on the item layout's root view being a SwipeLayout; other view types
            // never reach this branch.
            SwipeLayout itemView = (SwipeLayout) holder.itemView;
            // A SwipeLayout click listener, not a View one, so a tap opens the message while a
            // swipe does not.
            itemView.setOnClickListener(new SwipeLayout.OnSwipeClickListener() {
                @Override
                public void onSwipeClick() {
                    String verifyMsgId = item.getVerifyMsgId();
                    // The request carries verifyMsgId from the start, so every branch, and an
                    // unknown type as well, sends that same id to markAsRead.
                    IdReq idReq = new IdReq(verifyMsgId);
                    int type = item.getType();
                    // 1: 网页或消息详情, 5: 订单详情, 6: 成绩预约查询
                    if (type == 1) {
                        // A non-empty URL opens in WebActivity; a null or empty one shows the
                        // title, date and content in MessageDetailsActivity instead.
                        if (!TextUtils.isEmpty(item.getUrl())) {
                            WebActivity.start(context, item.getUrl());
                        } else {
                            MessageDetailsActivity.start(context, item.getTitle(),
                                    item.getPushDate(), item.getContent());
                        }
                        idReq.setId(verifyMsgId);
                    } else if (type == 5) {
                        String id = item.getId();
                        // Type 5 opens the order detail screen with the message's id.
                        OrderDetailActivity.start(context, id + "");
                        idReq.setId(verifyMsgId);
                    } else if (type == 6) {
                        // Type 6 opens the scheduled query screen with the message's id as a
                        // String.
                        ScheduledQuerySuccessActivity.start(context, item.getId() + "");
                        idReq.setId(verifyMsgId);
                    }
                    // For a type other than 1, 5 or 6, nothing opens, but the message is still
                    // marked read.
                    markAsRead(holder, idReq);
                }
            });
            // Every row shares openSwipeLayouts, so opening any row closes the row left open
            // elsewhere in the list.
            itemView.setSwipeLayoutListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // Closes every other open row before this one opens. A copy is walked,
                    // because close() reports onClose, which removes the row from the list.
                    for (SwipeLayout openLayout : new ArrayList<>(openSwipeLayouts)) {
                        openLayout.close();
                    }
                    openSwipeLayouts.clear();
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // The row is recorded only once it is fully open; onStartOpen of the next row
                    // is what closes it.
                    openSwipeLayouts.add(layout);
                }

                @Override
                public void onHandRelease(SwipeLayout layout) {
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // Closing by hand or through close() drops the row, so the list never holds a
                    // closed row.
                    openSwipeLayouts.remove(layout);
                }
            });
        }
    }

    /**
     * 删除消息
     */
    private void deleteMessage(MyMessageRes.ContentBean.DatasBean item, final int position) {
        // The verify id is turned into a String for the request body.
        IdReq req = new IdReq(item.getVerifyMsgId() + "");
        // POST through ApiClient; startRequest and finishRequest bracket the call with the
        // inherited loading dialog, and onSuccess reads the reply.
        ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST,
                "https://api.example:8070/wap/member/cancelMsg", req, new RequestCallback() {
                    @Override
                    public void startRequest(String url) {
                        showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                            @Override
                            public void onDialogCancel() {
                                // Cancelling the dialog cancels every request ApiClient holds for
                                // this context, not only this delete.
                                ApiClient.getInstance().cancelAll(context);
                            }
                        });
                    }

                    @Override
                    public void finishRequest(String url) {
                        // The row is not removed locally; the list reloads on the event posted
                        // on success.
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onSuccess(String url, String result) {
                        // The reply is parsed into a BaseRes with the shared HTTP client's JSON
                        // parser before its success flag is checked.
                        BaseRes res = HttpClientHolder.getClient().fromJson(result, BaseRes.class);
                        if (res.isSuccess()) {
                            ToastUtils.show(context.getResources().getString(R.string.remove_success));
                            Log.i("TAG", "onSuccess position=" + position);
                            // Event type 18 is for subscribers elsewhere; this adapter does not
                            // change datas itself.
                            EventBus.getDefault().post(new EventMessage(18));
                        } else {
                            // On a failed result, the server's own message is shown as the toast.
                            ToastUtils.show(res.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String url, String msg) {
                    }
                });
    }

    /**
     * 消息标记已读
     */
    private void markAsRead(final CommonViewHolder holder, IdReq req) {
        // Sends the IdReq built in the row's tap handler; the loading dialog works as it does in
        // deleteMessage.
        ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST,
                "https://api.example:8070/wap/member/verifyReaded", req, new RequestCallback() {
                    @Override
                    public void startRequest(String url) {
                        showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                            @Override
                            public void onDialogCancel() {
                                ApiClient.getInstance().cancelAll(context);
                            }
                        });
                    }

                    @Override
                    public void finishRequest(String url) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String url, String result) {
                        // The callback only acts when the reported URL is the read-marking
                        // endpoint it was issued for.
                        if (url.equals("https://api.example:8070/wap/member/verifyReaded")) {

                            BaseRes res = HttpClientHolder.getClient().fromJson(result, BaseRes.class);
                            if (res.isSuccess()) {
                                // The red dot on the captured holder is hidden right away, and
                                // event type 8 goes out for other screens to update their counts
                                // or lists.
                                holder.setVisibility(R.id.btn_message_red, View.INVISIBLE);
                                EventMessage msgEvent = new EventMessage();
                                msgEvent.setType(8);
                                EventBus.getDefault().post(msgEvent);
                            }
                        }
                    }

                    @Override
                    public void onFail(String url, String msg) {
                    }
                });
    }

    /**
     * Listener method of LoadingDialog.LoadingDialogListener; like the anonymous listeners above,
     * it cancels all requests for the context.
     */
    @Override
    public void onDialogCancel() {
        ApiClient.getInstance().cancelAll(context);
    }
}
