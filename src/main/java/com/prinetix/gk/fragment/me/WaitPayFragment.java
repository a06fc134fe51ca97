/*
 * Shows a paged list from the customizePage endpoint filtered by status "0", and reloads it on
 * three bus event types. onCreateView binds the list, registers on EventBus, builds the adapter
 * and calls refreshList. refreshList puts the filter into the inherited pageBean and triggers the
 * list's refresh. That refresh reaches onRefresh, and load-more reaches onLoadMore. Replies for
 * this path go through RecyclerViewHelper into the adapter and pageBean, and the loading dialog is
 * shown and dismissed around each one.
 */
package com.prinetix.gk.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.me.MyIndentAdapter2;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.res.MyIndentRes;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitPayFragment extends BaseFragment implements XRecyclerView.LoadingListener, RequestCallback, LoadingDialog.LoadingDialogListener {

    @BindView(R.id.xRv_my_indent)
    XRecyclerView mXRvMyIndent;
    /**
     * Built in initAdapter with no rows. RecyclerViewHelper adds rows from each parsed page.
     */
    private MyIndentAdapter2 adapter;
    private PageBean.Param param;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_indent, container, false);
        ButterKnife.bind(this, view);
        // Registration comes after ButterKnife.bind because the event handler reaches the bound
        // list view through refreshList. It is undone in onDestroyView().
        EventBus.getDefault().register(this);
        initAdapter();
        refreshList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage msg) {
        // Types 4, 19 and 20 each reload the list the same way. Other types do nothing.
        switch (msg.getType()) {
            case 4:
                refreshList();
                break;
            case 19:
                refreshList();
                break;
            case 20:
                refreshList();
                break;
        }
    }

    private void initAdapter() {
        // Null initial data plus the empty_comment layout, paired with setEmptyEnabled(true)
        // below.
        adapter = new MyIndentAdapter2(getContext(), null, R.layout.empty_comment);
        adapter.setEmptyEnabled(true);
        adapter.setShowFooter(true);
        // Registers this fragment as the XRecyclerView's listener, which routes refresh and
        // load-more into this class.
        RecyclerViewHelper.initXRecyclerView(mXRvMyIndent, adapter, this);
    }

    private void refreshList() {
        // This local Param is the one stored in pageBean, replacing the previous filter on each
        // reload.
        PageBean.Param param = new PageBean.Param();
        param.setStatus("0");
        pageBean.param = param;
        // Triggers onRefresh through the listener, so the filter above must already be in
        // pageBean.
        mXRvMyIndent.refresh();
    }

    @Override
    public void onRefresh() {
        // Resets only lastPage. The helper receives pageBean with its param and pageNumber as they
        // stand.
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPageAlt(getActivity(), 2, "https://service.example:8070/wap/member/customizePage", pageBean, this);
    }

    @Override
    public void onLoadMore() {
        // pageNumber grows by one before each load-more, so a value of 3 is sent as 4.
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPage(getActivity(), 2, "https://service.example:8070/wap/member/customizePage", pageBean, this);
    }

    @Override
    public void startRequest(String path) {
        // The dialog appears only for the list endpoint, and this fragment receives its cancel
        // event.
        if (path.equals("https://service.example:8070/wap/member/customizePage"))
            showLoading(this);
    }

    @Override
    public void finishRequest(String path) {
        if (path.equals("https://service.example:8070/wap/member/customizePage"))
            dismissLoading();
    }

    @Override
    public void onFail(String path, String responseString) {
        // A network failure on the list path takes the empty-result route, the same one used for
        // an unsuccessful response.
        if (path.equals("https://service.example:8070/wap/member/customizePage"))
            RecyclerViewHelper.handleEmptyResult(mXRvMyIndent, adapter, pageBean);
    }

    @Override
    public void onSuccess(String path, String responseString) {
        if (path.equals("https://service.example:8070/wap/member/customizePage")) {
            MyIndentRes res = HttpClientHolder.getClient().fromJson(responseString, MyIndentRes.class);
            // isSuccess on the parsed MyIndentRes chooses between loading its datas and the
            // empty-result handler.
            if (res.isSuccess()) {
                List<MyIndentRes.ContentBean.DatasBean> list = res.getContent().getDatas();
                RecyclerViewHelper.handleLoadResult(mXRvMyIndent, adapter, list, pageBean);
            } else {
                RecyclerViewHelper.handleEmptyResult(mXRvMyIndent, adapter, pageBean);
            }
        }
    }

    @Override
    public void onDialogCancel() {
        // This cancels all requests made with getActivity(), whichever one is running.
        ApiClient.getInstance().cancelAll(getActivity());
    }
}
