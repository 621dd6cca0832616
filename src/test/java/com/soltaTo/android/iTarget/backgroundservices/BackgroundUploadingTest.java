/*
 * Checks the background upload job against the portal. Test rows in test_info and test_details
 * that are not flagged 'Y' are posted once each and then left with no DTflag of 'N'. Each portal
 * answer is broadcast to a receiver. runWork registers a fresh BackgroundUploadingReceiver that
 * appends every broadcast body to answers, then starts the service's work, so a test can run it
 * twice and compare counts.
 */
package com.soltaTo.android.iTarget.backgroundservices;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.soltaTo.android.iTarget.PortalTest;
import com.soltaTo.android.iTarget.broadcastreceiver.BackgroundUploadingReceiver;
import com.soltaTo.android.iTarget.database.DBHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BackgroundUploadingTest extends PortalTest {

    /**
     * Kept across runs, so a second runWork adds to the first run's count instead of starting from
     * zero.
     */
    private final List<String> answers = new ArrayList<>();

    private void runWork() {
        BackgroundUploadingReceiver receiver = new BackgroundUploadingReceiver();
        receiver.setResponseFromService(answers::add);
        app.registerReceiver(receiver, new IntentFilter(BackgroundUploadingReceiver.PROCESS_RESPONSE));
        // onHandleWork is called directly on the set-up service, so the work starts at once from
        // the test rather than through a queued job.
        Robolectric.setupService(BackgroundUploading.class).onHandleWork(new Intent());
        waitFor(() -> true);
    }

    @Test
    public void pendingResultsAreSentMarkedAndBroadcast() throws Exception {
        SQLiteDatabase db = new DBHelper(app).open().db;
        for (int test = 201; test <= 202; test++) {
            db.execSQL("INSERT INTO test_info (user_id, test_id, test_name, score) VALUES ('101', ?, 'Algebra', 40)", new Object[]{test});
            db.execSQL("INSERT INTO test_details (user_id, test_id, question_id, answer_given) VALUES ('101', ?, 'q1', 'B')", new Object[]{test});
        }
        // Test 200 is already flagged 'Y' and must not be posted, which is why two uploads are
        // expected below and not three.
        db.execSQL("INSERT INTO test_info (user_id, test_id, DTflag) VALUES ('101', 200, 'Y')");

        runWork();
        assertEquals(2, portal.uploads.size());
        assertEquals("201", portal.uploads.get(0).get("test_id"));
        assertEquals("B", new JSONArray(portal.uploads.get(0).get("test_details")).getJSONObject(0).getString("answer_given"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "test_info", "DTflag = 'N'"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "test_details", "DTflag = 'N'"));
        assertEquals(2, answers.size());
        assertEquals("202", new JSONObject(answers.get(1)).getString("test_id"));

        // The second run finds nothing left to send: both counts stay at 2, so rows already sent
        // are neither posted nor broadcast again.
        runWork();
        assertEquals(2, portal.uploads.size());
        assertEquals(2, answers.size());
    }
}
