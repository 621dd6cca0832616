/*
 * A callback that receives a web call's raw result text, its SERVICE_TYPE and a success flag.
 */
package com.soltaTo.android.iTarget.listeners;

import com.soltaTo.android.iTarget.utils.CommonUtilities;

public interface OnWebServiceResult {
    void getWebResponse(String result, CommonUtilities.SERVICE_TYPE type, boolean status);
}
