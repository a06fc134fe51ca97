// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI): no platform app is ever opened, so no result comes back.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The real SDK routes a platform app's answer here; the stand-in opens none, so nothing arrives.
    }
}
