package com.evdarix.mlks.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evdarix.mlks.R;

/**
 * Utility class to help manage push notifications in the application
 */
public final class PushNotificationUtils {

    //region Utility methods

    /**
     * Shows a push notification with some primary information
     *
     * @param context Context of the application.
     * @param color   The color of the notification.
     */
    public static void showPushNotification(@NonNull final Context context, @ColorInt int color) {

        PushNotificationUtils.showPushNotification(context, color, null, null, null, null, null);
    }

    /**
     * Shows a push notification with some information.
     *
     * @param context Context of the application.
     * @param color   The color of the notification.
     * @param title   The title of the notification.
     * @param text    The text inside the notification.
     */
    public static void showPushNotification(@NonNull final Context context, @ColorInt int color, @Nullable final String title, @Nullable final String text) {

        PushNotificationUtils.showPushNotification(context, color, title, text, null, null, null);

    }

    /**
     * Shows a push notification with all information the user need to produce a complete notification.
     *
     * @param context    Context of the application.
     * @param color      The color of the notification.
     * @param title      The title of the notification.
     * @param text       The text inside the notification.
     * @param bigIcon    The large icon of the notification.
     * @param bigPicture The picture displayed in big.
     * @param pendingIntent Intent launched when the notification is clicked.
     */
    public static void showPushNotification(@NonNull final Context context, @ColorInt int color, @Nullable final String title, @Nullable final String text, @Nullable final Bitmap bigIcon, @Nullable final Bitmap bigPicture, @Nullable final PendingIntent pendingIntent) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        boolean isNotificationEnabled = sharedPreferences.getBoolean("SP_NOTIFICATION_ENABLED", true);

        // Displays the push notification only if it is enabled in the settings
        if (isNotificationEnabled) {

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                    .setSmallIcon(R.drawable.push_small_icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    .setColor(color)
                    .setLargeIcon(bigIcon)
                    .setContentIntent(pendingIntent);

            if (bigPicture != null) {
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bigPicture)
                        .setBigContentTitle(title)
                        .setSummaryText(text));
            }
            else {
                if (text != null) {
                    notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
                }
            }

            Notification notification = notificationBuilder.build();

            // Uses a random notification id
            //noinspection WrongThread
            NotificationManagerCompat.from(context).notify((int) (Math.random() * Integer.MAX_VALUE), notification);
        }
    }
    //endregion
}
