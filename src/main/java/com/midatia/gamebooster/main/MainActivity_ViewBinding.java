/*
 * Binds MainActivity's tab strip, pager, root coordinator layout, toolbar and banner ad view from
 * the inflated view tree into the activity's fields, and nulls them again on unbind. The
 * constructor does every lookup at once, so the layout must contain all five ids. unbind reads the
 * target before clearing its own reference, so it can run only once per binding.
 */
package com.midatia.gamebooster.main;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.midatia.gamebooster.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so a layout change shows up here at creation time.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", AdView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        this.target = null;
        target.tabs = null;
        target.pager = null;
        target.activityMain = null;
        target.toolbar = null;
        target.banner = null;
    }
}
