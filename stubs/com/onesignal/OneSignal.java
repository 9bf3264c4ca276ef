// Stand-in for OneSignal 3.x: keeps the registered opened-notification handler; openNotification plays the push service's part.
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    public enum OSInFocusDisplayOption { Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    // The user tapped a notification: it reaches the registered handler later on the main looper.
    public static void openNotification(String launchURL, JSONObject additionalData) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.launchURL = launchURL;
        result.notification.payload.additionalData = additionalData;
        NotificationOpenedHandler handler = openedHandler;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handler != null) {
                handler.notificationOpened(result);
            }
        });
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        /**
         * Only installs the opened handler, replacing any earlier one. Real OneSignal also
         * registers the device with its push service, and the focus and unsubscribe options above
         * are ignored here.
         */
        public void init() {
            openedHandler = handler;
        }
    }
}
