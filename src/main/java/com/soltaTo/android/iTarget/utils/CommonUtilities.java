/*
 * Static helpers called from the app's screens, with three pieces of shared static state: the one
 * tracked progress dialog, the last alert dialog built by showDialog, and a cache of loaded
 * typefaces. getToken and isValidEnc form a pair. The first Base64-encodes the device id joined by
 * ":" to a token2 value. The second decodes a token and accepts it only when it starts with that
 * same device id and ":". Server addresses come from SharedPrefManager and the no-network text
 * from Constants; the dialog, snackbar, toast and keyboard helpers touch views, so they belong on
 * the main thread.
 */
package com.soltaTo.android.iTarget.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.network.NetworkStatus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Helpers shared by every screen: logging, device and version details, the token check, loading
 * and message dialogs, snackbars, fonts, permissions, dates and files.
 */
public class CommonUtilities {

    public enum logs {e}

    /**
     * Names a server call; sendErrorReport puts it in the log tag, and it is passed along with an
     * answer to getWebResponse, as FRIENDS_COMPARISON is.
     */
    public enum SERVICE_TYPE {
        COMMON_URL, CHECK_LOGIN_CLIENT, LOGIN, COURSES, GET_COURSE_ATTENDANCE, TEST_LIST_SERVICE,
        VIDEO_LIST_SERVICE, PDF_LIST_SERVICE, FRIENDS_COMPARISON
    }

    public enum VIEW_TYPE {TEXTVIEW, BUTTON}

    /**
     * Each name is also a font file name: getTypeface lower-cases it, so BEBAS loads
     * fonts/bebas.ttf.
     */
    public enum TYPE_FACE {CALIBRI, BEBAS, ICON_FONT_EXAMPREP}

    /**
     * Set by both showDialog overloads to the dialog just shown; a listener given to the
     * one-button overload can reach it here to dismiss it.
     */
    public static AlertDialog dialog;
    /**
     * At most one progress dialog is tracked; showLoading replaces it and hideLoading clears it.
     */
    private static ProgressDialog progressDialog;
    /**
     * Typefaces already loaded, keyed by face, so a face's asset is read on its first request and
     * reused after.
     */
    private static final HashMap<TYPE_FACE, Typeface> typefaces = new HashMap<>();

