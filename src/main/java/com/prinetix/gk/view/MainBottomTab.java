/*
 * Custom bottom navigation bar with five tabs, each a clickable container holding an icon and a
 * label. A tap maps the container's view id to a tab constant; selectTab clears the selected state
 * of the previous tab, sets it on the new one and then informs the listener. The tab constants
 * double as indexes into the icon and label lists, so the order those lists are filled in must
 * match the constants.
 */
package com.prinetix.gk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 自定义底部导航栏视图
 */

public class MainBottomTab extends AutoLinearLayout implements View.OnClickListener {

    /**
     * Values 0 to 4 are list indexes; changing them requires changing the add order in initViews.
     */
    public static final int TAB_INDEX = 0;// 首页
    public static final int TAB_WORK = 1;// 作品秀
    public static final int TAB_ACTIVITY = 2;// 活动
    public static final int TAB_ME = 3;// 个人中心
    public static final int TAB_WISH = 4;// 心愿


    private LinearLayout indexTab;
    private LinearLayout workTab;
    private LinearLayout activityTab;
    private LinearLayout meTab;
    private LinearLayout wishTab;

    private ImageView indexIcon;
    private ImageView workIcon;
    private ImageView activityIcon;
    private ImageView meIcon;
    private ImageView wishIcon;

    private TextView indexText;
    private TextView workText;
    private TextView activityText;
    private TextView meText;
    private TextView wishText;

    private List<View> tabViews = new ArrayList<>();
    private List<ImageView> icons = new ArrayList<>();
    private List<TextView> texts = new ArrayList<>();

    /**
     * Starts at 0 to match the index tab preselected in initViews.
     */
    private int currentTab = 0;
    private OnTabItemClickListener tabClickListener;

    public MainBottomTab(Context context) {
        this(context, null);

    }

    public MainBottomTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MainBottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching the layout to this view before initViews lets findViewById reach the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_main_bottom_tab, this, true);
        initViews();
    }

    private void initViews() {
        indexTab = (LinearLayout) findViewById(R.id.tab_index);
        workTab = (LinearLayout) findViewById(R.id.tab_work);
        activityTab = (LinearLayout) findViewById(R.id.tab_activity);
        meTab = (LinearLayout) findViewById(R.id.tab_me);
        wishTab = (LinearLayout) findViewById(R.id.tab_wish);
        tabViews.add(indexTab);
        tabViews.add(workTab);
        tabViews.add(activityTab);
        tabViews.add(meTab);
        tabViews.add(wishTab);
        indexTab.setOnClickListener(this);
        workTab.setOnClickListener(this);
        activityTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        wishTab.setOnClickListener(this);


        indexIcon = (ImageView) findViewById(R.id.imageIndex);
        workIcon = (ImageView) findViewById(R.id.imageAgency);
        activityIcon = (ImageView) findViewById(R.id.imageRecode);
        meIcon = (ImageView) findViewById(R.id.imageMe);
        wishIcon = (ImageView) findViewById(R.id.imageWish);
        // 设置首页被选中
        indexIcon.setSelected(true);
        // Added in the order of the constants TAB_INDEX, TAB_WORK, TAB_ACTIVITY, TAB_ME, TAB_WISH;
        // the texts below use the same order.
        icons.add(indexIcon);
        icons.add(workIcon);
        icons.add(activityIcon);
        icons.add(meIcon);
        icons.add(wishIcon);

        indexText = (TextView) findViewById(R.id.textIndex);
        workText = (TextView) findViewById(R.id.textAgency);
        activityText = (TextView) findViewById(R.id.textRecode);
        meText = (TextView) findViewById(R.id.textMe);
        wishText = (TextView) findViewById(R.id.textWish);
        texts.add(indexText);
        texts.add(workText);
        texts.add(activityText);
        texts.add(meText);
        texts.add(wishText);
        indexText.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so the order of the cases is unrelated to the tab order; clicks
        // from any other view fall through to default.
        switch (v.getId()) {
            case R.id.tab_index:// 首页
                selectTab(TAB_INDEX);
                break;
            case R.id.tab_work:// 作品
                selectTab(TAB_WORK);
                break;
            case R.id.tab_wish://心愿
                selectTab(TAB_WISH);
                break;
            case R.id.tab_activity:// 活动
                selectTab(TAB_ACTIVITY);
                break;
            case R.id.tab_me:// 个人中心
                selectTab(TAB_ME);
                break;

            default:
                break;
        }
    }

    /**
     * Example: with currentTab 0, tapping tab_me clears icon and text 0, selects icon and text 3,
     * stores 3 and calls the listener with 3. Selecting the tab that is already current clears and
     * reselects it and still notifies the listener.
     */
    public void selectTab(int index) {
        // Deselecting first means selecting the same index again still leaves it selected.
        updateTabState(currentTab, false);
        updateTabState(index, true);
        currentTab = index;

        if (tabClickListener != null) {
            tabClickListener.onTabSelected(index);
        }
    }

    /**
     * 更新选中状态
     */
    private void updateTabState(int index, boolean selected) {
        // -1 is skipped as no tab; any other value outside 0 to 4 makes the list lookup throw
        // IndexOutOfBoundsException.
        if (index != -1) {
            icons.get(index).setSelected(selected);
            texts.get(index).setSelected(selected);
        }
    }

    /**
     * 设置标签点击监听器
     */
    public void setOnTabItemClickListener(OnTabItemClickListener tabClickListener) {
        // Only one listener is kept; a later call replaces the earlier one, and null stops
        // notifications.
        this.tabClickListener = tabClickListener;
    }

    //定义一个接口
    public interface OnTabItemClickListener {
        void onTabSelected(int index);
    }

}
