/*
 * Lists the user's system messages as swipeable rows in a RecyclerView, plus an optional
 * caller-supplied empty row and an end tip row, with view types chosen from the position and the
 * hasHeader and hasFooter flags. Each message row shows title, content and time cut to one line,
 * and a red dot while unread. Tapping a row opens the linked article or audio for message types 2
 * and 3 and then posts a mark-as-read request. The delete area asks for confirmation before
 * posting a removal request. Opening one row by swipe closes the others tracked in swipeLayouts,
 * and results reach other screens as EventBus messages.
 */
package com.prinetix.gk.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.information.InformationDetailActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;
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
 * 系统消息Adapter
 */
public class RecommendAdapter extends BaseListAdapter implements LoadingDialog.LoadingDialogListener{

    /**
     * View type codes compared against the holder's type in bindItem.
     */
    private final int typeEmpty = 0;
    private final int typeItem = 1;
    private final int typeEnd = 2;

    @BindView(R.id.tv_message_content)
    TextView mTvMessageContent;
    /**
     * Rows currently open by swipe, added in onOpen and removed in onClose, shared by every row
     * this adapter binds.
     */
    private ArrayList<SwipeLayout> swipeLayouts = new ArrayList<>();
    /**
     * Layout resource for the empty row, supplied through the constructor.
     */
    private int emptyLayout;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public RecommendAdapter(Context context, List<String> datas, int emptyLayout) {
        super(context, R.layout.item_my_message, datas);
        this.emptyLayout = emptyLayout;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader) {
            return typeEmpty;
        } else if (position == datas.size() - 1 && hasFooter) {
            return typeEnd;
        } else {
            return typeItem;
        }
    }

    @Override
    public CommonViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == typeEmpty) {
            return CommonViewHolder.create(context, parent, emptyLayout);
        } else if (viewType == typeItem) {
            return CommonViewHolder.create(context, parent, itemLayoutId);
        } else {
            return CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
        }
    }

    @Override
    public void bindItem(final CommonViewHolder holder, Object o) {
        if (holder.getItemViewType() == typeEmpty) {
            // The caller's empty layout must contain a text_tip view for this tip to show.
            holder.setText(R.id.text_tip, context.getString(R.string.no_message));
        } else if (holder.getItemViewType() == typeItem) {
            final MyMessageRes.ContentBean.DatasBean item = (MyMessageRes.ContentBean.DatasBean) o;
            holder.setText(R.id.tv_send_person,item.getTitle());
            holder.setText(R.id.tv_message_content,item.getContent());
            holder.setText(R.id.tv_message_time,item.getPushDate());
            // Max lines and ellipsis are set in code on each bind, so sender and content show as
            // one line, cut with an ellipsis when too long.
            TextView sendPerson = (TextView)holder.findView(R.id.tv_send_person);
            sendPerson.setMaxLines(1);
            sendPerson.setEllipsize(TextUtils.TruncateAt.END);
            TextView content = (TextView)holder.findView(R.id.tv_message_content);
            content.setMaxLines(1);
            content.setEllipsize(TextUtils.TruncateAt.END);
            // Both branches set the dot because holders are recycled; an unread row reusing a read
            // row's holder would otherwise keep the dot hidden.
            if (item.isRead()) {
                holder.setVisibility(R.id.btn_message_red,View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.btn_message_red,View.VISIBLE);
            }

            //滑动删除.
            holder.setOnClickListener(R.id.linDel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils2.showConfirmDialog(context,context.getString(R.string.tip_delete), new DialogUtils2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The position is read when the user confirms, not when the row was
                            // bound.
                            cancelMessage(item, holder.getLayoutPosition());
                        }
                    });
                }
            });

            // The cast requires the item layout's root view to be a SwipeLayout.
            SwipeLayout swipeLayout = (SwipeLayout)holder.itemView;
            swipeLayout.setOnClickListener(new SwipeLayout.OnSwipeClickListener() {
                @Override
                public void onSwipeClick() {
                    // req carries the message's verifyMsgId, not the linked content id. For types
                    // other than 2 and 3, no screen opens, but the message is still marked read.
                    String id = item.getVerifyMsgId();
                    IdReq req = new IdReq(id);
                    //type 2：普通链接; 3：音频详情
                    int type = item.getType();
                    if (type == 2) {
                        String url = item.getUrl();
                        //取url中最后一个"="之后的部分作为资讯id
                        int index = url.lastIndexOf("=");
                        char[] urlChars = url.toCharArray();
                        String articleId = String.copyValueOf(urlChars, index + 1, urlChars.length - index - 1);
                        InformationDetailActivity.startWithIdUrlAndName(context, articleId, item.getUrl(),item.getTitle());
                        req.setId(id);
                    } else if (type == 3) {
                        if (item.isVersion()) {
                            // isVersion only decides the player's flag; both calls pass the
                            // message's getId, not its verifyMsgId.
                            PlayActivity.start(context, item.getId() + "",true);
                        } else {
                            PlayActivity.start(context, item.getId() + "",false);
                        }
                        req.setId(id);
                    }
                    markAsRead(holder, req);
                }
            });

            swipeLayout.setSwipeLayoutListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout swipeLayout) {
                    //开始打开时关闭其他已打开的条目（遍历副本：close 回调 onClose 会移出列表）
                    for (SwipeLayout layout:new ArrayList<>(swipeLayouts)) {
                        layout.close();
                    }
                    // Clearing empties the list whatever the close callbacks removed; the row
                    // being opened is added again by its own onOpen.
                    swipeLayouts.clear();
                }

                @Override
                public void onStartClose(SwipeLayout swipeLayout) {

                }

                @Override
                public void onOpen(SwipeLayout swipeLayout) {
                    // A row is added only once it is fully open, so the next row to start opening
                    // can close it.
                    swipeLayouts.add(swipeLayout);
                }

                @Override
                public void onUpdate(SwipeLayout swipeLayout) {

                }

                @Override
                public void onClose(SwipeLayout swipeLayout) {
                    swipeLayouts.remove(swipeLayout);
                }
            });
        }
    }

    //移除站内信.
    private void cancelMessage(MyMessageRes.ContentBean.DatasBean item, final int index) {
        // Sends the message's verifyMsgId to the cancel endpoint behind a loading dialog whose
        // user cancel cancels all requests for the context. On success a toast shows and an
        // EventMessage of 18 is posted on EventBus; the adapter does not remove the row itself. A
        // server error shows the response's msg.
        IdReq req = new IdReq(item.getVerifyMsgId() + "");
        ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST,
                "https://service.example:8070/wap/member/cancelMsg", req, new RequestCallback() {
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

                    // A failed removal is shown by ApiCallback's toast.
                    @Override
                    public void onFail(String url, String failData) {
                    }

                    @Override
                    public void onSuccess(String url, String successData) {
                        BaseRes res = HttpClientHolder.getClient().fromJson(successData, BaseRes.class);
                        if (res.isSuccess()) {
                            ToastUtils.show(context.getResources().getString(R.string.remove_success));
                            EventBus.getDefault().post(new EventMessage(18));
                        } else {
                            ToastUtils.show(res.getMsg());
                        }
                    }
                });
    }

    //标记为已读.
    private void markAsRead(final CommonViewHolder holder, IdReq req) {
        // Posts req to the verifyReaded endpoint behind the same cancellable loading dialog. On
        // success it hides the holder's red dot directly, without waiting for a rebind, and posts
        // an EventMessage of type 8 on EventBus; a server error shows the response's msg as a
        // toast.
        ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST,
                "https://service.example:8070/wap/member/verifyReaded", req, new RequestCallback() {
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
                    public void onFail(String url, String failData) {
                    }

                    @Override
                    public void onSuccess(String url, String successData) {
                        if (url.equals("https://service.example:8070/wap/member/verifyReaded")) {
                            BaseRes res = HttpClientHolder.getClient().fromJson(successData, BaseRes.class);
                            if (res.isSuccess()) {
                                holder.setVisibility(R.id.btn_message_red,View.INVISIBLE);
                                EventMessage message = new EventMessage();
                                message.setType(8);
                                EventBus.getDefault().post(message);
                            } else {
                                ToastUtils.show(res.getMsg());
                            }
                        }
                    }
                });

    }

    /**
     * Cancels all requests for the context; the requests in this class pass their own dialog
     * listeners with the same effect instead of this one.
     */
    @Override
    public void onDialogCancel() {
        ApiClient.getInstance().cancelAll(context);
    }
}