    public static void _Log(logs type, String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Looks up this app's own package; both version getters turn a failed lookup into a neutral
     * value, 0 or "".
     */
    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static int getAppVersion(Context context) {
        try {
            return packageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * ANDROID_ID can be null, and a null becomes "" so getToken and isValidEnc still build a
     * string.
     */
    public static String deviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String deviceDetails() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * The request token: Base64 of this device's id, ":" and the token2 of the last answer.
     */
    public static String getToken(Context context, String token2) {
        // A null token2 counts as empty: with device id abc and token2 xyz the encoded text is
        // abc:xyz. NO_WRAP keeps the result on one line with no trailing newline.
        String text = deviceID(context) + ":" + (token2 == null ? "" : token2);
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * True only for an answer's token that was made for this device.
     */
    public static boolean isValidEnc(Context context, String token) {
        // A null or empty token fails without decoding.
        if (token == null || token.isEmpty()) return false;
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which becomes false.
            // The check is a prefix match, so any token2 after the colon passes: for device abc
            // both "abc:xyz" and "abc:" are accepted.
            String text = new String(Base64.decode(token, Base64.NO_WRAP), StandardCharsets.UTF_8);
            return text.startsWith(deviceID(context) + ":");
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Both domains are stored strings that read as "" until domain1 or domain2 is saved.
     */
    public static String getDomainOneUrl(Context context) {
        return SharedPrefManager.getPrefVal(context, "domain1");
    }

    public static String getDomainTwoUrl(Context context) {
        return SharedPrefManager.getPrefVal(context, "domain2");
    }

    /**
     * Forwards to the five-argument form with message and task in its order and touch-outside
     * cancelling off.
     */
    public static void showLoading(Context context, String msg, AsyncTask task, boolean cancelable) {
        showLoading(context, task, msg, cancelable, false);
    }

    /**
     * A progress dialog in place of the old one; cancelling it cancels the task.
     */
    public static void showLoading(Context context, final AsyncTask task, String msg, boolean cancelable, boolean cancelOnTouchOutside) {
        // Dismissing first keeps a single loading dialog on screen, since the field is about to be
        // overwritten.
        hideLoading();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // A back press, or a touch outside when allowed, cancels the dialog and interrupts the
        // task through cancel(true). A plain dismiss from hideLoading does not fire this listener.
        progressDialog.setOnCancelListener(d -> task.cancel(true));
        progressDialog.show();
    }

    public static void hideLoading() {
        try {
            // A dismiss can throw when the dialog's window is already gone, for example after its
            // screen closed. That is logged rather than passed up, and the field is cleared either
            // way.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) {
            _Log(logs.e, "hideLoading", e.toString());
        }
        progressDialog = null;
    }

    public static void showDialog(Context context, String title, String msg) {
        // Overwrites the shared dialog field; OK closes the dialog through the builder's default
        // button handling.
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("OK", (d, which) -> d.dismiss()).create();
        dialog.show();
    }

    /**
     * One button that runs the listener; the listener dismisses the static dialog itself. Every
     * caller passes buttons = 1.
     */
    public static void showDialog(Context context, String title, String msg, View.OnClickListener listener, int buttons) {
        // A null positive listener still creates the button. Being not cancelable, a back press
        // cannot skip the listener.
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setCancelable(false).setPositiveButton("OK", null).create();
        dialog.show();
        // getButton returns null before show(), hence this order. Replacing the button's click
        // listener skips the dialog's auto-dismiss, so the listener must close it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(listener);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSnack(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    public static void snackErrorRetry(View view, String msg, View.OnClickListener listener) {
        // LENGTH_INDEFINITE keeps the bar up until Retry is tapped or the bar is replaced or
        // dismissed.
        Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE).setAction("Retry", listener).show();
    }

    public static void noNetworkRetry(View view, View.OnClickListener listener) {
        snackErrorRetry(view, Constants.NO_NETWORK, listener);
    }

    public static void noPermissionRetry(View view, View.OnClickListener listener) {
        snackErrorRetry(view, "Permissions are needed to go on.", listener);
    }

    /**
     * Pulls "message" from a JSON answer, so {"message":"Invalid username or password."} yields
     * that sentence. An unparsable, null or message-less result gives the fixed fallback.
     */
    public static String checkErrorMessage(String result) {
        try {
            return new JSONObject(result).getString("message");
        } catch (Exception e) {
            return "Something went wrong. Please try later";
        }
    }

    /**
     * No error-reporting service is known: the report goes to the log.
     */
    public static void sendErrorReport(Context context, SERVICE_TYPE type, String result, Exception e) {
        // getStackTraceString gives "" for a null exception, so a report without one still logs
        // the result.
        _Log(logs.e, "ErrorReport " + type, "result= " + result + " exception= " + Log.getStackTraceString(e));
    }

    public static Typeface getTypeface(Context context, TYPE_FACE face) {
        Typeface typeface = typefaces.get(face);
        if (typeface == null) {
            // Locale.US keeps the lower-casing the same in every device language, so
            // ICON_FONT_EXAMPREP maps to fonts/icon_font_examprep.ttf.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + face.name().toLowerCase(Locale.US) + ".ttf");
            typefaces.put(face, typeface);
        }
        return typeface;
    }

    public static void setTypeface(Context context, View view, VIEW_TYPE viewType, TYPE_FACE face, int style) {
        // The view is cast by viewType, so BUTTON with a view that is not a Button throws
        // ClassCastException. style is a Typeface style such as Typeface.BOLD.
        if (viewType == VIEW_TYPE.BUTTON) {
            ((Button) view).setTypeface(getTypeface(context, face), style);
        } else {
            ((TextView) view).setTypeface(getTypeface(context, face), style);
        }
    }

    /**
     * Checks the current grant state of each permission rather than a results array. Any one
     * missing gives false, and an empty array gives true.
     */
    public static boolean checkGrantResults(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean isOSLowerThanMarshmallow() {
        // Below API 23 permissions are granted at install, so runtime requests do not apply.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean _isNetworkAvailable(Context context) {
        return NetworkStatus.getInstance(context).isConnectedToInternet();
    }

    public static void hideKeyboard(Activity activity) {
        // Only the focused view's window token can close the keyboard; with nothing focused the
        // call does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Gives a ListView inside a ScrollView the height of all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        // Each row is measured with no height limit to get its full height.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 50 px with a 2 px divider give 150 + 2 * 2
        // = 154, and an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * "2026-03-05 14:20:00" gives "05 Mar 2026"; text in another form comes back as it is.
     */
    public static String dateFormatter(String raw) {
        try {
            // The parse reads from the start and ignores leftover text, so "2026-03-05 14:20:00.0"
            // still gives "05 Mar 2026". A null raw throws NullPointerException inside parse and
            // comes back as null.
            return new SimpleDateFormat("dd MMM yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(raw));
        } catch (ParseException | NullPointerException e) {
            return raw;
        }
    }

    public static String externalPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files dir is used instead. The path ends in "/" so a file name can be appended.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath() + "/";
    }

    /**
     * Opens the file in a viewer for its type; with none, says the file is not supported.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        // The authority must match a FileProvider declared for this app, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        // An unknown extension yields a null MIME type.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        // The read grant lets the viewer open the content uri; NEW_TASK allows starting from a
        // non-Activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity is null when no installed app handles the intent, which would otherwise
        // make startActivity throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            showToast(context, context.getString(R.string.error_file_not_supported));
        }
    }
}
