/*
 * Passes the "data" string extra of each received broadcast to one registered ResponseFromService
 * callback and logs it. Broadcasts that arrive while no callback is set are dropped without
 * notice.
 */
package com.soltaTo.android.iTarget.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soltaTo.android.iTarget.utils.CommonUtilities;

public class BackgroundUploadingReceiver extends BroadcastReceiver {

    /**
     * Action name a caller can put in an IntentFilter when registering this receiver; onReceive
     * itself never checks the intent's action.
     */
    public static String PROCESS_RESPONSE = "com.TCYonline.android.TCY_K12.broadcastreceiver.backgrounduploading.action.receive";
    ResponseFromService responseFromService;

    @Override
    public void onReceive(Context context, Intent intent) {

        String jsonLauncher = intent.getStringExtra("data");

        if (responseFromService != null) {
            responseFromService.onResponse(jsonLauncher);
            CommonUtilities._Log(CommonUtilities.logs.e, "BackgroundUploading", jsonLauncher);
        }


    }

    public void setResponseFromService(ResponseFromService responseFromService) {
        this.responseFromService = responseFromService;
    }

    public interface ResponseFromService {
        void onResponse(String response);
    }
}
