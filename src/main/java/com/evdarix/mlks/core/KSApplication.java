/*
 * Base Application that a concrete app subclasses to supply its KSConfiguration. The configuration
 * is built in the constructor through the abstract createAppConfiguration hook. onCreate sets up
 * the app: it enables vector resources, lowers Glide's memory use and builds the KC instance. It
 * then creates the default notification channel on Android O and later when push notifications are
 * enabled. On API 25 and later it also publishes a launcher shortcut. getKC builds KC lazily when
 * it is called before onCreate, but onCreate always replaces that instance.
 */
package com.evdarix.mlks.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.evdarix.lib.mlkc.KC;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.Constants;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;

import java.util.Collections;

public abstract class KSApplication extends Application {

    @Nullable
    public KC mKC;
    public final KSConfiguration mConfiguration;

    /**
     * TargetApi only silences lint; the runtime SDK check below keeps older devices away from the
     * channel APIs.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void createDefaultNotificationChannel() {
        try {
            // When the configuration disables push notifications, no channel is created at all.
            if (!mConfiguration.pushEnableNotifications()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String id = getString(R.string.default_notification_channel_id);
                // The channel is created only when its id is not yet registered, so repeated calls
                // leave an existing channel as it is.
                if (notificationManager.getNotificationChannel(id) == null) {
                    NotificationChannel notificationChannel = new NotificationChannel(id, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        } catch (Exception e) {
            // Any failure is logged instead of thrown, so startup continues without the channel.
            Log.e("app", "Can't create default notification channel", e);
        }
    }

    public abstract KSConfiguration createAppConfiguration();

    public KSApplication() {
        // The hook runs inside the superclass constructor, before subclass field initializers and
        // before the Application has a base context, so implementations must not rely on either.
        mConfiguration = createAppConfiguration();
    }

    @NonNull
    public KSConfiguration getAppConfiguration() {
        return mConfiguration;
    }

    @NonNull
    public KC getKC() {
        // This covers callers that reach getKC before onCreate has built the instance.
        if (mKC == null) {
            mKC = new KC(getApplicationContext(), new KCContext.CurrentActivityGetter() {
                @Nullable
                @Override
                public Activity getCurrentActivity() {
                    // The activity getter always returns null, so this KC gets no current activity
                    // from it.
                    return null;
                }
            });
        }
        return mKC;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Glide.get(getApplicationContext()).setMemoryCategory(MemoryCategory.LOW);
        // onCreate always builds a fresh KC, discarding any instance that getKC created earlier.
        mKC = new KC(getApplicationContext(), new KCContext.CurrentActivityGetter() {
            @Nullable
            @Override
            public Activity getCurrentActivity() {
                return null;
            }
        });
        createDefaultNotificationChannel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                // The fixed id means each launch rebuilds the same shortcut instead of adding
                // another one.
                ShortcutInfo.Builder shortcutBuilder = new ShortcutInfo.Builder(this, "MY_EDITIONS_SHORTCUT");
                // The shortcut opens a view URI made from the app's own scheme and package name,
                // with EXTRA_SHORTCUT_MY_EDITIONS stored under EXTRA_SHORTCUT_SCREEN for the
                // receiving screen to read.
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("evdarix://" + getPackageName()));
                launchIntent.putExtra(Constants.EXTRA_SHORTCUT_SCREEN, Constants.EXTRA_SHORTCUT_MY_EDITIONS);
                shortcutBuilder.setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher))
                        .setShortLabel(getString(R.string.ks_library_title_drawer))
                        .setIntent(launchIntent);
                // setDynamicShortcuts replaces the app's whole dynamic shortcut set with this
                // single entry.
                shortcutManager.setDynamicShortcuts(Collections.singletonList(shortcutBuilder.build()));
            }
        }
    }
}
