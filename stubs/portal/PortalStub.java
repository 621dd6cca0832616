/*
 * STAND-IN: a small working replacement of the coaching portal's web services, which cannot be had
 * here. It is not the portal. It listens on 127.0.0.1 at a free port, keeps its data in seed.json
 * beside this file, and answers each request from that data and the request's own fields.
 * Every answer carries a "token" header: Base64 of the request's device_id, ":" and a fresh
 * random value, which the app's CommonUtilities.isValidEnc accepts for that device alone.
 */
package portal;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalStub extends Dispatcher {

    /** The portal's data; tests may change it, and every answer after reads the change. */
    public final JSONObject data;
    /** Each test result the upload action received, as its form fields. */
    public final List<Map<String, String>> uploads = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();

    public PortalStub() throws Exception {
        try (InputStream in = PortalStub.class.getResourceAsStream("seed.json");
             Scanner scanner = new Scanner(in, "UTF-8")) {
            data = new JSONObject(scanner.useDelimiter("\\A").next());
        }
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The stand-in's own address, e.g. http://127.0.0.1:40123, with no closing "/". */
    public String url() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Map<String, String> form = fields(request);
        String path = request.getRequestUrl().encodedPath();
        try {
            Object answer = answer(path, form);
            if (answer instanceof MockResponse) {
                return (MockResponse) answer;
            }
            String token = Base64.getEncoder().encodeToString(
                    (form.getOrDefault("device_id", "") + ":" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
            return new MockResponse().setHeader("token", token).setBody(answer.toString());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
    }

    private Object answer(String path, Map<String, String> form) throws JSONException {
        if (path.endsWith("/module_common_services.php/common_url")) {
            JSONObject json = new JSONObject().put("success", 1);
            for (int i = 1; i <= 4; i++) {
                json.put("domain" + i, url());
            }
            for (String key : new String[]{"version_code", "show_social_login", "show_sign_up", "white_lable"}) {
                json.put(key, data.get(key));
            }
            return json.put("mathmlUrl", url() + data.getString("mathml_path"));
        }
        if (path.endsWith("/exam_prep.php/chkLoginScreen")) {
            JSONObject client = data.getJSONObject("clients").optJSONObject(form.getOrDefault("reffer_code", ""));
            return client == null ? failure("This referral code is not known.") : copy(client).put("success", 1);
        }
        if (path.endsWith("/mob_services_11.php") && "classlogin".equals(form.get("action"))) {
            JSONObject user = data.getJSONObject("users").optJSONObject(form.getOrDefault("user_name", ""));
            if (user == null || !user.getString("password").equals(form.get("password"))) {
                return failure("Invalid username or password.");
            }
            JSONObject profile = copy(user).put("success", 1);
            profile.remove("password");
            return profile;
        }
        if (path.endsWith("/mob_services_11.php") && "get_course".equals(form.get("action"))) {
            JSONArray courses = data.getJSONObject("courses").optJSONArray(form.getOrDefault("userid", ""));
            return courses == null || courses.length() == 0
                    ? failure("No course is assigned to you yet.")
                    : new JSONObject().put("success", 1).put("data", courses);
        }
        if (path.endsWith("/K12_TA.php/leave_record")) {
            JSONObject record = data.getJSONObject("leave_records").optJSONObject(form.getOrDefault("user_id", ""));
            return record == null ? failure("No attendance is recorded for you yet.") : copy(record).put("success", 1);
        }
        if (path.endsWith("/api_init.php") && "test_list".equals(form.get("action"))) {
            return categoryList(form);
        }
        if (path.endsWith("/exam_prep.php/friendsInCommon")) {
            return comparison(form);
        }
        if (path.endsWith("/exam_prep.php/uploadTestResult")) {
            if (!form.containsKey("test_id") || !form.containsKey("test_info")) {
                return failure("No test result was sent.");
            }
            uploads.add(form);
            return new JSONObject().put("success", 1).put("test_id", form.get("test_id")).put("message", "Result saved.");
        }
        if (path.startsWith("/notes/")) {
            String text = data.getJSONObject("notes_files").optString(path.substring("/notes/".length()), null);
            return text == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(text);
        }
        if (path.equals("/store/apps/details")) {
            String version = data.getJSONObject("store_versions").optString(form.getOrDefault("id", ""), null);
            return new MockResponse().setBody(version == null ? "<html><body>No such app.</body></html>"
                    : "<html><div itemprop=\"softwareVersion\"> " + version + " </div></html>");
        }
        return new MockResponse().setResponseCode(404);
    }

    /** One category's tests (feature_type 0), videos (1) or notes (2), locked per user. */
    private JSONObject categoryList(Map<String, String> form) throws JSONException {
        String[] lists = {"test_list", "video_list", "notes_list"};
        int featureType = Integer.parseInt(form.getOrDefault("feature_type", "0"));
        JSONArray rows = new JSONArray();
        JSONArray items = data.getJSONArray("category_items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getString("category_id").equals(form.get("category_id")) && item.getInt("feature_type") == featureType) {
                JSONObject row = copy(item.getJSONObject("row"));
                String lockedFor = item.optJSONArray("locked_for") == null ? "[]" : item.getJSONArray("locked_for").toString();
                row.put("locked", lockedFor.contains("\"" + form.get("user_id") + "\"") ? 1 : 0);
                for (String key : new String[]{"video_link", "notes_link"}) {
                    if (row.optString(key).startsWith("/")) row.put(key, url() + row.getString(key));
                }
                rows.put(row);
            }
        }
        return new JSONObject().put("success", 1).put(lists[featureType], rows);
    }

    /** The user's result for a test beside the topper's. */
    private JSONObject comparison(Map<String, String> form) throws JSONException {
        JSONObject test = data.getJSONObject("comparisons").optJSONObject(form.getOrDefault("test_id", ""));
        JSONObject you = test == null ? null : test.getJSONObject("users").optJSONObject(form.getOrDefault("user_id", ""));
        if (you == null) {
            return failure("You have not taken this test yet.");
        }
        JSONObject json = new JSONObject().put("success", 1).put("user_subscribed", you.getInt("subscribed"));
        if (you.getInt("subscribed") == 0) {
            return json.put("message", test.getString("locked_message"));
        }
        JSONObject topper = test.getJSONObject("topper");
        json.put("topper_name", topper.getString("name"));
        for (String key : new String[]{"image", "percentile", "score", "avg_time", "accuracy", "graph"}) {
            json.put(key, new JSONObject().put("you", you.get(key)).put("topper", topper.get(key)));
        }
        return json;
    }

    private static JSONObject failure(String message) throws JSONException {
        return new JSONObject().put("success", 0).put("message", message);
    }

    private static JSONObject copy(JSONObject json) throws JSONException {
        return new JSONObject(json.toString());
    }

    /** The request's query and form fields together. */
    private static Map<String, String> fields(RecordedRequest request) {
        Map<String, String> fields = new HashMap<>();
        String query = request.getRequestUrl().encodedQuery();
        String body = request.getBody().readUtf8();
        for (String text : new String[]{query, body}) {
            if (text == null || text.isEmpty()) continue;
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        return fields;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
