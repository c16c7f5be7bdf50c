// Stand-in for Firebase's push message (not served here): read from the extras that the push
// system hands in.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    /**
     * Never null here; Firebase gives null for data-only messages.
     */
    public Notification getNotification() {
        return new Notification();
    }

    public class Notification {
        public String getBody() {
            return data.getString("gcm.notification.body");
        }
    }
}
