/*
 * Launches the splash screen against the portal brought up by PortalTest and checks where it goes.
 * Saved credentials are logged in and routed by the returned profile, and a rejected login shows
 * the server's message before the login screen. A higher version shows an update dialog, a saved
 * referral id loads the client's details, and denied storage permissions are asked for again. The
 * next screen is read from the intent the splash started, and dialogs are awaited on the main
 * looper.
 */
package com.soltaTo.android.iTarget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashScreenTest extends PortalTest {

    /**
     * Granting both up front lets the splash skip its permission request in most tests.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * A null user leaves the stored credentials unset, so they read back as "". Within one test a
     * second call overwrites the first user's values.
     */
    private SplashScreen open(String user, String password) {
        if (user != null) {
            SharedPrefManager.setPrefVal(app, "user_name", user);
            SharedPrefManager.setPrefVal(app, "password", password);
        }
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    private static String nextScreen(SplashScreen splash) {
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda. getNextStartedActivity removes the
        // intent it returns, so each call sees a newer start.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0].getComponent().getShortClassName();
    }

    private static AlertDialog dialogShowing() {
        // ProgressDialog is itself an AlertDialog, so the loading dialog shown during the request
        // is skipped to reach the message dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aSavedUserLogsInAndIsRoutedByTheProfile() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The profiles of asha, ravi and meena lead to three different screens; the first login
        // also stores the name, user id and category flag.
        assertEquals(".classes.B2bDashboard", nextScreen(open("asha", "pass123")));
        assertEquals("Asha Rao", SharedPrefManager.getPrefVal(app, "name"));
        assertEquals("101", SharedPrefManager.getPrefVal(app, "user_id"));
        assertEquals(1, SharedPrefManager.getIntPrefVal(app, "cat_assigned"));

        assertEquals(".classes.SelectMainCat", nextScreen(open("ravi", "ravi456")));
        assertEquals(".classes.CodeVarificationActivity", nextScreen(open("meena", "meena789")));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageThenLogin() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashScreen splash = open("asha", "wrong");
        AlertDialog dialog = dialogShowing();
        assertEquals("Invalid username or password.", shadowOf(dialog).getMessage().toString());
        // Nothing starts while the message dialog waits for its button.
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(".classes.LoginActivity", nextScreen(splash));
    }

    @Test
    public void noSavedUserOpensLogin() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        assertEquals(".classes.LoginActivity", nextScreen(open(null, null)));
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndLaterGoesOn() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Makes the portal report version code 2, which this test expects to be newer than the
        // app's.
        portal.data.put("version_code", 2);
        SplashScreen splash = open(null, null);
        AlertDialog dialog = dialogShowing();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The update dialog's own later button, found by id inside the dialog, lets the splash
        // continue.
        dialog.findViewById(R.id.later).performClick();
        assertEquals(".classes.LoginActivity", nextScreen(splash));
    }

    @Test
    public void aSavedReferralIdChecksTheClient() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A stored id makes the splash check the client before login and save the client's name
        // and id.
        SharedPrefManager.setPrefVal(app, "id", "CITY01");
        assertEquals(".classes.LoginActivity", nextScreen(open(null, null)));
        assertEquals("City Coaching Centre", SharedPrefManager.getPrefVal(app, "client_name"));
        assertEquals("3783", SharedPrefManager.getPrefVal(app, "client_id_new"));
    }

    @Test
    public void deniedPermissionsAreAskedForAgain() {
        // denied after the screen's own request: the dialog that leads to the app's settings
        SplashScreen splash = open(null, null);
        // The denial must follow the screen's own request, so the test waits for that request
        // before answering.
        waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        splash.onRequestPermissionsResult(0xbf, PERMISSIONS, denied);
        assertEquals("Request for Permissions", shadowOf(dialogShowing()).getTitle().toString());

        // denied, delivered to a screen that did not ask itself (recreated meanwhile, here offline
        // so that it asks nothing before): the retry snackbar
        setOnline(false);
        SplashScreen recreated = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The same denial, but on a screen that did not ask; it answers with the Retry snackbar
        // rather than the settings dialog.
        recreated.onRequestPermissionsResult(0xbf, PERMISSIONS, denied);
        waitFor(() -> "Permissions are needed to go on.".equals(snackbar(recreated.getWindow().getDecorView())));
        // Tapping Retry must lead to a fresh permission request.
        recreated.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(() -> shadowOf(recreated).getLastRequestedPermission() != null);
        assertNotNull(shadowOf(recreated).getLastRequestedPermission());
    }
}
