/*
 * THE START, not a test of the app: brings up the stand-in portal and opens the app from its
 * launcher, SplashScreen, under Robolectric as a new user would, granting the permissions it asks.
 * Run it with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * and optionally -Duser_name=... -Dpassword=... for a saved user. It prints the screen the app
 * ends on and what it stored.
 */
package portal;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.soltaTo.android.iTarget.SplashScreen;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PortalStub portal = new PortalStub();
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefManager.setPrefVal(app, "portal_url", portal.url());
        if (System.getProperty("user_name") != null) {
            SharedPrefManager.setPrefVal(app, "user_name", System.getProperty("user_name"));
            SharedPrefManager.setPrefVal(app, "password", System.getProperty("password", ""));
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.out.println("Stand-in portal at " + portal.url() + "; opening SplashScreen");

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (next != null) {
            System.out.println("Ended on: " + next.getComponent().getClassName());
        } else {
            System.out.println("Ended on: SplashScreen"
                    + (dialog != null && dialog.isShowing() ? ", showing \"" + shadowOf(dialog).getMessage() + "\"" : ""));
        }
        System.out.println("Stored: " + new TreeMap<>(app.getSharedPreferences(app.getPackageName(), 0).getAll()));
        portal.stop();
    }
}
