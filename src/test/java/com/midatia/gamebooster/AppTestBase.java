package com.midatia.gamebooster;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import com.midatia.gamebooster.main.MainActivity;
import com.midatia.gamebooster.util.analytics.AnalyticsTracker;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each Robolectric test starts a new App, as a new process would, but static fields outlive it;
 * AnalyticsTracker allows one initialization a process, so it is reset after every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private ActivityController<MainActivity> main;

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with the given label, flags and signatures. */
    protected void install(String packageName, String label, int flags, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signatures;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The text that a screen's TextView shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the main screen as the launcher does, and closes it after the test. */
    protected MainActivity launchMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        return main.get();
    }

    /** The main screen's lifecycle, as the system drives it. */
    protected ActivityController<MainActivity> mainController() {
        return main;
    }

    /** Runs the main thread's work until the condition holds, as background work comes back. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @After
    public void tearDown() throws Exception {
        if (main != null) main.pause().stop().destroy();
        Field instance = AnalyticsTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
