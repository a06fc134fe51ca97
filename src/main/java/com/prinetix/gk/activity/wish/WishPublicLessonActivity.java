/*
 * Shows a fixed lesson layout inside the base content container under a fixed title. Its one
 * button opens an article page in WebActivity. start launches it with no extras.
 */
package com.prinetix.gk.activity.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.activity.base.BaseActivity;

public class WishPublicLessonActivity extends BaseActivity {
    @BindView(R.id.btn_detail)
    Button btn_detail;
    public static void start(Context context) {
        Intent intent = new Intent(context, WishPublicLessonActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(R.layout.wish_public_lesson_activity, contentContainer);
        // Binding must follow the inflate, or btn_detail would not be found in the view tree.
        ButterKnife.bind(this);
        titleBar.setTitle("志愿公开课");
        btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(hostActivity, "https://m.exam-portal.example/wap/article/detail?id=313", "我们大学见！");
            }
        });
    }
}
