package apps.lucky.spin.towin;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.x;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.d;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void a(d remoteMessage) {
        String push_message = remoteMessage.a().a();
        showNotification(push_message);
    }

    private void showNotification(String push_message) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        x.c notificationBuilder = new x.c(this)
                .a(R.mipmap.ic_launcher)
                .a("My Firebase Push notification")
                .b(push_message)
                .a(true)
                .a(defaultSoundUri)
                .a(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.b());
    }
}
