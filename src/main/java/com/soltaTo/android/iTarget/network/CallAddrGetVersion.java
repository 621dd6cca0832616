/*
 * Looks up the version name shown on the app's store page and returns it from doInBackground. The
 * constructor builds the page url from the store_url preference and the package name.
 * doInBackground fetches the page with OkHttp, takes the text that follows the first
 * "softwareVersion" marker, and returns the part between the next '>' and '<', trimmed. A page
 * without the marker, or any exception, yields the installed version name from
 * CommonUtilities.getAppVersionName instead.
 */
package com.soltaTo.android.iTarget.network;

import static com.soltaTo.android.iTarget.utils.CommonUtilities._Log;

import android.content.Context;
import android.os.AsyncTask;

import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.CommonUtilities.logs;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CallAddrGetVersion extends AsyncTask<String, Void, String> {

	String result ="";
	Context context;
	int Servicetype;
	String url;



	public CallAddrGetVersion(Context context)
	{
		this.context = context; 
		// The base comes from the store_url preference, with a default used when it is unset; the
		// package name and an English language parameter are then appended.
		url = SharedPrefManager.getPrefVal(context, "store_url", "https://play.google.com") + "/store/apps/details?id=" + context.getPackageName()+"&hl=en" ;
		_Log(logs.e, "CallAddrGet", "Servicetype="+Servicetype+" url="+url);

	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder()
				.url(url)
				.build();
		try {
			Response response = client.newCall(request).execute();
			result = response.body().string();
			if(result != null && result.contains("softwareVersion"))
			{
				// Splitting on the marker puts the text after its first occurrence at index 1. For
				// example, text "...softwareVersion>2.3.1 <..." gives ">2.3.1 <..."; '>' is at 0
				// and '<' at 7, so substring(1, 7), once trimmed, is "2.3.1".
				String currVersion[] = result.split("softwareVersion");
				int posit1 =currVersion[1].indexOf('>');
				int posit2 =currVersion[1].indexOf('<');
				result = currVersion[1].substring(posit1 + 1, posit2).trim();
				_Log(logs.e, "softwareVersion", "if result="+result);
			}
			else
			{
				result = CommonUtilities.getAppVersionName(context);
			}

			_Log(logs.e, "CallAddrGet", "Version result v="+result);
		}
		catch(Exception e)
		{
			// A network error, a missing body or an out-of-range substring index all land here, so
			// the task returns the installed version name whenever the fetch or the parse throws.
			result = CommonUtilities.getAppVersionName(context);
			e.printStackTrace();
		}
		return result;
	}
}
