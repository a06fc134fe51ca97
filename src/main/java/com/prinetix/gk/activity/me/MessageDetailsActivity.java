/*
 * Shows one notification message, with its title, push time and body passed as intent extras by
 * start.
 */
package com.prinetix.gk.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;

/**
 * 通知消息详情：标题、推送时间、正文
 */
public class MessageDetailsActivity extends BaseActivity {

    public static void start(Context context, String title, String pushDate, String content) {
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("pushDate", pushDate);
        intent.putExtra("content", content);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in needs to be an Activity.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra is shown as passed; a missing extra gives null, which a TextView shows as
        // empty.
        setContentView(R.layout.activity_message_details);
        ((TextView) findViewById(R.id.tv_message_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_message_time)).setText(getIntent().getStringExtra("pushDate"));
        ((TextView) findViewById(R.id.tv_message_content)).setText(getIntent().getStringExtra("content"));
    }
}
