/*
 * Queues one Volley string request and passes its outcome to an OnWebServiceResult listener. The
 * constructor adds the shared device, app and user fields straight into the caller's params map.
 * doInBackground only builds the request and adds it to the shared request queue reached through
 * getmInstance, so the listener is called later from Volley's callbacks and not from this task.
 * For a GET, getUrl folds the params into the query string, empties the map and stores the rebuilt
 * url back in the url field.
 */
package com.soltaTo.android.iTarget.network;

import static com.soltaTo.android.iTarget.TCYClassrooms.token2;
import static com.soltaTo.android.iTarget.utils.CommonUtilities._Log;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.soltaTo.android.iTarget.TCYClassrooms;
import com.soltaTo.android.iTarget.listeners.OnWebServiceResult;
import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.CommonUtilities.logs;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CallAddrVolleyGET extends AsyncTask<Void, Void, Void> {
    Context context;
    String url;
    OnWebServiceResult resultListener;
    /**
     * This map is shared with the caller and with getUrl, which removes each entry once it is
     * written into the query string, so after a GET url is built the map is empty.
     */
    Map<String, String> params;
    /**
     * This holds a Volley Request.Method constant; only GET changes how getUrl builds the url.
     */
    int method;
    CommonUtilities.SERVICE_TYPE Servicetype;
    /**
     * The tag under which the request is added to the queue.
     */
    private String tag_json_obj = "jobj_req";
    private static String TAG = "CallAddr";
    /**
     * Nothing in this class changes this field, so success callbacks always report true.
     */
    boolean isSuccessfull =true;
    public CallAddrVolleyGET(Context context, Map<String, String> params, int method, String url, CommonUtilities.SERVICE_TYPE Servicetype, OnWebServiceResult resultListener) {
        this.context = context;
        // The shared fields below are written into the caller's own map.
        this.params = params;
        // Each put replaces any value the caller had already set under the same key.
        this.params.put("device_id", CommonUtilities.deviceID(context));
        this.params.put("app_flag", "92");
        this.params.put("version", CommonUtilities.getAppVersion(context) + "");
        this.params.put("platform", "android");
        this.params.put("app_type", "mycoach");
        this.params.put("user_type", SharedPrefManager.getIntPrefVal(context, "user_type") + "");
        this.params.put("user_idd", SharedPrefManager.getPrefVal(context, "user_id"));
        this.params.put("beta_idd", SharedPrefManager.getPrefVal(context, "beta_id"));
        this.url = url;
        this.resultListener = resultListener;
        this.Servicetype = Servicetype;
        this.method = method;
        _Log(logs.e, "CallAddrVolleyGET " + Servicetype, "class_name= " + context.getClass().getSimpleName());
        _Log(logs.e, "CallAddrVolleyGET", "url= " + url + " params=" + this.params.toString().replace("=", ":").replace("&", "\n"));
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // doInBackground returns as soon as this request is queued; the response arrives later
        // through the two listeners below.
        StringRequest strreq = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "" + url + params.toString() + response);
                        try {

                            // An exception thrown by the listener is caught and printed here, so
                            // it does not propagate into Volley's delivery.
                            resultListener.getWebResponse(response, Servicetype,isSuccessfull);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error clears token2 and delivers "" with false.
                        token2 = "";
                        resultListener.getWebResponse("",Servicetype,false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley uses these entries as the form-encoded body only for methods that carry a
                // body, such as POST.
                return params;
            }

            @Override
            public String getUrl() {
                // For a GET, params are appended to the url with their values URL-encoded, in
                // HashMap order. Example: url "u" with {a:1, b:2} gives "u?a=1&b=2".
                if (method == Request.Method.GET) {
                    StringBuilder builder = new StringBuilder(url);
                    Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                    // paramCount only separates the first pair, which takes "?", from later pairs,
                    // which take "&".
                    int paramCount = 1;
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> pair = iterator.next();
                        if (paramCount == 1) {
                            builder.append("?" + pair.getKey() + "=" + Uri.encode(pair.getValue()));
                            paramCount = paramCount + 1;
                        } else {
                            builder.append("&" + pair.getKey() + "=" + Uri.encode(pair.getValue()));
                            paramCount = paramCount + 1;
                        }
                        // params are moved into the query string
                        iterator.remove();
                    }
                    // The built url replaces the field, so a later call to getUrl starts from a
                    // url that already holds the query; with params now empty, it returns that url
                    // unchanged.
                    url = builder.toString();
                }
                return url;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Every header here is a fixed value, and no token header is sent with this
                // request.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("abc", "value");
                headers.put("Accept", "application");
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                return super.parseNetworkResponse(response);
            }
        };

        // The request has a 120000 ms timeout, one retry and a backoff multiplier of 1.0, so the
        // timeout stays the same on the retry.
        strreq.setRetryPolicy(new DefaultRetryPolicy(120000,
                1,
                1.0f));
        // With caching off, each request goes to the network and never takes a stored response.
        strreq.setShouldCache(false);
        TCYClassrooms.getmInstance().addToRequestQueue(strreq, tag_json_obj);


        return null;
    }


    public static String generateCacheKeyWithParam(String url, Map<String, String> params) {
        return null;
    }
}
