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

/**
 * doInBackground only enqueues a Volley StringRequest. The result arrives later through the
 * listener and error callbacks.
 */
public class CallAddrVolleyGET extends AsyncTask<Void, Void, Void> {
    Context context;
    String url;
    OnWebServiceResult resultListener;
    Map<String, String> paramss = new HashMap<String, String>();
    int method;
    CommonUtilities.SERVICE_TYPE Servicetype;
    private String tag_json_obj = "jobj_req";
    private static String TAG = "CallAddr";
    boolean isSuccessfull =true;
    public CallAddrVolleyGET(Context context, Map<String, String> paramss, int method, String url, CommonUtilities.SERVICE_TYPE Servicetype, OnWebServiceResult resultListener) {
        this.context = context;
        // The fresh map is replaced at once by the caller's map, so the shared fields below are
        // written into the caller's own map.
        this.paramss = new HashMap<String, String>();
        this.paramss = paramss;
        this.paramss.put("device_id", CommonUtilities.deviceID(context));
        this.paramss.put("app_flag", "" + "92");
        this.paramss.put("version", CommonUtilities.getAppVersion(context) + "");
        this.paramss.put("platform", "" + "android");
        this.paramss.put("app_type", "" + "mycoach");
        this.paramss.put("user_type", SharedPrefManager.getIntPrefVal(context, "user_type") + "");
        this.paramss.put("user_idd", SharedPrefManager.getPrefVal(context, "user_id"));
        this.paramss.put("beta_idd", SharedPrefManager.getPrefVal(context, "beta_id"));
        this.url = "";
        this.url = url;
        this.resultListener = resultListener;
        this.Servicetype = Servicetype;
        this.method = method;
        _Log(logs.e, "CallAddrVolleyGET " + Servicetype, "class_name= " + context.getClass().getSimpleName());
        _Log(logs.e, "CallAddrVolleyGET", "url= " + url + " params=" + this.paramss.toString().replace("=", ":").replace("&", "\n"));
    }

    @Override
    protected Void doInBackground(Void... voids) {

        StringRequest strreq = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "" + url + paramss.toString() + response.toString());
                        try {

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

                return paramss;
            }

            @Override
            public String getUrl() {
                // Method 0 is Volley's GET. Params are appended to the url with their values
                // URL-encoded, in HashMap order. Example: url "u" with {a:1, b:2} gives "u?a=1&b=2".
                if (method == 0) {
                    StringBuilder builder = new StringBuilder(url);
                    Iterator<Map.Entry<String, String>> iterator = paramss.entrySet().iterator();
                    int paramCount = 1;
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> pair = (Map.Entry<String, String>) iterator.next();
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
                    url = builder.toString();
                }
                return url;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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

        // Timeout 120 s with one retry. With multiplier 1.0, Volley doubles the timeout for the
        // retry to 240 s.
        strreq.setRetryPolicy(new DefaultRetryPolicy(120000,
                1,
                1.0f));
        strreq.setShouldCache(false);
        TCYClassrooms.getmInstance().addToRequestQueue(strreq, tag_json_obj);


        return null;
    }


    public static String generateCacheKeyWithParam(String url, Map<String, String> params) {
        return null;
    }
}
