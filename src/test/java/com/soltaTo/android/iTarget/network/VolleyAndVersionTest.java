/*
 * Checks the two Volley calls and the version lookup against the portal. CallAddrVolleyPOST and
 * CallAddrVolleyGET both report to the shared listener, which stores the body and the flag for
 * waitForResult to poll. A stopped server must give an empty body and false. CallAddrGetVersion is
 * expected to read the version from the portal's store page. When the store has no entry for the
 * app, it should fall back to the app's own version name.
 */
package com.soltaTo.android.iTarget.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.soltaTo.android.iTarget.PortalTest;
import com.soltaTo.android.iTarget.TCYClassrooms;
import com.soltaTo.android.iTarget.listeners.OnWebServiceResult;
import com.soltaTo.android.iTarget.utils.CommonUtilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class VolleyAndVersionTest extends PortalTest {

    /**
     * result and status start null and only the listener fills them. A test that makes a second
     * call must reset result, or waitForResult returns at once.
     */
    private String result;
    private Boolean status;
    private final OnWebServiceResult listener = (body, type, ok) -> {
        result = body;
        status = ok;
    };

    private static Map<String, String> courses() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "get_course");
        params.put("userid", "101");
        return params;
    }

    private void waitForResult() {
        waitFor(() -> result != null);
    }

    @Test
    public void aPostHandsOnTheBodyAndTakesTheAnswersToken() throws Exception {
        // token2 is cleared first, so the later check proves that this answer's token header was
        // stored and not one left over from an earlier test.
        TCYClassrooms.token2 = null;
        new CallAddrVolleyPOST(app, courses(), Request.Method.POST, portal.url() + "/app/classroom_b2b_services/mob_services_11.php",
                CommonUtilities.SERVICE_TYPE.COURSES, listener).execute();
        waitForResult();
        assertTrue(status);
        assertEquals(3, new JSONObject(result).getJSONArray("data").length());
        assertTrue(CommonUtilities.isValidEnc(app, TCYClassrooms.token2));
    }

    @Test
    public void aGetPutsTheParamsIntoTheQuery() throws Exception {
        // Same parameters as the POST, sent as a GET. The body must still carry the first course,
        // so the parameters have to reach the server in the query.
        new CallAddrVolleyGET(app, courses(), Request.Method.GET, portal.url() + "/app/classroom_b2b_services/mob_services_11.php",
                CommonUtilities.SERVICE_TYPE.COURSES, listener).execute();
        waitForResult();
        assertEquals("Algebra Basics", new JSONObject(result).getJSONArray("data").getJSONObject(0).getString("course_name"));
    }

    @Test
    public void anAddressThatDoesNotAnswerGivesAnEmptyBody() throws Exception {
        String url = portal.url() + "/app/classroom_b2b_services/mob_services_11.php";
        portal.stop();
        new CallAddrVolleyPOST(app, courses(), Request.Method.POST, url, CommonUtilities.SERVICE_TYPE.COURSES, listener).execute();
        waitForResult();
        assertEquals("", result);
        assertEquals(false, status);

        // Reset so that the wait below ends on the GET's own answer and not on the POST's.
        result = null;
        new CallAddrVolleyGET(app, courses(), Request.Method.GET, url, CommonUtilities.SERVICE_TYPE.COURSES, listener).execute();
        waitForResult();
        assertEquals("", result);
        assertEquals(false, status);
    }

    @Test
    public void theVersionComesFromTheStorePageElseFromTheApp() throws Exception {
        // The store page gives 2.5.0 for this package name.
        assertEquals("2.5.0", new CallAddrGetVersion(app).execute().get());
        // With the package gone from store_versions, the page names no version. The app's own
        // version name, 1.0 here, must then come back.
        portal.data.getJSONObject("store_versions").remove(app.getPackageName());
        assertEquals(CommonUtilities.getAppVersionName(app), new CallAddrGetVersion(app).execute().get());
        assertEquals("1.0", CommonUtilities.getAppVersionName(app));
    }
}
