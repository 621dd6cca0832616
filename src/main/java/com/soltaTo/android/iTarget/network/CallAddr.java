/*
 * Sends one form POST with OkHttp off the main thread and hands the response body to an
 * OnWebServiceResult listener. The constructor only stores the caller's form builder, url, service
 * type and listener. doInBackground then adds the shared device, app and user fields from
 * preferences, attaches the token header, runs the call and saves the response's token header into
 * the shared token2. onPostExecute checks token2 with CommonUtilities.isValidEnc and, when that
 * check fails, replaces the body with a fixed unauthorized JSON message.
 */
package com.soltaTo.android.iTarget.network;

import static com.soltaTo.android.iTarget.TCYClassrooms.token;
import static com.soltaTo.android.iTarget.TCYClassrooms.token2;
import static com.soltaTo.android.iTarget.utils.CommonUtilities._Log;

import android.content.Context;
import android.os.AsyncTask;

import com.soltaTo.android.iTarget.listeners.OnWebServiceResult;
import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.CommonUtilities.logs;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallAddr extends AsyncTask<String, Void, String>
{

    Context context;
    /**
     * result starts as "" and stays "" when the call throws, so the listener then receives an
     * empty string.
     */
    String result = "", url;
    FormBody.Builder formBody;
    OnWebServiceResult resultListener;
    CommonUtilities.SERVICE_TYPE Servicetype;
    boolean status_Code_200;
    /**
     * This is set to false only in the exception branch, and both branches of onPostExecute pass
     * it to the listener as it stands.
     */
    boolean isSuccessfull =true;
    public CallAddr(Context context, String url, FormBody.Builder formBody, CommonUtilities.SERVICE_TYPE Servicetype, OnWebServiceResult resultListener)
    {
        this.context = context;
        this.formBody = formBody;
        this.url = url;
        this.resultListener = resultListener;
        this.Servicetype = Servicetype;
        isSuccessfull = true;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings)
    {
        OkHttpClient client = new OkHttpClient();
        // These fields are appended to whatever the caller already put in formBody, so the builder
        // is changed in place and a key the caller already set is sent a second time.
        formBody.add("dev", "1");
        formBody.add("platform", "android");
        formBody.add("app_flag", "92");
        formBody.add("app_type", "mycoach");
        formBody.add("client_id", "3783");
        formBody.add("version", CommonUtilities.getAppVersion(context) + "");
        formBody.add("device_id", CommonUtilities.deviceID(context));
        formBody.add("device_details", CommonUtilities.deviceDetails());
        formBody.add("user_type", SharedPrefManager.getIntPrefVal(context, "user_type") + "");
        formBody.add("user_idd", SharedPrefManager.getPrefVal(context, "user_id"));
        formBody.add("beta_idd", SharedPrefManager.getPrefVal(context, "beta_id"));
        formBody.add("beta_id", SharedPrefManager.getPrefVal(context, "beta_id"));
        formBody.add("cms_id", SharedPrefManager.getPrefVal(context, "user_id"));

        // The outgoing token is built from the token2 value left by the previous response, so
        // requests are chained: each response's header feeds the next request's header.
        token = CommonUtilities.getToken(context, token2);
        FormBody reqBody = formBody.build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .post(reqBody)
                .build();
        _Log(logs.e, "CallAddr " + Servicetype, "class_name= " + context.getClass().getSimpleName());
        _Log(logs.e, "CallAddr " + Servicetype, "url= " + url + " params= " + bodyToString(request).replace("=", ":").replace("&", "\n"));
        _Log(logs.e, "CallAddr ", " header token gone from front end");

        try
        {
            Response response = client.newCall(request).execute();

            // This is read before success is checked, so any response, even one with an error
            // code, replaces token2; if the header is absent, token2 becomes null.
            token2 = response.header("token");

            _Log(logs.e, "CallAddr ", " header token came from backend");
            if (response.isSuccessful())
            {
                // response.body().string() reads the whole body into memory and closes it, so the
                // body can be read only once.
                result = response.body().string();
            }
            else
            {
                if (response.code() == 200)
                {
                    result = response.toString();
                }
            }
        }
        catch(Exception e)
        {
            // On any exception both shared tokens are reset to "" and isSuccessfull is cleared, so
            // the next request builds its token from an empty token2.
            _Log(logs.e, "CallAddr ", "Exception=" + e.toString());
            token2 = "";
            token = "";
            isSuccessfull = false;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        _Log(logs.e, "CallAddr ", "service_type= " + Servicetype + " result= " + result);
        // This runs on the main thread. If token2 fails isValidEnc, the real result is dropped and
        // a JSON body with success 0 is delivered instead, still paired with the current
        // isSuccessfull value.
        if (CommonUtilities.isValidEnc(context, token2))
        {
            resultListener.getWebResponse(result, Servicetype,isSuccessfull);
        }
        else
        {
            _Log(logs.e, "enc=", "=false");
            resultListener.getWebResponse("{\"success\":0,\"message\":\"Error: Unauthorized access\"}", Servicetype,isSuccessfull);
        }
    }

    private static String bodyToString(final Request request)
    {
        try
        {
            // The body is written to an in-memory Buffer and read back as UTF-8 text for the log
            // line; any exception returns a fixed placeholder instead of failing the request.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        }
        catch (final Exception e)
        {
            return "did not work";
        }
    }

    /**
     * Returns true when the text parses as a JSON object or, failing that, as a JSON array. For
     * example, "[1,2]" fails the object parse, passes the array parse and returns true, while
     * "abc" fails both and returns false.
     */
    public boolean isJSONValid(String test)
    {
        try
        {
            new JSONObject(test);
        }
        catch (JSONException ex)
        {
            // in case JSONArray is valid as well
            try
            {
                new JSONArray(test);
            }
            catch (JSONException ex1)
            {
                return false;
            }
        }
        return true;
    }
}
