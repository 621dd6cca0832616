/*
 * An AsyncTask that takes params[0] as the URL and params[1] as the file name. It downloads on a
 * background thread, then either opens the file or shows a toast on the UI thread. The body is
 * streamed into a sibling ".part" file and renamed to the final name only after it has been fully
 * written.
 */
package com.soltaTo.android.iTarget.backgroundservices;

import android.content.Context;
import android.os.AsyncTask;

import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a note to externalPath + user_id + "/" + fileName, then opens it. A failed download
 * leaves no file behind and says so.
 */
public class DownloadFileService extends AsyncTask<String, Void, String> {

    Context context;

    public DownloadFileService(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        File file = new File(CommonUtilities.externalPath(context) + SharedPrefManager.getPrefVal(context, "user_id") + "/" + params[1]);
        // The temporary file sits beside the target; for example, "notes.pdf" is written as
        // "notes.pdf.part" first.
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            Response response = new OkHttpClient().newCall(new Request.Builder().url(params[0]).build()).execute();
            // A non-2xx status is turned into an exception, so it takes the same path as a network
            // error: the part file is deleted and null is returned.
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                sink.writeAll(response.body().source());
            }
            // If the rename fails, null is returned, which shows the failure toast.
            return part.renameTo(file) ? file.getPath() : null;
        } catch (Exception e) {
            CommonUtilities._Log(CommonUtilities.logs.e, "DownloadFileService", e.toString());
            part.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            CommonUtilities.openFile(context, path);
        } else {
            CommonUtilities.showToast(context, "Download failed. Please try again.");
        }
    }
}
