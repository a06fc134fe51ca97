package com.prinetix.gk;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
    @Test
    public void inflatesProjectLayout() {
        Application app = RuntimeEnvironment.getApplication();
        View view = LayoutInflater.from(app).inflate(R.layout.item_list_end_tip, null);
        assertNotNull(view.findViewById(R.id.text_tip));
    }
}
