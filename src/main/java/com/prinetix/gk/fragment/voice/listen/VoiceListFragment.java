/*
 * Shows a list of collection items in the same layout as ListenUniversityFragment, binding only
 * its main XRecyclerView. The adapter starts with null data, and this fragment is registered as
 * the refresh and load-more listener; those callbacks send no requests.
 */
package com.prinetix.gk.fragment.voice.listen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.goodvoice.CollectionAdapter;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.utils.RecyclerViewHelper;

public class VoiceListFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.xRvListenUniversity)
    XRecyclerView xRvListenUniversity;

    private CollectionAdapter voiceAdapter;

    public VoiceListFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listen_university, container, false);
        ButterKnife.bind(this, rootView);
        // The adapter has to exist before initXRecyclerView, which receives it together with the
        // list and this listener.
        voiceAdapter = new CollectionAdapter(getActivity(), null);
        RecyclerViewHelper.initXRecyclerView(xRvListenUniversity, voiceAdapter, this);
        return rootView;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

}
