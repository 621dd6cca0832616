package com.soltaTo.android.iTarget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalStub;

/**
 * Brings up the stand-in portal (stubs/) for each test and points the app's settings at it, as
 * the splash screen would after common_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {

    protected PortalStub portal;
    protected Application app;

    public Application app() {
        return app;
    }
    private NetworkInfo network;

    @Before
    public void startPortal() throws Exception {
        app = RuntimeEnvironment.getApplication();
        portal = new PortalStub();
        for (String key : new String[]{"portal_url", "store_url", "domain1", "domain2"}) {
            SharedPrefManager.setPrefVal(app, key, portal.url());
        }
        network = connectivity().getActiveNetworkInfo();
    }

    @After
    public void stopPortal() throws Exception {
        portal.stop();
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    protected void setOnline(boolean online) {
        shadowOf(connectivity()).setActiveNetworkInfo(online ? network : null);
    }

    /**
     * Runs the main looper until done holds, for at most ten seconds. Its clock moves on too, so
     * that animations end (a Snackbar waits for the one before it to slide out).
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of a view of the given id inside root, or null. */
    public static String text(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** The Snackbar text shown inside root's window, or null. */
    public static String snackbar(View root) {
        return text(root.getRootView(), com.google.android.material.R.id.snackbar_text);
    }

    /** Lays a list out at a fixed size so that its rows exist. */
    public static void layout(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
