/*
 * Runs the startup sequence. On resume it fetches domain URLs and, if a user id is stored, checks
 * the client. It then compares the server version with the installed one, asks for storage
 * permissions, logs in with stored credentials and opens the next screen. Each network call is a
 * CallAddr whose reply returns to getWebResponse, which branches on the service type and starts
 * the next step. Values from each reply go into SharedPrefManager, where later steps and other
 * screens read them. The askper flag and the dialog field stop the permission request and the
 * domain fetch from repeating.
 */
package com.soltaTo.android.iTarget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.soltaTo.android.iTarget.classes.B2bDashboard;
import com.soltaTo.android.iTarget.classes.CodeVarificationActivity;
import com.soltaTo.android.iTarget.classes.LoginActivity;
import com.soltaTo.android.iTarget.classes.SelectMainCat;
import com.soltaTo.android.iTarget.database.DBHelper;
import com.soltaTo.android.iTarget.listeners.OnWebServiceResult;
import com.soltaTo.android.iTarget.network.CallAddr;
import com.soltaTo.android.iTarget.network.NetworkStatus;
import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

import static android.graphics.Typeface.NORMAL;

public class SplashScreen extends Activity implements OnWebServiceResult {

    /**
     * Update prompt built by updateApp. While it is null, onResume starts the domain fetch; once
     * it is set, later resumes no longer restart the flow.
     */
    private AlertDialog dialog;
    /**
     * Opened in onCreate and held statically, so other classes can reach the helper through
     * SplashScreen.
     */
    public static DBHelper dbhelper;
    ConstraintLayout parent;
    /**
     * Storage permissions that askPermission checks and requests together.
     */
    String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Recomputed on each permission result: true unless any returned grant is PERMISSION_DENIED.
     */
    boolean permissionGranted = true;
    private boolean isCheckedVersion;
    /**
     * latestVersion holds the server version_code from the COMMON_URL reply and is read by
     * checkVersion. count is how many system permission requests have been made.
     */
    int latestVersion, count = 0;
    /**
     * Lets askPermission run once per pass through the flow. It is set false after the first call
     * and back to true when the user is sent to the app settings, so the request runs again on the
     * next pass.
     */
    boolean askper=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        // Logs the signing-certificate hash first. The network flow starts from onResume, not
        // here.
        printHashKey(this);
        // Creates and opens a new helper each time the activity is created, replacing any previous
        // static instance.
        dbhelper = new DBHelper(this);
        dbhelper.open();

