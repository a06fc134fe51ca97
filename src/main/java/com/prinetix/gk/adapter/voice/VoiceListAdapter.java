/*
 * Lists voice entries, with an optional leading row that plays a bundled introduction clip through
 * one MediaPlayer. The player is created with the adapter and released when the RecyclerView
 * leaves its window. Tapping an entry with several versions fetches the version list from the
 * server behind a loading dialog; cancelling that dialog calls onDialogCancel, which cancels all
 * requests for the context. The chosen version from the resulting popup is then played. Tapping
 * any other entry starts playback of its own id directly.
 */
package com.prinetix.gk.adapter.voice;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.CustomizeRelateRes;
import com.prinetix.gk.entity.res.VoiceVersionsRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog.LoadingDialogListener;
import com.prinetix.gk.view.popup.VoiceVersionPopup;

import java.util.List;

public class VoiceListAdapter extends BaseListAdapter implements LoadingDialogListener {
    /**
     * Shared by every bind of the leading row; it lives from construction until the RecyclerView's
     * detach callback releases it.
     */
    private MediaPlayer audioPlayer;

    private final int viewTypeEmpty = 0;
    private final int viewTypeItem = 1;

    public VoiceListAdapter(Context context, List datas) {
        super(context, R.layout.item_made_to_order_list, datas);
        audioPlayer = MediaPlayer.create(context, R.raw.ask_wish_introduce_audio);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 列表离开窗口（界面销毁）时释放播放器
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                audioPlayer.release();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = viewTypeItem;
        // Only position 0 with the inherited hasHeader flag set becomes the audio row; every other
        // position, including position 0 without a header, is an item row.
        if (position == 0 && hasHeader) {
            viewType = viewTypeEmpty;
        }
        return viewType;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeEmpty) {
            return CommonViewHolder.create(context, parent, R.layout.ask_wish_empty);
        } else {
            return CommonViewHolder.create(context, parent, itemLayoutId);
        }
    }

    @Override
    public void convert(final CommonViewHolder holder, Object object) {
        if (holder.getItemViewType() == viewTypeEmpty) {
            holder.findView(R.id.arl_audio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon is switched only here, on taps: it shows play while paused and
                    // pause while playing.
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        holder.setImageResource(R.id.iv_play, R.drawable.ic_chart_play);
                    } else {
                        audioPlayer.start();
                        holder.setImageResource(R.id.iv_play, R.drawable.ic_chart_pause);
                    }
                }
            });
        } else {
            final CustomizeRelateRes.ContentBean.DatasBean bean = (CustomizeRelateRes.ContentBean.DatasBean) object;
            holder.setText(R.id.textTitle, bean.getTitle());
            holder.setImageUrl(R.id.imageView, bean.getImageUrl());

            if (bean.isVersion()) {
                holder.setVisibility(R.id.btnMultiVersion, View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IdReq req = new IdReq(bean.getId() + "");
                        // The entry's id is posted as a String inside IdReq; the callbacks below
                        // show and dismiss the loading dialog around the request.
                        ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST, "https://api.exam-app.example:8070/wap/voice/versions", req, new RequestCallback() {
                            @Override
                            public void startRequest(String tag) {
                                showLoadingDialog(VoiceListAdapter.this);
                            }

                            @Override
                            public void finishRequest(String tag) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onFail(String tag, String msg) {
                                ToastUtils.show(msg);
                            }

                            @Override
                            public void onSuccess(String tag, String successMsg) {
                                // The response body is parsed into VoiceVersionsRes; when it does
                                // not report success, no popup is shown.
                                VoiceVersionsRes res = HttpClientHolder.getClient().fromJson(successMsg, VoiceVersionsRes.class);
                                if (res.isSuccess()) {
                                    // The cast requires the adapter to have been built with an
                                    // Activity context.
                                    DialogUtils.showVersionPopup((Activity) context, res.getCollection(), new VoiceVersionPopup.OnVersionSelectListener() {
                                        @Override
                                        public void onVersionSelected(int versionId) {
                                            // A version id of 0 opens nothing; any other id starts
                                            // playback with the extra true flag, unlike the
                                            // single-version path.
                                            if (versionId != 0) {
                                                PlayActivity.start(context, versionId + "", true);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            } else {
                // Hidden here because a recycled row may have shown the button for a multi-version
                // entry.
                holder.setVisibility(R.id.btnMultiVersion, View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayActivity.start(context, bean.getId() + "");
                    }
                });
            }
        }
    }

    @Override
    public void onDialogCancel() {
        // Called when the loading dialog is cancelled, since this adapter is passed as its
        // listener.
        ApiClient.getInstance().cancelAll(context);
    }
}
