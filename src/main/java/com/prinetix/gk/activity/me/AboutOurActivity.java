/*
 * Shows the app's version name with a "v" prefix, for example "1.2.0" becomes "v1.2.0".
 */
package com.prinetix.gk.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.utils.CommonUtils;

/**
 * 关于我们：应用名、版本与简介
 */
public class AboutOurActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutOurActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_our);
        ((TextView) findViewById(R.id.tv_version)).setText("v" + CommonUtils.getVersionName(this));
    }
}
