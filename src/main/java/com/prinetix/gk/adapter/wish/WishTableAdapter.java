/*
 * Adapter for a two-group wish table whose rows switch between an editing layout and a listening
 * layout. refreshData rebuilds both groups as blank placeholder items, sized by wishKind, and
 * wraps them in sections behind a header row each. bindColleges then writes server college and
 * major records into those same placeholder objects by their 1-based sort order. Because the
 * sections hold those objects, a refresh shows the new content. bindSection renders each row
 * according to majorMode, which setMajorMode should set before rows are drawn. In major mode taps
 * open the school or major editor, handing data over through sticky EventBus posts. Otherwise taps
 * fetch an audio URL once, cache it on the item, and post an EventMessage with code 28.
 */
package com.prinetix.gk.adapter.wish;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.activity.wish.WishMajorActivity;
import com.prinetix.gk.activity.wish.WishSchoolActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.wish.WishTableItem;
import com.prinetix.gk.entity.wish.WishTableItems;
import com.prinetix.gk.entity.wish.WishTableSection;
import com.prinetix.gk.entity.wish.net.WishTableMajorItem;
import com.prinetix.gk.entity.wish.net.req.GetAudioReq;
import com.prinetix.gk.entity.wish.net.resp.GetAudioResp;
import com.prinetix.gk.entity.wish.net.resp.UserWishCollege;
import com.prinetix.gk.entity.wish.net.resp.UserWishMajor;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.wish.WishTableMajorView;
import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.attr.HeightAttr;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WishTableAdapter extends BaseSectionQuickAdapter<WishTableSection, BaseViewHolder> {

    /**
     * Used for dialogs, colors, strings and starting activities; the audio flow casts it to
     * BaseActivity, so it must be one whenever a play request starts.
     */
    private Context context;
    /**
     * When true, an empty school row shows a "no suitable recommendation" text instead of blank,
     * and the flag is passed on to each major view.
     */
    private boolean showRecommend;
    /**
     * Selects between the editing layout (schools and majors chosen by tapping, obey radio
     * buttons) and the playback layout (audio icons, read-only obey answer).
     */
    private boolean majorMode;
    /**
     * String form of wishKind passed to WishMajorActivity: kind 0 gives "1", kind 1 gives "2", any
     * other kind gives "3".
     */
    private String wishKindCode;
    private int wishKind;
    /**
     * Passed unchanged to WishSchoolActivity when a school slot is edited.
     */
    private int userWishId;

    /**
     * Placeholder lists are kept and refilled rather than replaced, so the section objects built
     * from them and bindColleges both point at the same WishTableItem instances.
     */
    private List<WishTableItem> groupOneItems = new ArrayList<>();
    private List<WishTableItem> groupTwoItems = new ArrayList<>();

    public WishTableAdapter(Context context, int wishKind, int userWishId, boolean showRecommend) {
        // Starts with null data; rows appear only after refreshData supplies the sections.
        super(R.layout.wish_table_section_data, R.layout.wish_table_section_head, null);

        this.context = context;
        this.showRecommend = showRecommend;
        this.wishKind = wishKind;
        if (wishKind == 0) {
            wishKindCode = "1";
        } else if (wishKind == 1) {
            wishKindCode = "2";
        } else {
            wishKindCode = "3";
        }
        this.userWishId = userWishId;
    }

    @Override
    public void convertHead(BaseViewHolder helper, WishTableSection item) {
        // Header rows only carry a title, so binding just sets the header text.
        bindHeader(helper, item);
    }

    @Override
    public void convert(BaseViewHolder helper, WishTableSection item) {
        // Data rows delegate to bindSection so the whole row is rebuilt on every bind.
        bindSection(helper, item);
    }

    public void bindHeader(BaseViewHolder helper, WishTableSection item) {
        helper.setText(R.id.tv_header, item.header);
    }

    public void bindSection(BaseViewHolder helper, final WishTableSection section) {
        // The row's WishTableItem; section.section is the group index (0 or 1) and
        // section.position the slot index within that group.
        final WishTableItem item = section.t;

        List<View> spaceViews = new ArrayList<>();
        spaceViews.add(helper.getView(R.id.view_space1));
        spaceViews.add(helper.getView(R.id.view_space2));
        spaceViews.add(helper.getView(R.id.view_space3));
        // Heights are reassigned on every bind because recycled rows keep the params of whatever
        // mode they were last drawn in; major mode uses 30 and play mode 90.
        for (int i = 0; i < spaceViews.size(); i ++) {
            View view = spaceViews.get(i);
            AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams)view.getLayoutParams();
            AutoLayoutInfo attrs = layoutParams.getAutoLayoutInfo();
            if (majorMode) {
                attrs.addAttr(new HeightAttr(30, 0, 0));
            } else {
                attrs.addAttr(new HeightAttr(90, 0, 0));
            }
            view.setLayoutParams(layoutParams);
        }

        List<WishTableMajorView> majorViews = new ArrayList<>();
        majorViews.add((WishTableMajorView)helper.getView(R.id.major_view1));
        majorViews.add((WishTableMajorView)helper.getView(R.id.major_view2));
        majorViews.add((WishTableMajorView)helper.getView(R.id.major_view3));
        majorViews.add((WishTableMajorView)helper.getView(R.id.major_view4));
        majorViews.add((WishTableMajorView)helper.getView(R.id.major_view5));
        majorViews.add((WishTableMajorView)helper.getView(R.id.major_view6));

        // Binds one major view per entry, so item.majors must hold no more than the six views
        // found above; views past majors.size() keep their previous binding.
        for (int i = 0; i < item.majors.size(); i ++) {
            final WishTableMajorItem majorItem = item.majors.get(i);
            final WishTableMajorView majorView = majorViews.get(i);
            majorView.bind(majorItem, i, majorMode, showRecommend);
            majorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both click flows check login first and only offer the login screen, doing
                    // nothing else until the user signs in.
                    if (!UserInfo.isLogin()) {
                        DialogUtils2.showConfirmDialog(context, context.getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                LoginActivity.startLogin(context, true);
                            }
                        });
                        return;
                    }

                    if (majorMode) {
                        // A major can only be chosen once the row has a school, because the major
                        // picker needs the college code.
                        if (TextUtils.isEmpty(item.schoolName)) {
                            DialogUtils2.showConfirmDialog(context, "请先选择院校，再选择专业", "取消", "确定", null);
                        } else {
                            // Posting the item as sticky lets the started major screen read it
                            // after it is created.
                            EventBus.getDefault().postSticky(item);
                            WishMajorActivity.start(context,item.schoolName + "专业",
                                    item.userWishCollege.college_code, wishKindCode);
                        }
                    } else {
                        // Rows without a major name ignore the tap in play mode.
                        if (!TextUtils.isEmpty(majorItem.name)) {
                            // The URL is cached on the major item after the first successful
                            // fetch, so later taps skip the request and post the event directly.
                            if (TextUtils.isEmpty(majorItem.playUrl)) {
                                GetAudioReq getMajorAudioReq = new GetAudioReq();
                                getMajorAudioReq.type = "major";
                                getMajorAudioReq.codes.add(majorItem.userWishMajor.major_code);

                                ApiClient.getInstance().postJson(context, "https://api.example:8071/api/major/audio", getMajorAudioReq, new RequestCallback() {
                                    @Override
                                    public void startRequest(String msg) {
                                        ((BaseActivity)context).showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                                            @Override
                                            public void onDialogCancel() {
                                                // Cancelling the loading dialog cancels every
                                                // request made under this context, not only this
                                                // one.
                                                ApiClient.getInstance().cancelAll(context);
                                            }
                                        });
                                    }

                                    @Override
                                    public void finishRequest(String msg) {
                                        ((BaseActivity)context).dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onSuccess(String url, String json) {
                                        GetAudioResp getMajorAudioResp = HttpClientHolder.getClient().fromJson(json, GetAudioResp.class);
                                        if (getMajorAudioResp.data != null) {
                                            String playUrl = getMajorAudioResp.data.get(majorItem.userWishMajor.major_code);
                                            // An empty value and the literal text "null" both
                                            // count as no audio, so neither is cached; for
                                            // example, a response mapping the code to "null" shows
                                            // the no-audio toast and leaves playUrl empty.
                                            if (!TextUtils.isEmpty(playUrl) && !playUrl.equals("null")) {
                                                majorItem.playUrl = playUrl;
                                                EventBus.getDefault().post(new EventMessage(28, majorItem));
                                            } else {
                                                ToastUtils.show("该专业没有相关音频文件");
                                            }
                                        } else {
                                            ToastUtils.show("该专业没有相关音频文件");
                                        }
                                    }

                                    @Override
                                    public void onFail(String url, String msg) {

                                    }
                                });
                            } else {
                                EventBus.getDefault().post(new EventMessage(28, majorItem));
                            }
                        }
                    }
                }
            });
        }

        if (!section.isHeader) {
            View lineTop = helper.getView(R.id.line_top);
            // The top divider is hidden on the first slot of each group, because the header row
            // already sits above it.
            if (section.position == 0) {
                lineTop.setVisibility(View.GONE);
            } else {
                lineTop.setVisibility(View.VISIBLE);
            }
        }

        helper.getView(R.id.arl_school).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Letter of the wish slot within its group
                String slotLetter = "A";
                // Position 0 maps to "A" through position 8 mapping to "I"; any larger position
                // keeps the initial "A".
                if (section.position == 0) {
                    slotLetter = "A";
                } else if (section.position == 1) {
                    slotLetter = "B";
                } else if (section.position == 2) {
                    slotLetter = "C";
                } else if (section.position == 3) {
                    slotLetter = "D";
                } else if (section.position == 4) {
                    slotLetter = "E";
                } else if (section.position == 5) {
                    slotLetter = "F";
                } else if (section.position == 6) {
                    slotLetter = "G";
                } else if (section.position == 7) {
                    slotLetter = "H";
                } else if (section.position == 8) {
                    slotLetter = "I";
                }

                if (!UserInfo.isLogin()) {
                    DialogUtils2.showConfirmDialog(context, context.getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LoginActivity.startLogin(context, true);
                        }
                    });
                } else {
                    if (majorMode) {
                        // The whole table and this row are posted as one sticky object, so the
                        // school screen can see every slot when editing one.
                        WishTableItems tableItems = new WishTableItems();
                        tableItems.items = WishTableAdapter.this.getData();
                        tableItems.wishTableItem = item;
                        EventBus.getDefault().postSticky(tableItems);
                        // The title joins the 1-based group number and slot letter, e.g. section
                        // 1, position 2 gives "第2组C志愿"; the group is also passed 1-based, while
                        // position stays 0-based.
                        WishSchoolActivity.start(context, "第" + (section.section + 1) + "组" + slotLetter + "志愿", wishKind, userWishId, section.section + 1, section.position);
                    } else {
                        if (!TextUtils.isEmpty(item.schoolName)) {
                            // The same fetch-once-and-cache flow as for majors, keyed by
                            // college_code and storing the URL on the row item.
                            if (TextUtils.isEmpty(item.playUrl)) {
                                GetAudioReq getCollegeAudioReq = new GetAudioReq();
                                getCollegeAudioReq.type = "college";
                                getCollegeAudioReq.codes.add(item.userWishCollege.college_code);

                                ApiClient.getInstance().postJson(context, "https://api.example:8071/api/major/audio", getCollegeAudioReq, new RequestCallback() {
                                    @Override
                                    public void startRequest(String msg) {
                                        ((BaseActivity)context).showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                                            @Override
                                            public void onDialogCancel() {
                                                ApiClient.getInstance().cancelAll(context);
                                            }
                                        });
                                    }

                                    @Override
                                    public void finishRequest(String msg) {
                                        ((BaseActivity)context).dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onSuccess(String url, String json) {
                                        GetAudioResp getCollegeAudioResp = HttpClientHolder.getClient().fromJson(json, GetAudioResp.class);
                                        if (getCollegeAudioResp.data != null) {
                                            String playUrl = getCollegeAudioResp.data.get(item.userWishCollege.college_code);
                                            // As with majors, an empty or literal "null" URL is
                                            // treated as no audio for this school.
                                            if (!TextUtils.isEmpty(playUrl) && !playUrl.equals("null")) {
                                                item.playUrl = playUrl;
                                                EventBus.getDefault().post(new EventMessage(28, item));
                                            } else {
                                                ToastUtils.show("该学校没有相关音频文件");
                                            }
                                        } else {
                                            ToastUtils.show("该学校没有相关音频文件");
                                        }
                                    }

                                    @Override
                                    public void onFail(String url, String msg) {

                                    }
                                });
                            } else {
                                EventBus.getDefault().post(new EventMessage(28, item));
                            }
                        }
                    }
                }
            }
        });

        TextView tvSchoolName = helper.getView(R.id.tv_school_name);
        // Colors are set in both branches because a recycled TextView may still hold the grey or
        // dark color from its last row.
        if (majorMode) {
            if (TextUtils.isEmpty(item.schoolName)) {
                tvSchoolName.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color_999999));
                helper.setText(R.id.tv_school_name, "请添加院校");
            } else {
                tvSchoolName.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color_333333));
                helper.setText(R.id.tv_school_name, item.schoolName);
            }
            helper.getView(R.id.tv_answer).setVisibility(View.GONE);
            helper.getView(R.id.all_obey).setVisibility(View.VISIBLE);

            final RadioButton rbYes = helper.getView(R.id.radio_yes);
            final RadioButton rbNo = helper.getView(R.id.radio_no);

            // The buttons are set by hand from item.obey on every bind, so a recycled row never
            // shows another row's choice.
            if (item.obey) {
                rbYes.setChecked(true);
                rbNo.setChecked(false);
            } else {
                rbYes.setChecked(false);
                rbNo.setChecked(true);
            }

            rbYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each button acts only when the choice actually changes, updating item.obey
                    // and, if a college record is attached, its is_obey as 1 or 0 so the saved
                    // data matches.
                    if (!item.obey) {
                        item.obey = true;
                        if (item.userWishCollege != null) {
                            item.userWishCollege.is_obey = 1;
                        }

                        rbYes.setChecked(true);
                        rbNo.setChecked(false);
                    }
                }
            });

            rbNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.obey) {
                        item.obey = false;
                        if (item.userWishCollege != null) {
                            item.userWishCollege.is_obey = 0;
                        }

                        rbYes.setChecked(false);
                        rbNo.setChecked(true);
                    }
                }
            });

            // In major mode the right icon is always a "more" arrow, showing the row can be
            // edited.
            helper.setImageResource(R.id.iv_right, R.drawable.ic_more_gray);
            helper.getView(R.id.iv_right).setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(item.schoolName)) {
                tvSchoolName.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color_999999));
                if (showRecommend) {
                    tvSchoolName.setText("没有合适推荐");
                } else {
                    tvSchoolName.setText("");
                }
            } else {
                tvSchoolName.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color_333333));
                tvSchoolName.setText(item.schoolName);
            }

            TextView tvAnswer = helper.getView(R.id.tv_answer);
            tvAnswer.setVisibility(View.VISIBLE);
            if (item.obey) {
                tvAnswer.setText("是");
            } else {
                tvAnswer.setText("否");
            }

            helper.getView(R.id.all_obey).setVisibility(View.GONE);

            // Status 2 shows the pause icon, any other status the play icon.
            if (item.status == 2) {
                helper.setImageResource(R.id.iv_right, R.drawable.ic_wish_pause);
            } else {
                helper.setImageResource(R.id.iv_right, R.drawable.ic_wish_play);
            }

            // With no school there is nothing to play, so the play icon is hidden.
            if (TextUtils.isEmpty(item.schoolName)) {
                helper.getView(R.id.iv_right).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_right).setVisibility(View.VISIBLE);
            }
        }

        int iconResId = R.drawable.wish_group_a;
        // Same position-to-letter mapping as the click handler, here choosing the badge image;
        // positions above 8 show the "A" badge.
        if (section.position == 0) {
            iconResId = R.drawable.wish_group_a;
        } else if (section.position == 1) {
            iconResId = R.drawable.wish_group_b;
        } else if (section.position == 2) {
            iconResId = R.drawable.wish_group_c;
        } else if (section.position == 3) {
            iconResId = R.drawable.wish_group_d;
        } else if (section.position == 4) {
            iconResId = R.drawable.wish_group_e;
        } else if (section.position == 5) {
            iconResId = R.drawable.wish_group_f;
        } else if (section.position == 6) {
            iconResId = R.drawable.wish_group_g;
        } else if (section.position == 7) {
            iconResId = R.drawable.wish_group_h;
        } else if (section.position == 8) {
            iconResId = R.drawable.wish_group_i;
        }
        helper.setImageResource(R.id.iv_school_index, iconResId);

        AutoRelativeLayout arlBottom = helper.getView(R.id.arl_bottom);
        // The bottom area is hidden only for empty rows in play mode; in major mode it is always
        // shown.
        if (majorMode || !TextUtils.isEmpty(item.schoolName)) {
            arlBottom.setVisibility(View.VISIBLE);
        } else {
            arlBottom.setVisibility(View.GONE);
        }
    }

    // Resets the group to empty slots; the slot count depends on the group and the wish kind
    private void fillPlaceholders(List<WishTableItem> items, int group) {
        // Clearing first means every call discards the previous items and any college data bound
        // into them.
        items.clear();

        int size = 0;
        // Group 1 gets 7 slots and group 2 gets 4 when wishKind is 0 or 1; otherwise group 1 gets
        // 3 and group 2 gets 9.
        if (group == 1) {
            size =wishKind < 2 ? 7 : 3;
        } else {
            size =wishKind < 2 ? 4 : 9;
        }

        for (int i = 0; i < size; i ++) {
            items.add(new WishTableItem(""));
        }
    }

    public void refreshData() {
        // Both groups are rebuilt from scratch, so bindColleges has to be called again after this
        // to restore filled rows.
        fillPlaceholders(groupOneItems, 1);
        fillPlaceholders(groupTwoItems, 2);

        List<WishTableSection> sections = new ArrayList<>();

        // Result order is header, group one rows, header, group two rows; with wishKind 0 that is
        // 1 + 7 + 1 + 4 = 13 rows.
        sections.add(new WishTableSection(true, "第一组"));
        for (int i = 0; i < groupOneItems.size(); i ++) {
            WishTableItem item = groupOneItems.get(i);
            // Group index 0 and slot i are recorded so bindSection can pick badges, titles and
            // divider visibility.
            sections.add(new WishTableSection(item, 0, i));
        }

        sections.add(new WishTableSection(true, "第二组"));
        for (int i = 0; i < groupTwoItems.size(); i ++) {
            WishTableItem item = groupTwoItems.get(i);
            sections.add(new WishTableSection(item, 1, i));
        }
        // Replaces the adapter's data and redraws the list.
        setNewData(sections);
    }

    public void setMajorMode(boolean majorMode) {
        // Takes effect on the next bind; rows already on screen change only after a refresh or
        // notify.
        this.majorMode = majorMode;
    }

    public void bindColleges(List<UserWishCollege> colleges) {
        // group_in equal to 1 goes to group one and any other value goes to group two; records
        // land in the existing placeholder items, so refreshData must have run first.
        for (UserWishCollege college : colleges) {
            if (college.group_in == 1) {
                bindCollege(college, groupOneItems);
            } else {
                bindCollege(college, groupTwoItems);
            }
        }

        // A single full redraw after all records are applied, since the changed rows are not
        // tracked one by one.
        notifyDataSetChanged();
    }

    private void bindCollege(UserWishCollege college, List<WishTableItem> items) {
        // sort is 1-based, so sort 3 fills index 2; records whose sort is beyond the group's slot
        // count, such as sort 8 in a 7-slot group, are skipped.
        if ((college.sort - 1) < items.size()) {
            WishTableItem tableItem = items.get(college.sort - 1);
            tableItem.setWithUserWishCollege(college);
            for (UserWishMajor major : college.majors) {
                // Major sort is 1-based as well and picks the matching entry in the item's majors
                // list.
                tableItem.majors.get(major.sort - 1).setWithUserWishMajor(major);
            }
        }
    }

    public int getVersionCode() {
        // Returns a fixed value that does not depend on adapter state.
        return 1092;
    }
}
