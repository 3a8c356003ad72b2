/*
 * Builds the main screen in one pass. It inflates the layout and makes the toolbar the action bar,
 * then fills a MainPagerAdapter with the three tab fragments. Finally it links the tab strip to
 * the pager and asks the banner for an ad.
 */
package com.midatia.gamebooster.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.midatia.gamebooster.R;
import com.midatia.gamebooster.app.AppFragment;
import com.midatia.gamebooster.fps.FpsFragment;
import com.midatia.gamebooster.rootbooster.RootBoostFragment;

/**
 * Main screen: the Home, FPS and Root tabs in a pager, under the toolbar and above the banner.
 */
public class MainActivity extends AppCompatActivity {

    TabLayout tabs;
    ViewPager pager;
    CoordinatorLayout activityMain;
    Toolbar toolbar;
    AdView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so that the layout's views exist; toolbar, pager,
        // tabs and banner are used straight after.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        // Pages are added in tab order, so index 0 is Home, 1 is FPS and 2 is Root; the tab labels
        // below rely on that order.
        adapter.addFragment(new AppFragment());
        adapter.addFragment(new FpsFragment());
        adapter.addFragment(new RootBoostFragment());
        pager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels must be set after
        // this call or they would be replaced.
        tabs.setupWithViewPager(pager);
        tabs.getTabAt(0).setText(R.string.tab_home);
        tabs.getTabAt(1).setText(R.string.tab_fps);
        tabs.getTabAt(2).setText(R.string.tab_root);

        // Requests a banner ad with default settings.
        banner.loadAd(new AdRequest.Builder().build());
    }
}
