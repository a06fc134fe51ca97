/*
 * Shows a paged list of voice items for a catalog path taken from the fragment arguments. It also
 * has a one-row list carrying a no-voices message, which appears only when there is nothing to
 * list. The first lazy load, pull-to-refresh and load-more all send the same page request through
 * RecyclerViewHelper with the shared pageBean, and replies come back through the RequestCallback
 * methods. onSuccess parses a reply into VoicePageRes, shows or hides the empty list and hands the
 * items to RecyclerViewHelper. Failures and unsuccessful replies go to handleEmptyResult instead.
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
import com.prinetix.gk.adapter.EmptyCommentAdapter;
import com.prinetix.gk.adapter.goodvoice.VoiceCollectionAdapter;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.res.VoicePageRes;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ListenUniversityFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        RequestCallback {

    @BindView(R.id.xRvListenUniversity)
    XRecyclerView xRvListenUniversity;
    @BindView(R.id.xRvEmpty)
    XRecyclerView xRvEmpty;


    private String catalogPath;
    /**
     * Guards onLazyLoad so the first-page request is sent once per fragment instance; refresh and
     * load-more do not check it.
     */
    private boolean firstLoad = true;

    private VoiceCollectionAdapter voiceAdapter;

    public ListenUniversityFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listen_university, container, false);
        ButterKnife.bind(this, rootView);

        // catalogPath is read before onLazyLoad because that method puts it into the request; with
        // the "load" argument true, the first request is sent from here, before voiceAdapter is
        // assigned below.
        if (getArguments() != null) {
            catalogPath = getArguments().getString("catalogPath");
            if (getArguments().getBoolean("load", false)) {
                onLazyLoad();
            }
        }
        // The single blank entry gives the empty list one row, which carries the message passed to
        // EmptyCommentAdapter; the list starts hidden.
        List<String> datas = new ArrayList<>();
        datas.add("");
        xRvEmpty.setVisibility(View.GONE);
        EmptyCommentAdapter emptyCommentAdapter = new EmptyCommentAdapter
                (getActivity(), datas, "没有相关语音哦");
        RecyclerViewHelper.initXRecyclerView(xRvEmpty, emptyCommentAdapter, this);

        voiceAdapter = new VoiceCollectionAdapter(getActivity(), null);
        voiceAdapter.setFooterEnabled(true);
        RecyclerViewHelper.initXRecyclerView(xRvListenUniversity, voiceAdapter, this);
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        if (firstLoad) {
            firstLoad = false;
            PageBean.Param param = new PageBean.Param();
            param.setCatalogPath(catalogPath);
            // The catalog path goes into pageBean.param only here; later refresh and load-more
            // requests reuse the same pageBean and so keep that path.
            pageBean.param = param;
            RecyclerViewHelper.requestPage(getActivity(), 2,
                    "https://api.example:8070/wap/voice/voicePage",
                    pageBean, this);
        }

    }

    @Override
    public void onRefresh() {
        // Only lastPage is set to 1 before the request; the rest of pageBean, including param and
        // pageNumber, is sent as it is.
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPage(getActivity(), 2,
                "https://api.example:8070/wap/voice/voicePage",
                pageBean, this);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before sending, so a list at page 2 asks for page 3.
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPage(getActivity(), 2,
                "https://api.example:8070/wap/voice/voicePage",
                pageBean, this);
    }

    @Override
    public void startRequest(String url) {

    }

    @Override
    public void finishRequest(String url) {
        // Only the empty list's refresh state is ended here.
        xRvEmpty.refreshComplete();
    }

    @Override
    public void onFail(String url, String result) {
        RecyclerViewHelper.handleEmptyResult(xRvListenUniversity, voiceAdapter, pageBean);
    }

    @Override
    public void onSuccess(String url, String result) {
        // Replies are filtered by URL, so only the voice page reply is parsed and any other URL is
        // ignored.
        if (url.equals("https://api.example:8070/wap/voice/voicePage")) {
            VoicePageRes voicePageRes = HttpClientHolder.getClient()
                    .fromJson(result, VoicePageRes.class);
            if (voicePageRes.isSuccess()) {
                // Builds the adapter with its footer enabled if none exists yet, so the calls
                // below never get a null adapter.
                if (voiceAdapter == null) {
                    voiceAdapter = new VoiceCollectionAdapter(getActivity(), null);
                    voiceAdapter.setFooterEnabled(true);
                }
                // Since && binds tighter than ||, the empty list is hidden if either the items
                // already shown or the new page hold anything. With 10 items shown and an empty
                // page it stays hidden; with none shown and an empty or null page it becomes
                // visible.
                if (voiceAdapter.getData() != null && voiceAdapter.getData().size() != 0 ||
                        (voicePageRes.getContent().getDatas() != null &&
                        voicePageRes.getContent().getDatas().size() != 0)) {
                    xRvEmpty.setVisibility(View.GONE);
                } else {
                    xRvEmpty.setVisibility(View.VISIBLE);
                }
                // RecyclerViewHelper gets the new items and pageBean to update the main list.
                RecyclerViewHelper.handleLoadResultLogged(xRvListenUniversity, voiceAdapter,
                        voicePageRes.getContent().getDatas(), pageBean);
            } else {
                RecyclerViewHelper.handleEmptyResult(xRvListenUniversity, voiceAdapter, pageBean);
            }
        }
    }
}
