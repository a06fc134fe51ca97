/*
 * A bottom popup that lists versions in a RecyclerView, one row per entry showing its title.
 * Tapping a row sends that entry's id, not its position, to OnVersionSelectListener and dismisses
 * the popup. VersionAdapter is an inner class so its click handlers can reach the popup's listener
 * and dismiss.
 */
package com.prinetix.gk.view.popup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.VoiceVersionsRes;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.view.popup.base.BasePopup;

import java.util.List;

public class VoiceVersionPopup extends BasePopup {

    private List<VoiceVersionsRes.CollectionBean> versions;

    private OnVersionSelectListener listener;

    public VoiceVersionPopup(View contentView, List<VoiceVersionsRes.CollectionBean> versions, OnVersionSelectListener listener) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        this.versions = versions;
        initList(contentView);
        bindEvents(contentView);
    }

    private void initList(View contentView) {
        RecyclerView rcv = contentView.findViewById(R.id.recyclerView);
        // versions goes straight to the adapter, so the rows follow its order.
        BaseListAdapter adapter = new VersionAdapter(contentView.getContext(), R.layout.item_select_version, versions);
        RecyclerViewHelper.initRecyclerView(rcv, adapter);
    }

    private void bindEvents(final View contentView) {

    }

    /**
     * Declared as an inner class, not a static one, so convert can use the popup's listener and
     * call dismiss.
     */
    private class VersionAdapter extends BaseListAdapter {

        public VersionAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(CommonViewHolder holder, Object item) {
            // The adapter is raw and hands each item over as Object; this cast relies on versions
            // being declared as List<CollectionBean>.
            final VoiceVersionsRes.CollectionBean bean = (VoiceVersionsRes.CollectionBean) item;
            holder.setText(R.id.textView, bean.getTitle());
            // A new click listener is set on every bind, so a recycled row view reports the bean
            // it is showing now, not one it showed earlier.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVersionSelected(bean.getId());
                    }
                    dismiss();
                }
            });

        }
    }

    /**
     * versionId is the id of the tapped entry's bean, not its row position.
     */
    public interface OnVersionSelectListener {
        public void onVersionSelected(int versionId);
    }

}
