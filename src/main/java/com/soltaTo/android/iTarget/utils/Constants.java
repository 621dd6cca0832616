/*
 * Fixed strings shared across screens; noNetworkRetry shows NO_NETWORK.
 */
package com.soltaTo.android.iTarget.utils;

public class Constants {
    public static final String NO_NETWORK = "No internet connection. Please try again.";
    public static final String NEW_NOTIFICATION_RECEIVED = "NEW_NOTIFICATION_RECEIVED_LISTENER";
}
