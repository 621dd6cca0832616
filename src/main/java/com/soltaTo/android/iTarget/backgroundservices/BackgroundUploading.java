/*
 * Drains the local queue of unsent test results as a JobIntentService job. For each pending
 * test_info row it gathers the matching test_details rows and posts both as JSON text, together
 * with the user, test and device ids. Each reply is then read and acted on. The token header is
 * sent from TCYClassrooms.token2 through CommonUtilities.getToken, and each reply's token header
 * replaces it, so each upload carries the token returned by the one before it. Rows are handled
 * one by one with blocking calls on the job's worker thread. A failure on one row is logged, and
 * the loop moves on to the next row.
 */
package com.soltaTo.android.iTarget.backgroundservices;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.app.JobIntentService;

import com.soltaTo.android.iTarget.TCYClassrooms;
import com.soltaTo.android.iTarget.broadcastreceiver.BackgroundUploadingReceiver;
import com.soltaTo.android.iTarget.database.DBHelper;
import com.soltaTo.android.iTarget.utils.CommonUtilities;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends each saved test result not yet sent (test_info with DTflag 'N', with its test_details) to
 * the portal, marks it sent when the answer has success 1, and broadcasts every answer as
 * BackgroundUploadingReceiver.PROCESS_RESPONSE with extra "data".
 */
public class BackgroundUploading extends JobIntentService {

    /**
     * This id identifies the work to JobIntentService; every enqueueWork call for this class must
     * pass the same value.
     */
    static final int JOB_ID = 1001;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, BackgroundUploading.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // One writable connection serves the whole run and is closed after the loop.
        SQLiteDatabase db = new DBHelper(this).open().db;
        OkHttpClient client = new OkHttpClient();
        Cursor pending = db.rawQuery("SELECT * FROM test_info WHERE DTflag = ?", new String[]{"N"});
        while (pending.moveToNext()) {
            String id = pending.getString(pending.getColumnIndexOrThrow("id"));
            String userId = pending.getString(pending.getColumnIndexOrThrow("user_id"));
            String testId = pending.getString(pending.getColumnIndexOrThrow("test_id"));
            // The same two bind values select the detail rows and later mark them, so the upload
            // and the update cover the same set of rows.
            String[] details = {userId, testId};
            try {
                JSONArray testDetails = new JSONArray();
                Cursor detailRows = db.rawQuery("SELECT * FROM test_details WHERE user_id = ? AND test_id = ?", details);
                while (detailRows.moveToNext()) {
                    // Each detail row becomes one JSON object keyed by column name.
                    testDetails.put(row(detailRows));
                }
                detailRows.close();
                // test_info is sent as the pending cursor's current row, with all of its columns
                // as one JSON object.
                FormBody.Builder params = new FormBody.Builder()
                        .add("user_id", userId)
                        .add("test_id", testId)
                        .add("device_id", CommonUtilities.deviceID(this))
                        .add("test_info", row(pending).toString())
                        .add("test_details", testDetails.toString());
                Request request = new Request.Builder()
                        .url(CommonUtilities.getDomainOneUrl(this) + "/app/exam_prep_app_upgraded/exam_prep.php/uploadTestResult")
                        .addHeader("token", CommonUtilities.getToken(this, TCYClassrooms.token2))
                        .post(params.build())
                        .build();
                Response response = client.newCall(request).execute();
                // The token is replaced as soon as the headers arrive, before the body is read, so
                // the next row uses it even if this row's body fails to parse.
                TCYClassrooms.token2 = response.header("token");
                String result = response.body().string();
                // optInt gives 0 when success is absent or not a number, so such rows stay 'N' and
                // are tried again on a later run; a body that is not JSON throws and is caught
                // below.
                if (new JSONObject(result).optInt("success") == 1) {
                    db.execSQL("UPDATE test_info SET DTflag = 'Y' WHERE id = ?", new Object[]{id});
                    db.execSQL("UPDATE test_details SET DTflag = 'Y' WHERE user_id = ? AND test_id = ?", details);
                }
                // The broadcast goes out whatever the success value was; setPackage keeps it
                // within this app.
                sendBroadcast(new Intent(BackgroundUploadingReceiver.PROCESS_RESPONSE)
                        .setPackage(getPackageName()).putExtra("data", result));
            } catch (Exception e) {
                // The catch sits inside the loop, so one failed row does not stop the rows after
                // it.
                CommonUtilities._Log(CommonUtilities.logs.e, "BackgroundUploading", e.toString());
            }
        }
        pending.close();
        db.close();
    }

    /**
     * Every column is read with getString, so numbers arrive as their text form; a column whose
     * value is null makes JSONObject.put drop that key.
     */
    private static JSONObject row(Cursor cursor) throws Exception {
        JSONObject row = new JSONObject();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            row.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return row;
    }
}
