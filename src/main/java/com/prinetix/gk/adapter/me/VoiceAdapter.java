/*
 * Lists the user's collected voices in a RecyclerView whose rows are SwipeLayouts: a tap plays the
 * voice in PlayActivity, and a swipe reveals a delete area. Confirming a delete calls
 * cancelCollection. That method posts the voice id, shows the inherited loading dialog while the
 * request runs, and on success shows a toast and posts EventMessage 12. getItemViewType and
 * createHolder choose the empty, item or end layout for each slot. swipeLayouts, shared by every
 * row's swipe listener, keeps at most one row open.
 */
package com.prinetix.gk.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.BaseRes;
import com.prinetix.gk.entity.res.VoiceRes;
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

public class VoiceAdapter extends BaseListAdapter {
    /**
     * Holds the rows that have opened and not yet closed; starting to open a row closes all of
     * them, so at most one row stays open.
     */
    private ArrayList<SwipeLayout> swipeLayouts = new ArrayList<>();
    /**
     * TYPE_EMPTY is used for the first slot when hasHeader is set, TYPE_END for the last slot of
     * datas when hasFooter is set, and TYPE_ITEM for everything else.
     */
    private final int TYPE_EMPTY = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_END = 2;
    /**
     * Layout for the TYPE_EMPTY slot, given by the caller; bindData writes the no-collection tip
     * into it.
     */
    private int emptyLayoutId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createHolder so that only the view type picks the layout.
        return createHolder(parent, viewType);
    }

    public VoiceAdapter(Context context, List<String> data, int emptyLayoutId) {
        super(context, R.layout.item_voice, data);
        this.emptyLayoutId = emptyLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 entries and both flags set, position 0 is the empty slot, 3 the end slot and 1
        // and 2 are items.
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
        // TYPE_END and any unknown type inflate the shared end-of-list tip layout.
        return viewType == TYPE_EMPTY
                ? CommonViewHolder.create(context, parent, emptyLayoutId)
                : viewType == TYPE_ITEM
                ? CommonViewHolder.create(context, parent, itemLayoutId)
                : CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
    }

    @Override
    public void bindData(final CommonViewHolder holder, Object t) {
        if (holder.getItemViewType() == TYPE_EMPTY) {
            holder.setText(R.id.text_tip, context.getString(R.string.tip_not_collection));
        } else if (holder.getItemViewType() == TYPE_ITEM) {
            // Item rows expect t to be a VoiceRes DatasBean; any other object makes the cast
            // throw.
            final VoiceRes.ContentBean.DatasBean item = (VoiceRes.ContentBean.DatasBean) t;
            holder.setText(R.id.tv_content_title, item.getTitle());
            // The play count becomes text by concatenation; for example, 1500 shows as 1500.
            holder.setText(R.id.tv_play_number, item.getPlayCount() + "");
            holder.setImageUrl(R.id.iv_voice_picture, item.getImageUrl());
            holder.setOnClickListener(R.id.linDel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils2.showConfirmDialog(context, context.getString(R.string.tip_delete), new DialogUtils2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The adapter position is read when the user confirms, so it reflects
                            // any moves made since bind time.
                            cancelCollection(item, holder.getAdapterPosition());
                        }
                    });
                }
            });


            // The cast needs item_voice's root view to be a SwipeLayout.
            SwipeLayout itemView = (SwipeLayout) holder.itemView;
            itemView.setOnClickListener(new SwipeLayout.OnSwipeClickListener() {
                @Override
                public void onSwipeClick() {
                    // The voice id goes to PlayActivity as a String, the same call the comment
                    // list uses for its play area.
                    PlayActivity.start(context, item.getId() + "", true);
                }
            });
            // All rows share swipeLayouts, so opening one row closes any other open row in the
            // list.
            itemView.setSwipeLayoutListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // Closes every other open row before this one opens. A copy is walked,
                    // because close() reports onClose, which removes the row from the list.
                    for (SwipeLayout swipeLayout : new ArrayList<>(swipeLayouts)) {
                        swipeLayout.close();
                    }
                    swipeLayouts.clear();
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // A row is only recorded once it is fully open.
                    swipeLayouts.add(layout);
                }

                @Override
                public void onHandRelease(SwipeLayout layout) {
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    swipeLayouts.remove(layout);
                }
            });

        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollection(VoiceRes.ContentBean.DatasBean item, final int position) {
        // The collected voice's id is sent as a String in the request body.
        IdReq req = new IdReq(item.getId() + "");

        // POST through ApiClient; startRequest shows the loading dialog, finishRequest dismisses
        // it and onSuccess reads the reply.
        ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST, "https://api.example:8070/wap/member/cancelCollectVersion",
                req, new RequestCallback() {
                    @Override
                    public void startRequest(String url) {
                        showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                            @Override
                            public void onDialogCancel() {
                                // Cancelling the dialog cancels every request ApiClient holds for
                                // this context.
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
                        // The reply is parsed into a BaseRes, and only its success flag decides
                        // which toast appears.
                        BaseRes res = HttpClientHolder.getClient().fromJson(result, BaseRes.class);
                        if (res.isSuccess()) {
                            ToastUtils.show(context.getResources().getString(R.string.remove_success));
                            // Event type 12 goes to other subscribers; this adapter does not
                            // change datas itself.
                            EventBus.getDefault().post(new EventMessage(12));
                        } else {
                            // On a failed result, the server's message is shown as the toast.
                            ToastUtils.show(res.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String url, String msg) {

                    }
                });
    }

}
