// Stand-in for OneSignal 3.x's OSNotificationPayload: a notification's launch URL and extra data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String launchURL;
    public JSONObject additionalData;
}
