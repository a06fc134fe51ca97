/*
 * Shows album voice entries in a RecyclerView, with an optional empty-state row and an end-of-list
 * tip row. getItemViewType picks one of three view types from the position and the base class's
 * hasHeader and hasFooter flags. createItemHolder inflates the matching layout and bindItem fills
 * it. A tap on an entry with several versions requests the version list behind a loading dialog
 * whose cancel reaches onDialogCancel, then opens the player for the version chosen in a popup;
 * other entries open the player directly.
 */
package com.prinetix.gk.adapter.goodvoice;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.AlbumVoiceRes;
import com.prinetix.gk.entity.res.VoiceVersionsRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.popup.VoiceVersionPopup;

import java.util.List;

public class CollectionAdapter2 extends BaseListAdapter implements LoadingDialog.LoadingDialogListener {
    /**
     * View type codes shared by getItemViewType, createItemHolder and bindItem; bindItem compares
     * the holder's type against them, so the three must stay distinct.
     */
    private final int typeEmpty = 0;
    private final int typeItem = 1;
    private final int typeEnd = 2;

    /**
     * Passes the view type straight to createItemHolder, so each type gets its own layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public CollectionAdapter2(Context context, List datas) {
        super(context, R.layout.item_collection, datas);
    }

    /**
     * The header check runs first, so with both flags set and one entry, position 0 is the empty
     * row. The footer is the last index of datas: with 5 entries and hasFooter true, position 4 is
     * typeEnd and positions 0 to 3 are typeItem.
     */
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
            return CommonViewHolder.create(context, parent, R.layout.empty_comment);
        } else if (viewType == typeItem) {
            return CommonViewHolder.create(context, parent, itemLayoutId);
        } else {
            return CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
        }
    }

    @Override
    public void bindItem(final CommonViewHolder holder, Object o) {
        if (holder.getItemViewType() == typeEmpty) {
            holder.setText(R.id.text_tip, "还没有相关语音哦");
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (holder.getItemViewType() == typeItem) {
            // Every item-type entry in datas must be an AlbumVoiceRes.ContentBean.DatasBean, or
            // the cast throws.
            final AlbumVoiceRes.ContentBean.DatasBean item = (AlbumVoiceRes.ContentBean.DatasBean) o;
            holder.setImageUrl(R.id.imageView, item.getImageUrl());
            holder.setText(R.id.textTitle, item.getTitle());
            holder.setText(R.id.textPlayNum, item.getPlayCount() + "");
            // Both branches set the button's visibility and a new row listener, because a recycled
            // holder would otherwise keep the state and listener of the row it showed before.
            if (item.isVersion()) {
                holder.setVisibility(R.id.btnMultiVersion, View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IdReq req = new IdReq("" + item.getId());
                        ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST,
                                "https://service.example:8070/wap/voice/versions", req, new RequestCallback() {
                            @Override
                            public void startRequest(String url) {
                                // Passing this adapter as listener means a user-cancelled dialog
                                // calls onDialogCancel, which cancels the context's requests.
                                showLoadingDialog(CollectionAdapter2.this);
                            }

                            @Override
                            public void finishRequest(String url) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onFail(String url, String failData) {
                                ToastUtils.show(failData);
                            }

                            @Override
                            public void onSuccess(String url, String successData) {
                                VoiceVersionsRes res = HttpClientHolder.getClient().fromJson(successData,
                                        VoiceVersionsRes.class);
                                if (res.isSuccess()) {
                                    // The cast requires the adapter's context to be an Activity
                                    // for the popup to show.
                                    DialogUtils.showVersionPopup((Activity) context, res.getCollection(),
                                            new VoiceVersionPopup.OnVersionSelectListener() {
                                        @Override
                                        public void onVersionSelected(int id) {
                                            // An id of 0 from the popup opens nothing; any other
                                            // id opens the player for that version with the flag
                                            // set to true.
                                            if (id != 0) {
                                                PlayActivity.start(context, id + "", true);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            } else {
                holder.setVisibility(R.id.btnMultiVersion, View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayActivity.start(context, item.getId() + "");
                    }
                });
            }
        }
    }

    @Override
    public void onDialogCancel() {
        ApiClient.getInstance().cancelAll(context);
    }
}
