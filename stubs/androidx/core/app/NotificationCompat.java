// Stand-in for AndroidX's NotificationCompat: its Builder builds with the platform
// Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationCompat {
    /**
     * Only these setters exist here; AndroidX's Builder has many more, such as actions and styles.
     */
    public static final class Builder {
        private final Context context;
        private String channelId;
        private CharSequence contentTitle;
        private CharSequence contentText;
        private CharSequence subText;
        private PendingIntent contentIntent;
        private int color;
        private int priority;
        private int smallIcon;
        private long[] vibrate;
        private int flags;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            contentTitle = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            contentText = text;
            return this;
        }

        public Builder setSubText(CharSequence text) {
            subText = text;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            contentIntent = intent;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSmallIcon(int icon) {
            smallIcon = icon;
            return this;
        }

        public Builder setVibrate(long[] pattern) {
            vibrate = pattern;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            return setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
        }

        public Builder setOngoing(boolean ongoing) {
            return setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
        }

        private Builder setFlag(int flag, boolean on) {
            flags = on ? flags | flag : flags & ~flag;
            return this;
        }

        public Notification build() {
            // Always uses the platform's channel constructor, which needs API 26, while AndroidX's
            // builder also works on earlier levels.
            Notification notification = new Notification.Builder(context, channelId)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSubText(subText)
                    .setContentIntent(contentIntent)
                    .setColor(color)
                    .setPriority(priority)
                    .setSmallIcon(smallIcon)
                    .setVibrate(vibrate)
                    .build();
            notification.flags |= flags;
            return notification;
        }
    }
}
