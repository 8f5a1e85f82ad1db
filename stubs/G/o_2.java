// Stand-in for AndroidX's NotificationCompat.Builder, kept under the obfuscated name that
// ClockNotifier and SpeakingServiceOreo use; a() builds with the platform Notification.Builder.
package G;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class o_2 {
    private final Context context;
    public CharSequence e;
    public CharSequence f;
    public CharSequence l;
    public PendingIntent g;
    public int o;
    public String p;
    public int q;
    public final Notification s = new Notification();

    public o_2(Context context, String channelId) {
        this.context = context;
        this.p = channelId;
    }

    public static CharSequence b(CharSequence text) {
        return text;
    }

    public void c(int flag, boolean on) {
        s.flags = on ? s.flags | flag : s.flags & ~flag;
    }

    public Notification a() {
        Notification notification = new Notification.Builder(context, p)
                .setContentTitle(e)
                .setContentText(f)
                .setSubText(l)
                .setContentIntent(g)
                .setColor(o)
                .setPriority(q)
                .setSmallIcon(s.icon)
                .setVibrate(s.vibrate)
                .build();
        notification.flags |= s.flags;
        return notification;
    }
}
