/*
 * Shows a paged list from the bookScoreTablePage endpoint filtered by status "0", and reloads it
 * when certain bus events arrive. onCreateView binds the view, registers on EventBus, builds the
 * adapter and calls refreshList. refreshList stores the filter in the inherited pageBean and asks
 * the XRecyclerView to refresh. The list then drives onRefresh and onLoadMore, and the
 * RequestCallback methods pass each reply for this path to RecyclerViewHelper, which updates both
 * the list and pageBean. A loading dialog covers each list request, and cancelling it cancels the
 * activity's requests.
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
import com.prinetix.gk.adapter.me.MyGradeReserveAdapter2;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.entity.res.MyGradeReserveRes;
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

public class WaitGradeFragment extends BaseFragment implements XRecyclerView.LoadingListener, RequestCallback, LoadingDialog.LoadingDialogListener {

    @BindView(R.id.xRv_my_indent)
    XRecyclerView mXRvMyIndent;
    /**
     * Created in initAdapter with no rows; RecyclerViewHelper fills it from each successful page.
     */
    private MyGradeReserveAdapter2 adapter;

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

    private void initAdapter() {
        // Starts with null data and the empty_comment layout, which goes with the
        // setEmptyEnabled(true) call below.
        adapter = new MyGradeReserveAdapter2(getContext(), null, R.layout.empty_comment);
        adapter.setEmptyEnabled(true);
        adapter.setShowFooter(true);
        // Passes this fragment as the listener, so the list's refresh and load-more events arrive
        // in onRefresh and onLoadMore.
        RecyclerViewHelper.initXRecyclerView(mXRvMyIndent, adapter, this);
    }

    private void refreshList() {
        // A new Param replaces any earlier filter on every reload, so each reload queries status
        // "0".
        PageBean.Param param = new PageBean.Param();
        param.setStatus("0");
        pageBean.param = param;
        // XRecyclerView.refresh() calls the listener's onRefresh, which sends the request, so
        // pageBean.param must be set before this line.
        mXRvMyIndent.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage msg) {
        // Types 4 and 19 both reload the list. Any other type is ignored.
        switch (msg.getType()) {
            case 4:
                refreshList();
                break;
            case 19:
                refreshList();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Only lastPage is reset here. requestPageAlt receives the whole pageBean, including its
        // current pageNumber and param.
        pageBean.lastPage = 1;
        RecyclerViewHelper.requestPageAlt(getActivity(), 2, "https://service.example:8070/wap/member/bookScoreTablePage", pageBean, this);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request, so if pageNumber is 1 the request carries 2.
        pageBean.pageNumber++;
        RecyclerViewHelper.requestPage(getActivity(), 2, "https://service.example:8070/wap/member/bookScoreTablePage", pageBean, this);
    }

    @Override
    public void startRequest(String path) {
        // Only the list request shows the dialog. This fragment is its listener, so cancelling the
        // dialog reaches onDialogCancel.
        if (path.equals("https://service.example:8070/wap/member/bookScoreTablePage"))
            showLoading(this);
    }

    @Override
    public void finishRequest(String path) {
        if (path.equals("https://service.example:8070/wap/member/bookScoreTablePage"))
            dismissLoading();
    }

    @Override
    public void onFail(String path, String responseString) {
        // A failed list request goes to the same handler as an unsuccessful response. Replies for
        // other paths are ignored.
        if (path.equals("https://service.example:8070/wap/member/bookScoreTablePage"))
            RecyclerViewHelper.handleEmptyResult(mXRvMyIndent, adapter, pageBean);
    }

    @Override
    public void onSuccess(String path, String responseString) {
        if (path.equals("https://service.example:8070/wap/member/bookScoreTablePage")) {
            MyGradeReserveRes res = HttpClientHolder.getClient().fromJson(responseString, MyGradeReserveRes.class);
            // The parsed body's isSuccess flag decides whether the page's datas go into the list
            // or the empty-result handler runs.
            if (res.isSuccess()) {
                List<MyGradeReserveRes.ContentBean.DatasBean> list = res.getContent().getDatas();
                RecyclerViewHelper.handleLoadResult(mXRvMyIndent, adapter, list, pageBean);
            } else {
                RecyclerViewHelper.handleEmptyResult(mXRvMyIndent, adapter, pageBean);
            }
        }
    }

    @Override
    public void onDialogCancel() {
        // This cancels every request made with getActivity(), not just the list request.
        ApiClient.getInstance().cancelAll(getActivity());
    }
}
