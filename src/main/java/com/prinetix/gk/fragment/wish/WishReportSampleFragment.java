/*
 * Shows one of five sample report pages, chosen by an int type. newInstance stores the type in the
 * arguments bundle, and onCreate reads it back into the field, so a fragment the system recreates
 * keeps its page. onCreateView then binds the views and sets the title, description and picture
 * for the type.
 */
package com.prinetix.gk.fragment.wish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.fragment.BaseFragment;

public class WishReportSampleFragment extends BaseFragment {
    /**
     * The value is read from the "type" argument in onCreate(Bundle). It is 0 when there are no
     * arguments or no such key, so a bare instance shows the first page.
     */
    private int type;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Use this factory rather than the bare constructor. Only arguments carry the type across
     * recreation, because the field itself is not saved.
     */
    public static WishReportSampleFragment newInstance(int type){
        WishReportSampleFragment f = new WishReportSampleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            type = args.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wish_report_sample_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Types 0 to 4 each select one text pair and picture. Any other value sets nothing, so the
        // views keep what the layout defines.
        if(type == 0){
            tv_title.setText("性格测试结果");
            tv_des.setText("您也许是这样的人...");
            iv_pic.setImageResource(R.drawable.wish_report_sample_pic1);
        }else if(type == 1){
            tv_title.setText("职业取向结果");
            tv_des.setText("您应该会对这些职业感兴趣");
            iv_pic.setImageResource(R.drawable.wish_report_sample_pic2);
        }else if(type == 2){
            tv_title.setText("职业介绍");
            tv_des.setText("未来您适合从事这样的职业");
            iv_pic.setImageResource(R.drawable.wish_report_sample_pic3);
        }else if(type == 3){
            tv_title.setText("相关学院推荐");
            tv_des.setText("相信您会喜欢这些大学");
            iv_pic.setImageResource(R.drawable.wish_report_sample_pic4);
        }else if(type == 4){
            tv_title.setText("志愿表");
            tv_des.setText("一份为您量身定制的志愿表");
            iv_pic.setImageResource(R.drawable.wish_report_sample_pic5);
        }
        return rootView;
    }
}
