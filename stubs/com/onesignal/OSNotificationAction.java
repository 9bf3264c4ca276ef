// Stand-in for OneSignal 3.x's OSNotificationAction: how the user acted on a notification.
package com.onesignal;

public class OSNotificationAction {
    public ActionType type;

    public enum ActionType { Opened }
}