        // Root layout that every snackbar and retry message in this class is attached to.
        parent = (ConstraintLayout) findViewById(R.id.parent);

    }

    /**
     * Last step before login: stores the installed version code under appVersion, then runs
     * checkLogin. It is reached from askPermission, from a fully granted permission result, or
     * from the update dialog's Later button.
     */
    private void init() {
        int version = CommonUtilities.getAppVersion(getApplicationContext());
        SharedPrefManager.setIntPrefVal(getApplicationContext(), "appVersion", version);
        checkLogin();
    }


    /**
     * First network step. It posts platform=android to the common_url service under the stored
     * portal_url, or a default when none is stored, and the reply arrives in getWebResponse as
     * COMMON_URL. Offline, a retry snackbar calls this method again.
     */
    private void getDomainUrls() {
        if (NetworkStatus.getInstance(this).isConnectedToInternet()) {
            FormBody.Builder params = new FormBody.Builder();
            params.add("platform", "android");
            CallAddr callAddr = new CallAddr(
                    this,
                    SharedPrefManager.getPrefVal(this, "portal_url", "https://www.exam-portal.example") + "/app/common_services/module_common_services.php/common_url",
                    params,
                    CommonUtilities.SERVICE_TYPE.COMMON_URL,
                    this
            );
            // Shows a loader tied to this call before it runs; getWebResponse hides the loader for
            // every reply type.
            CommonUtilities.showLoading(this, "", callAddr, false);
            callAddr.execute();
        } else {
            CommonUtilities.noNetworkRetry(parent, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDomainUrls();
                }
            });
        }
    }

    /**
     * Called by the COMMON_URL handler when an id is stored, and by retries. It posts that id as
     * reffer_code to chkLoginScreen on the first domain, and the reply is handled as
     * CHECK_LOGIN_CLIENT.
     */
    private void getReferral() {
        if (NetworkStatus.getInstance(this).isConnectedToInternet()) {
            FormBody.Builder params = new FormBody.Builder();
            params.add("reffer_code", SharedPrefManager.getPrefVal(this, "id") + "");
            CallAddr call = new CallAddr(
                    this,
                    CommonUtilities.getDomainOneUrl(this) + "/app/exam_prep_app_upgraded/exam_prep.php/chkLoginScreen",
                    params,
                    CommonUtilities.SERVICE_TYPE.CHECK_LOGIN_CLIENT,
                    this
            );
            CommonUtilities.showLoading(this, "", call, false);
            call.execute();
        } else {
            CommonUtilities.noNetworkRetry(parent, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getReferral();
                }
            });
        }
    }

    @Override
    public void getWebResponse(String result, CommonUtilities.SERVICE_TYPE serviceType, boolean status) {
        CommonUtilities.hideLoading();
        switch (serviceType) {
            case CHECK_LOGIN_CLIENT:
                try {
                    JSONObject response = new JSONObject(result);
                    // Only a success value of exactly 1 counts here. The optional flags are stored
                    // as strings, so an int 0 is saved as "0".
                    if (response.getInt("success") == 1) {
                        if(response.has("disable_social_login"))
                            SharedPrefManager.setPrefVal(this,"social_login_show",""+response.getInt("disable_social_login"));
                        if(response.has("disable_signup"))
                            SharedPrefManager.setPrefVal(this,"signup_show",""+response.getInt("disable_signup"));
                        if(response.has("client_name"))
                            SharedPrefManager.setPrefVal(this,"client_name", response.getString("client_name"));
                        if(response.has("client_id"))
                            SharedPrefManager.setPrefVal(this,"client_id_new", response.getString("client_id"));
                        if(response.has("type"))
                            SharedPrefManager.setPrefVal(this,"type", response.getString("type"));
                        if(response.has("logo"))
                            SharedPrefManager.setPrefVal(this,"logo", response.getString("logo"));
                        // Once the client settings are stored, the version check decides whether
                        // to continue. askper keeps askPermission from running more than once on
                        // this pass.
                        isCheckedVersion=checkVersion();
                        if(isCheckedVersion){
                            if(askper) {
                                askPermission();
                                askper=false;
                            }
                        }

                    } else {
                        CommonUtilities.showSnack(parent, CommonUtilities.checkErrorMessage(result));

                    }
                } catch (Exception e) {
                    // Any parse or type error logs the exception and offers a retry of the client
                    // check.
                    CommonUtilities.snackErrorRetry(parent, getString(R.string.error_somethign_went_wrong), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getReferral();
                        }
                    });
                    CommonUtilities._Log(CommonUtilities.logs.e, "Exception", e.toString() + "");
                }
                break;

            case COMMON_URL:
                try {
                    JSONObject json = new JSONObject(result);
                    // Any success value above zero counts. domain1 to domain4 and the three flags
                    // are required; a missing key throws and lands in the retry below.
                    if (json.getInt("success") > 0) {

                        SharedPrefManager.setPrefVal(this, "domain1", json.getString("domain1"));
                        SharedPrefManager.setPrefVal(this, "domain2", json.getString("domain2"));
                        SharedPrefManager.setPrefVal(this, "domain3", json.getString("domain3"));
                        SharedPrefManager.setPrefVal(this, "domain4", json.getString("domain4"));
                        // Uses the server's MathML script URL when one is given, otherwise a fixed
                        // default.
                        String mathml_url =json.has("mathmlUrl")?json.getString("mathmlUrl"):"https://www.exam-portal.example/india/js/mathml/Scripts/MathJax_2_7_5/MathJax.js?config=MML_HTMLorMML";
                        SharedPrefManager.setPrefVal(this, "mathmlUrl", mathml_url);
                        SharedPrefManager.setPrefVal(this, "show_social_login", json.getString("show_social_login"));
                        SharedPrefManager.setPrefVal(this, "show_sign_up", json.getString("show_sign_up"));
                        SharedPrefManager.setPrefVal(this, "white_lable", json.getString("white_lable"));
                        CommonUtilities._Log(CommonUtilities.logs.e, "COMMOM_URL ", "here result=" + result);
                        // Without version_code the installed version is used, so checkVersion
                        // passes: installed 15 gives latestVersion 15, and 15 <= 15.
                        latestVersion = json.has("version_code")?json.getInt("version_code"):CommonUtilities.getAppVersion(this);
                        // With a stored id, the client check runs next and does the version check
                        // itself. Without one, the version check runs here.
                        if (!TextUtils.isEmpty(SharedPrefManager.getPrefVal(this, "id"))) {

                            getReferral();
                        } else {
                            isCheckedVersion=checkVersion();
                            if(isCheckedVersion) {
                                if(askper) {
                                    askPermission();
                                    askper=false;
                                }
                            }

                        }

                    } else {
                        CommonUtilities.showSnack(parent, CommonUtilities.checkErrorMessage(result));

                    }
                } catch (Exception e) {
                    // A failure here retries from the domain fetch.
                    CommonUtilities.snackErrorRetry(parent, getString(R.string.error_somethign_went_wrong), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getDomainUrls();
                        }
                    });
                    e.printStackTrace();
                }
                break;

            case LOGIN:
                // An empty login reply is not parsed. It shows an error dialog whose button
                // dismisses it and finishes this activity.
                if (result.isEmpty()) {
                    CommonUtilities.showDialog(this,
                            "Error"
                            , "Something went wrong. Please try later",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (CommonUtilities.dialog != null && CommonUtilities.dialog.isShowing()) {
                                        CommonUtilities.dialog.dismiss();
                                        finish();
                                    }
                                }
                            }, 1
                    );
                    break;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // Any non-zero success means the login was accepted. Keys guarded by has() are
                    // optional; the unguarded getString and getInt reads below are required, and a
                    // missing one throws JSONException.
                    if (json.getInt("success") != 0) {

                        if(json.has("home_menu"))
                            SharedPrefManager.setIntPrefVal(this, "home_menu", json.getInt("home_menu"));
                        if(json.has("show_gk"))
                            SharedPrefManager.setIntPrefVal(this, "show_gk", json.getInt("show_gk"));
                        if(json.has("e_vocket"))
                            SharedPrefManager.setIntPrefVal(this, "e_vocket", json.getInt("e_vocket") );
                        if(json.has("show_scan"))
                            SharedPrefManager.setIntPrefVal(this, "show_scan", json.getInt("show_scan") );
                        if(json.has("show_doubt"))
                            SharedPrefManager.setIntPrefVal(this, "show_doubt", json.getInt("show_doubt") );
                        if(json.has("attendance"))
                            SharedPrefManager.setPrefVal(this, "attendance", json.getString("attendance"));
                        if(json.has("user_id")) {
                            SharedPrefManager.setPrefVal(this, "user_id", json.getString("user_id"));
                            CommonUtilities._Log(CommonUtilities.logs.e,"UserId"," "+SharedPrefManager.getPrefVal(this, "user_id"));
                        }

                        if(json.has("show_online_sesion")) {
                            SharedPrefManager.setPrefVal(this, "show_online_sesion",json.getString("show_online_sesion"));
                            Log.e("online session","text"+SharedPrefManager.getPrefVal(this,"show_online_sesion"));
                        }
                        if(json.has("beta_id")) {
                            SharedPrefManager.setPrefVal(this, "beta_id", json.getString("beta_id"));
                            CommonUtilities._Log(CommonUtilities.logs.e,"BETA_ID"," "+SharedPrefManager.getPrefVal(this, "beta_id"));
                        }
                        // Replaces the logo stored by the client check with the centre logo from
                        // the login reply.
                        SharedPrefManager.setPrefVal(this, "logo", json.getString("center_logo"));
                        SharedPrefManager.setPrefVal(this, "center_name", json.getString("center_name"));
                        SharedPrefManager.setPrefVal(this, "name", json.getString("name"));
                        SharedPrefManager.setPrefVal(this, "color", json.getString("colour"));
                        SharedPrefManager.setPrefVal(this, "user_id", json.getString("user_id"));
                        SharedPrefManager.setPrefVal(this, "profile_pic", json.getString("profile_pic"));
                        SharedPrefManager.setIntPrefVal(this, "user_type", json.getInt("user_type"));
                        SharedPrefManager.setPrefVal(this, "assign_course", json.getString("assign_course"));
                        SharedPrefManager.setIntPrefVal(this, "course_assigned", json.getInt("course_assigned"));
                        SharedPrefManager.setIntPrefVal(this, "cat_assigned", json.getInt("cat_assigned"));
                        SharedPrefManager.setIntPrefVal(this, "mobile_verification", json.getInt("mobile_verification"));
                        SharedPrefManager.setPrefVal(this, "user_id", json.getString("beta_id"));
                        SharedPrefManager.setPrefVal(this, "client_id", json.getString("client_id"));
                        Intent ii;
                        // Picks the next screen in order. mobile_verification 0 opens code
                        // verification; otherwise cat_assigned 0 opens category selection;
                        // otherwise the dashboard opens. For example, values 1 and 0 open
                        // SelectMainCat.
                        if (SharedPrefManager.getIntPrefVal(this, "mobile_verification") == 0) {

                            ii = new Intent(this, CodeVarificationActivity.class);
                        } else if (SharedPrefManager.getIntPrefVal(this, "cat_assigned") == 0) {

                            ii = new Intent(this, SelectMainCat.class);
                        } else {

                            ii = new Intent(this, B2bDashboard.class);
                        }
                        startActivity(ii);
                        // Finishing removes the splash screen from the back stack, so Back does
                        // not return to it.
                        finish();
                    } else {

                        // Rejected login: shows the server's message, and the button dismisses it
                        // and opens the login screen.
                        CommonUtilities.showDialog(this,
                                ""
                                , json.getString("message"),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CommonUtilities.dialog.dismiss();
                                        startActivity(new Intent(SplashScreen.this, LoginActivity.class));
                                        finish();
                                    }
                                }, 1
                        );

                    }

                } catch (JSONException e) {
                    // A JSON error shows a toast and a retry snackbar and sends an error report
                    // with the raw reply. The general catch below shows only the snackbar and the
                    // toast.
                    CommonUtilities.showToast(this, getString(R.string.error_somethign_went_wrong));
                    CommonUtilities.snackErrorRetry(parent, getString(R.string.error_somethign_went_wrong), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkLogin();
                        }
                    });
                    CommonUtilities.sendErrorReport(this, serviceType, result, e);
                } catch (Exception e) {
                    CommonUtilities.snackErrorRetry(parent, getString(R.string.error_somethign_went_wrong), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkLogin();
                        }
                    });
                    CommonUtilities.showToast(this, getString(R.string.error_somethign_went_wrong));
                }
                break;

        }
    }

    /**
     * Logs in with stored credentials. With no stored user_name it goes straight to the login
     * screen. Otherwise it posts username, password, device id, the stored fcm_token and action
     * classlogin to the second domain, and the reply is handled as LOGIN.
     */
    private void checkLogin() {
        // Trimming first means a user_name made only of spaces counts as no user.
        if (SharedPrefManager.getPrefVal(this, "user_name").trim().equalsIgnoreCase("")) {
            // Hides any loader left from earlier steps before leaving this screen.
            CommonUtilities.hideLoading();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (NetworkStatus.getInstance(this).isConnectedToInternet()) {
            

            FormBody.Builder params = new FormBody.Builder();
            params.add("username", SharedPrefManager.getPrefVal(this, "user_name"));
            params.add("user_name", SharedPrefManager.getPrefVal(this, "user_name"));
            params.add("password", SharedPrefManager.getPrefVal(this, "password"));
            params.add("device_id", CommonUtilities.deviceID(this));
            params.add("has_signup", "0");
            params.add("regId", SharedPrefManager.getPrefVal(this,"fcm_token"));
            params.add("action", "classlogin");
            CallAddr login = new CallAddr(
                    this,
                    CommonUtilities.getDomainTwoUrl(this) + "/app/classroom_b2b_services/mob_services_11.php",
                    params, CommonUtilities.SERVICE_TYPE.LOGIN,
                    this
            );
            CommonUtilities.showLoading(this, login, "Loading...", false, false);
            login.execute();
        } else {
            // The offline snackbar is posted on the UI thread. Its click retries only once the
            // network is back, so a tap while still offline does nothing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtilities.noNetworkRetry(parent, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (NetworkStatus.getInstance(SplashScreen.this).isConnectedToInternet()) {
                                checkLogin();
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Shows a non-cancelable prompt when the server version is newer. Update opens the store page
     * and leaves the dialog open. Later dismisses the dialog and calls init directly, so the
     * permission step is not run on that path.
     */
    private void updateApp() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.update_dialog, null);
        Button update = (Button) dialogView.findViewById(R.id.update);
        Button later = (Button) dialogView.findViewById(R.id.later);

        TextView update_txt = (TextView) dialogView.findViewById(R.id.update_txt);

        CommonUtilities.setTypeface(this, update_txt, CommonUtilities.VIEW_TYPE.TEXTVIEW, CommonUtilities.TYPE_FACE.BEBAS, NORMAL);

        CommonUtilities.setTypeface(this, update, CommonUtilities.VIEW_TYPE.BUTTON, CommonUtilities.TYPE_FACE.CALIBRI, NORMAL);
        CommonUtilities.setTypeface(this, later, CommonUtilities.VIEW_TYPE.BUTTON, CommonUtilities.TYPE_FACE.CALIBRI, NORMAL);

        builder.setView(dialogView);

        dialog = builder.create();
        // Neither outside taps nor Back close the dialog, so one of its two buttons must be used.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                // Tries the store app's market URI first. If no activity handles it,
                // ActivityNotFoundException falls back to the web store page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                init();
            }
        });

        dialog.show();
    }

    public void askPermission() {
        // Requests the permissions only if they are not all granted and the OS is Marshmallow or
        // newer; otherwise it goes straight to init. Each request increments count, and its result
        // comes back to onRequestPermissionsResult under the same request code.
        if (!CommonUtilities.checkGrantResults(this, requiredPermissions) && !CommonUtilities.isOSLowerThanMarshmallow()) {

            count++;
            ActivityCompat.requestPermissions(this, requiredPermissions, 0xbf);
        } else {
            init();
        }
    }

    /**
     * init runs only when every returned grant is granted, the request code matches
     * askPermission's, and checkGrantResults agrees.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reset first so an earlier denial does not carry over; a single denied entry clears the
        // flag.
        permissionGranted = true;
        for (int x = 0; x < grantResults.length; x++) {
            if (grantResults[x] == PackageManager.PERMISSION_DENIED) {
                permissionGranted = false;
            }
        }
        if (permissionGranted) {
            if (requestCode == 0xbf && CommonUtilities.checkGrantResults(this, permissions)) {
                init();
            }
        } else {
            // After a request has been made, a denial offers the app settings page. OK sets askper
            // so the permission step runs again on a later pass; No finishes the activity.
            if (count > 0) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("iTarget app needs permissions to work efficiently. For smooth functioning, please click OK and give mobile app the permissions under the Permissions option.");
                builder.setTitle("Request for Permissions");
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        askper=true;
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                AlertDialog adb2 = builder.create();
                adb2.show();
            } else {
                // Without a prior request, a snackbar lets the user ask again.
                CommonUtilities.noPermissionRetry(parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        askPermission();
                    }
                });
            }
        }
    }

    /**
     * Starts the flow on every resume while no update dialog exists, including on return from the
     * settings page. Offline, the retry snackbar calls onResume again, which checks the network
     * anew.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dialog == null) {
            if (NetworkStatus.getInstance(this).isConnectedToInternet()) {
                getDomainUrls();
            } else {
                CommonUtilities.noNetworkRetry(parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onResume();
                    }
                });
            }
        }
    }

    /**
     * Returns true when the server version is not newer than the installed one, for example 12
     * against 12. A newer server version, such as 13 against 12, shows the update dialog and
     * returns false. Offline, it re-enters onResume and returns false.
     */
    public boolean checkVersion() {

        if (NetworkStatus.getInstance(this).isConnectedToInternet()) {
            int frontend_version_code = CommonUtilities.getAppVersion(this);
            CommonUtilities._Log(CommonUtilities.logs.e, "version", "backend= " + latestVersion + " frontend= " + frontend_version_code);
            if (latestVersion <= frontend_version_code) {
                return true;
            } else {
                updateApp();
            }
        } else {
            onResume();
        }
        return false;
    }
    /**
     * For each signing certificate of this package, logs the Base64 of its "SHA" digest under the
     * FB_Key tag. Failures are only logged, so startup continues.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // GET_SIGNATURES fills info.signatures with the package's signing certificates, and a
            // fresh digest is made for each one.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("FB_Key", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("fb_EXcep1", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("fb_EXcep1", "printHashKey()", e);
        }
    }

}
