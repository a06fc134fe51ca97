package com.prinetix.gk.activity.base;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of the main screen, which sets its own layout over BaseActivity's: it keeps BaseActivity's
 * stack entry, loading dialog and lifecycle (tab fragments treat their host as a BaseActivity) and
 * adds the context field the screen uses.
 */
public class BaseActivity2 extends BaseActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
