/*
 * Activity that shows the enterprise picture layout and does no setup of its own.
 */
package com.rennonix.yepin.ui.enterprise.see;

import android.view.View;

import com.rennonix.yepin.R;
import com.rennonix.yepin.base.BaseActivity;

public class SeePicture extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.enterprise_see_picture_activity;
    }

    @Override
    public void initView() {

    }

    /**
     * Takes a View so a layout click attribute can close the screen.
     */
    public void finish(View view) {
        finish();
    }
}
