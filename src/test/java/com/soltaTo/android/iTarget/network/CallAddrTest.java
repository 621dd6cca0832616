/*
 * Checks CallAddr, which posts a form to a URL and hands the body and a success flag to a
 * listener. The body is expected to reach the listener only when the answer's token header is
 * accepted for this device. Otherwise the listener gets the fixed UNAUTHORIZED body. post clears
 * result before each call and waits until the listener sets it, so each assertion reads that
 * call's own answer.
 */
package com.soltaTo.android.iTarget.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltaTo.android.iTarget.PortalTest;
import com.soltaTo.android.iTarget.utils.CommonUtilities;

import java.util.Base64;

import okhttp3.FormBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;

public class CallAddrTest extends PortalTest {

    /**
     * The exact body the listener receives in place of a refused or failed answer.
     */
    private static final String UNAUTHORIZED = "{\"success\":0,\"message\":\"Error: Unauthorized access\"}";
    private String result;
    /**
     * Boxed, so it stays null until the listener runs; assertTrue then unboxes it.
     */
    private Boolean status;

    private void post(String url, FormBody.Builder form) {
        result = null;
        new CallAddr(app, url, form, CommonUtilities.SERVICE_TYPE.COURSES, (body, type, ok) -> {
            result = body;
            status = ok;
        }).execute();
        waitFor(() -> result != null);
    }

    private static FormBody.Builder courses(String user) {
        return new FormBody.Builder().add("action", "get_course").add("userid", user);
    }

    @Test
    public void aPostReachesTheListenerWithTheBody() throws Exception {
        post(portal.url() + "/app/classroom_b2b_services/mob_services_11.php", courses("101"));
        assertTrue(status);
        assertEquals("Algebra Basics", new JSONObject(result).getJSONArray("data").getJSONObject(0).getString("course_name"));
    }

    @Test
    public void anAnswerWithoutThisDevicesTokenIsRefused() throws Exception {
        // the stand-in gives no token with an unknown path
        post(portal.url() + "/no/such/service", courses("101"));
        assertEquals(UNAUTHORIZED, result);

        // A second server answers with a well-formed token for another device. The body is still
        // replaced, yet status stays true, so the flag reports that the server answered, not that
        // the token was accepted.
        MockWebServer other = new MockWebServer();
        other.enqueue(new MockResponse().setHeader("token", Base64.getEncoder().encodeToString("another-device:1".getBytes()))
                .setBody("{\"success\":1}"));
        other.start();
        post(other.url("/x").toString(), courses("101"));
        other.shutdown();
        assertEquals(UNAUTHORIZED, result);
        assertTrue(status);
    }

    @Test
    public void aServerThatCannotBeReachedGivesFalse() throws Exception {
        // With the server stopped, the listener gets the same UNAUTHORIZED body, but this time
        // with status false.
        String url = portal.url();
        portal.stop();
        post(url + "/app/classroom_b2b_services/mob_services_11.php", courses("101"));
        assertEquals(UNAUTHORIZED, result);
        assertEquals(false, status);
    }
}
