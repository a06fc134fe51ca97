/*
 * Search entry screen that shows saved search history and server hot keywords, and opens
 * SearchResultActivity when the user submits a query from the keyboard. History is read from
 * shared preferences as a comma-separated string into historyList. Hot keywords arrive through the
 * RequestCallback methods, which also show and hide a loading dialog. A keyword that
 * CommonUtils.addSearchHistory returns false for, or one delivered by an EventBus event of type 3,
 * is parked in pendingKeyWord and inserted at the top of the visible history on the next onResume,
 * which is when the user comes back from the results screen.
 */
package com.prinetix.gk.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.adapter.search.SearchKeyWordAdapter;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.res.HotKeysRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.RecyclerViewHelper;
import com.prinetix.gk.utils.SpUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements RequestCallback, LoadingDialog.LoadingDialogListener {

    @BindView(R.id.imageBack)
    ImageButton imageBack;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.imageClear)
    ImageView imageClear;
    @BindView(R.id.imgDel)
    ImageView imgDel;
    @BindView(R.id.recyclerViewSearchHistory)
    RecyclerView recyclerViewSearchHistory;
    @BindView(R.id.linSearchHistory)
    AutoLinearLayout linSearchHistory;
    @BindView(R.id.linHotKeys)
    AutoLinearLayout linHotKeys;
    @BindView(R.id.recyclerViewHotKey)
    RecyclerView recyclerViewHotKey;
    private List<String> historyList = new ArrayList<>();
    private List<String> hotKeyList = new ArrayList<>();
    private SearchKeyWordAdapter historyAdapter;
    private SearchKeyWordAdapter hotKeysAdapter;
    /**
     * Tab index forwarded to the keyword adapters and the results screen; 0 when the intent
     * carries no "curPage" extra.
     */
    private int curPage = 0;
    /**
     * Keyword waiting to be shown in history; set by the search action or an event and consumed in
     * onResume.
     */
    private String pendingKeyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        curPage = getIntent().getIntExtra("curPage", 0);
        // initViews must run before loadData, because loadData calls notifyDataSetChanged on
        // historyAdapter, which initViews creates.
        initViews();
        loadData();
    }

    /**
     * Starts without a "curPage" extra, so onCreate reads the default 0.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public static void startWithPage(Context context, int curPage) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("curPage", curPage);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The history section is made visible first because loadData or the clear action may have
        // hidden it. The field is then nulled so the same keyword is not inserted again on a later
        // resume.
        if (pendingKeyWord != null) {
            linSearchHistory.setVisibility(View.VISIBLE);
            historyAdapter.addData(pendingKeyWord, 0);
            pendingKeyWord = null;
        }
    }

    private void initViews() {
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearch.setText("");
            }
        });
        editSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; every other action returns false and
                // is left to default handling.
                boolean handled = true;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Blank input only shows a toast and stays on this screen.
                        if (CommonUtils.isBlank(editSearch)) {
                            ToastUtils.show("请输入搜索内容");
                        } else {
                            CommonUtils.hideKeyboard(SearchActivity.this, editSearch);
                            String keyWord = editSearch.getText().toString().trim();
                            // The keyword is searched either way; only the false case is parked
                            // for onResume to add to the visible list.
                            if (!CommonUtils.addSearchHistory(SearchActivity.this, keyWord)) {
                                pendingKeyWord = keyWord;
                            }
                            SearchResultActivity.start(SearchActivity.this, keyWord, curPage);
                        }
                        break;
                    default:
                        handled = false;
                        break;
                }

                return handled;
            }
        });

        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils2.showConfirmDialog(SearchActivity.this, getString(R.string.tip_clear_search_history), new DialogUtils2.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Clearing also writes an empty string to preferences, which loadData's
                        // isEmpty check treats as no history on the next open.
                        historyAdapter.clearData();
                        linSearchHistory.setVisibility(View.GONE);
                        SpUtils.put(SearchActivity.this, "SP_SEARCH_HISTORY", "");
                    }
                });
            }
        });

        // The adapter is created here, before loadData fills historyList and calls
        // notifyDataSetChanged on it.
        historyAdapter = new SearchKeyWordAdapter(this, historyList, curPage);
        RecyclerViewHelper.initRecyclerView(recyclerViewSearchHistory, historyAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage message) {
        switch (message.getType()) {
            case 3:
                pendingKeyWord = (String) message.getData();
                break;
        }

    }

    private void loadData() {
        // 热门搜索
        String url = "https://api.example:8070/wap/basic/hotKeys";
        // The response comes back through onSuccess, which tells it apart by this same URL.
        ApiClient.getInstance().request(this, 2, url, null, this);

        // 搜索历史
        String history = (String) SpUtils.get(appContext, "SP_SEARCH_HISTORY", null);
        if (!TextUtils.isEmpty(history)) {
            String[] historyArray = history.split(",");
            for (String str : historyArray) {
                historyList.add(str);
            }

            historyAdapter.notifyDataSetChanged();
        } else {
            linSearchHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void startRequest(String url) {
        showLoadingDialog(this);
    }

    @Override
    public void onSuccess(String url, String data) {
        // The URL is the only way responses are told apart; no other response is handled.
        if (url.equals("https://api.example:8070/wap/basic/hotKeys")) {
            HotKeysRes result = HttpClientHolder.getClient().fromJson(data, HotKeysRes.class);
            if (result.isSuccess()) {
                // A null or empty collection leaves linHotKeys at whatever visibility the layout
                // gives it.
                if ((result.getCollection() != null) && (result.getCollection().size() > 0)) {
                    linHotKeys.setVisibility(View.VISIBLE);

                    // The list is cleared before refilling, and each successful response builds a
                    // fresh adapter for the hot-key list.
                    hotKeyList.clear();
                    for (HotKeysRes.CollectionBean hotKey : result.getCollection()) {
                        hotKeyList.add(hotKey.getName());
                    }

                    hotKeysAdapter = new SearchKeyWordAdapter(this, hotKeyList, curPage);
                    RecyclerViewHelper.initRecyclerView(recyclerViewHotKey, hotKeysAdapter);
                }
            }
        }


    }

    @Override
    public void onFail(String url, String errinfo) {

    }

    @Override
    public void finishRequest(String url) {
        dismissLoadingDialog();
    }

    /**
     * Cancelling the loading dialog cancels every request ApiClient holds for this activity.
     */
    @Override
    public void onDialogCancel() {
        ApiClient.getInstance().cancelAll(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
