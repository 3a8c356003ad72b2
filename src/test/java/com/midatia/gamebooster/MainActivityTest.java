/*
 * Robolectric tests of launch and wiring. One test follows the launcher to the main screen and
 * checks the toolbar title, the three tab labels, the fragment at each page and the banner text.
 * The other test checks that the app component returns one shared event bus and the app context.
 * It also checks that preferences written through the injected editor can be read back, and that
 * the Home fragment's component refuses to build without its module.
 */
package com.midatia.gamebooster;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.midatia.gamebooster.app.AppFragment;
import com.midatia.gamebooster.app.AppFragmentModule;
import com.midatia.gamebooster.app.DaggerAppFragmentComponent;
import com.midatia.gamebooster.di.component.AppComponent;
import com.midatia.gamebooster.fps.FpsFragment;
import com.midatia.gamebooster.main.MainActivity;
import com.midatia.gamebooster.main.MainPagerAdapter;
import com.midatia.gamebooster.main.SplashPage;
import com.midatia.gamebooster.rootbooster.RootBoostFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The launcher opens the main screen with its toolbar, three tabs and the banner. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherOpensMainScreenWithThreeTabs() {
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        // The splash screen's only job is to start MainActivity; this reads which screen it
        // started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen must also finish, so that Back does not return to it.
        assertTrue(splash.isFinishing());

        MainActivity main = launchMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Game Booster", toolbar.getTitle());
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText());
        assertEquals("FPS", tabs.getTabAt(1).getText());
        assertEquals("Root", tabs.getTabAt(2).getText());

        MainPagerAdapter adapter = (MainPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        assertTrue(adapter.getItem(0) instanceof AppFragment);
        assertTrue(adapter.getItem(1) instanceof FpsFragment);
        assertTrue(adapter.getItem(2) instanceof RootBoostFragment);
        // Checks that the pager has created the first page's view and attached it to the window,
        // not only the fragment object.
        assertTrue(adapter.getItem(0).getView().isAttachedToWindow());
        // Checks that the banner view is in the layout and shows the text "Ad" in this test
        // environment.
        assertEquals("Ad", ((AdView) main.findViewById(R.id.banner)).getText().toString());
    }

    @Test
    public void appComponentSharesOneBusAndPreferencesAndNeedsItsModules() {
        AppComponent component = App.getComponent();
        // The same instance twice shows the component hands out one bus, not a new one for each
        // call.
        assertSame(component.getEventBus(), component.getEventBus());
        assertSame(app(), component.getContext());
        App app = (App) app();
        // commit writes synchronously, so reading straight after shows that editor and preferences
        // point at the same store.
        app.editor.putString("probe", "one").commit();
        assertEquals("one", app.preferences.getString("probe", null));
        try {
            // Only the core component is given, so build must throw and name the missing
            // AppFragmentModule.
            DaggerAppFragmentComponent.builder().setCoreComponent(component).build();
            fail("built without its module");
        } catch (IllegalStateException e) {
            assertEquals(AppFragmentModule.class.getCanonicalName() + " must be set", e.getMessage());
        }
    }
}
