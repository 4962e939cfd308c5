package G;

import android.app.NotificationManager;
import android.content.Context;

/** NotificationManagerCompat (R8 placed it in package G): a = the platform manager; e and f = the side-channel lock and manager. */
public final class B_2 {
    public static final Object e = new Object();
    public static A_2 f;
    public final NotificationManager a;

    public B_2(Context context) {
        a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
