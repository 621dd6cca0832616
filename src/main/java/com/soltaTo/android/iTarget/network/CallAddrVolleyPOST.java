/*
 * Sends one Volley request carrying the shared device, app and user fields plus a token header,
 * and passes the outcome to an OnWebServiceResult listener. The constructor adds those fields to
 * the caller's params map and refreshes the shared token from token2; doInBackground then builds
 * and queues the request. When a network response arrives, parseNetworkResponse copies its Token
 * header into token2 before the body is parsed, so the next request's token is built from it.
 * Success passes the body with true, while any error clears token2 and passes "" with false.
 */
package com.soltaTo.android.iTarget.network;

import static com.soltaTo.android.iTarget.TCYClassrooms.token;
import static com.soltaTo.android.iTarget.TCYClassrooms.token2;
import static com.soltaTo.android.iTarget.utils.CommonUtilities._Log;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.soltaTo.android.iTarget.TCYClassrooms;
import com.soltaTo.android.iTarget.listeners.OnWebServiceResult;
import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.CommonUtilities.logs;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import java.util.HashMap;
import java.util.Map;

public class CallAddrVolleyPOST extends AsyncTask<Void, Void, Void> {
    Context context;
    String url;
    OnWebServiceResult resultListener;
    Map<String, String> params;
    int method;
    CommonUtilities.SERVICE_TYPE Servicetype;
    private String tag_json_obj = "jobj_req";
    private static String TAG = "CallAddr volley";

    public CallAddrVolleyPOST(Context context, Map<String, String> params, int method, String url, CommonUtilities.SERVICE_TYPE Servicetype, OnWebServiceResult resultListener) {
        this.context = context;
        // The caller's map is used directly, so the puts below add to the caller's entries or
        // overwrite them.
        this.params = params;
        this.params.put("device_id", CommonUtilities.deviceID(context));
        this.params.put("device_details", CommonUtilities.deviceDetails());
        this.params.put("app_flag", "92");
        this.params.put("version", CommonUtilities.getAppVersion(context) + "");
        this.params.put("platform", "android");
        this.params.put("app_type", "mycoach");
        this.params.put("dev", "1");
        this.params.put("user_type", SharedPrefManager.getIntPrefVal(context, "user_type") + "");
        this.params.put("user_idd", SharedPrefManager.getPrefVal(context, "user_id"));
        this.params.put("beta_idd", SharedPrefManager.getPrefVal(context, "beta_id"));
        this.url = url;
        this.resultListener = resultListener;
        this.Servicetype = Servicetype;
        this.method = method;
        // getHeaders reads the shared static token when the request is sent, so the header carries
        // whatever value was set last, whether here or by another request built in the meantime.
        token = CommonUtilities.getToken(context, token2);
        _Log(logs.e, "CallAddrVolleyPOST " + Servicetype, "class_name= " + context.getClass().getSimpleName());
        _Log(logs.e, "CallAddrVolleyPOST", "url= " + url + " params=" + this.params.toString());
        _Log(logs.e, "CallAddrVolleyPOST", " =  header token gone from front end");
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        // This method only builds and queues the request and returns null; the listener is called
        // later from Volley's callbacks.
        StringRequest strreq = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            _Log(logs.e, "CallAddrVolleyPOST", "response= " + response);
                            resultListener.getWebResponse(response, Servicetype, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // token2 is cleared before the listener runs, so after a failed request
                        // the next token is built from "".
                        token2 = "";
                        try {
                            resultListener.getWebResponse("", Servicetype, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                return super.getBody();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("token", token);
                headers.put("Accept", "application");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return params;
            }

            @Override
            public String getCacheKey() {
                // The cache key is the base key with every param appended as key=value, although
                // caching is switched off below.
                return generateCacheKeyWithParam(super.getCacheKey(), params);
            }

            @Override
            public com.android.volley.Request<?> setCacheEntry(final Cache.Entry entry) {
                return super.setCacheEntry(entry);
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    _Log(logs.e, "CallAddrVolleyPOST=", " header"+response.headers.keySet().toString());
                    // This runs on a Volley worker thread before onResponse, so the success
                    // listener already sees the new token2. A missing header sets token2 to null,
                    // while an exception while reading the headers resets it to "".
                    token2 = response.headers.get("Token");
                    _Log(logs.e, "CallAddrVolleyPOST=", " header token came from backend");
                }catch(Exception e)
                {
                    token2 = "";
                    e.printStackTrace();
                }
                return super.parseNetworkResponse(response);
            }
        };

        // The request has a 30000 ms timeout, one retry and a 1.0 multiplier, which is a quarter
        // of the GET task's timeout.
        strreq.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0f));
        strreq.setShouldCache(false);
        TCYClassrooms.getmInstance().addToRequestQueue(strreq, tag_json_obj);

        return null;
    }

    /**
     * Appends every param straight onto the url with no separators, in the map's iteration order.
     * For example, url "u" with {a:1, b:2} iterated in that order gives "ua=1b=2", and an empty
     * map returns the url unchanged.
     */
    public static String generateCacheKeyWithParam(String url, Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            url = url + entry.getKey() + "=" + value;
        }
        return url;
    }


}
