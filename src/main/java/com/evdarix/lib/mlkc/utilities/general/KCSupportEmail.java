package com.evdarix.lib.mlkc.utilities.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.utilities.logger.FileLogger;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Opens the user's e-mail app on a message to the support, with the logs zipped and attached when a copy of the
 * data is asked.
 */
public final class KCSupportEmail {

    @NonNull
    private static final String TAG = "KCSupportEmail";

    public interface Listener {

        /**
         * Called (in main thread) once the e-mail intent is built and started.
         */
        void onIntentReady(Intent intent);

    }

    /**
     * Builds the e-mail intent (zipping the logs off the main thread when sendCopy is set), then starts it from the
     * current activity, in main thread.
     *
     * @param kcCtx     library context
     * @param receiver  e-mail address of the support
     * @param title     subject of the e-mail
     * @param content   text of the e-mail, followed by the signature
     * @param signature technical information about the app and the device
     * @param sendCopy  attach the zipped logs
     * @param listener  told when the intent has been started
     */
    public static void sendSupportEmail(@NonNull final KCContext kcCtx,
                                        @NonNull final String receiver,
                                        @NonNull final String title,
                                        @NonNull final String content,
                                        @NonNull final String signature,
                                        final boolean sendCopy,
                                        @Nullable final Listener listener) {
        // Taken once here, as both the background callable and the main-thread subscriber need it.
        final Context androidContext = kcCtx.getAndroidContext();
        // The callable runs on an io thread because zipping the logs touches files; the result
        // comes back to the main thread, where activities are started.
        Single.fromCallable(new Callable<Intent>() {
                    @Override
                    public Intent call() {
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("message/rfc822");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {receiver});
                        intent.putExtra(Intent.EXTRA_SUBJECT, title);
                        intent.putExtra(Intent.EXTRA_TEXT, content + signature);
                        // With no external cache dir the mail still goes out, only without the
                        // logs attached.
                        if (sendCopy && androidContext.getExternalCacheDir() != null) {
                            final File logs = new File(FileLogger.INSTANCE.getZippedLofFiles(androidContext));
                            // The authority must match the provider declared as package name +
                            // ".kcfileprovider"; FileProvider throws if the file lies outside its
                            // configured paths, which ends in the error branch below.
                            final Uri logsUri = FileProvider.getUriForFile(androidContext, androidContext.getPackageName() + ".kcfileprovider", logs);
                            intent.putExtra(Intent.EXTRA_STREAM, logsUri);
                            // Lets the chosen mail app read the content URI it receives.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        return intent;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((intent, throwable) -> {
                    // Any failure while building the intent stops here: nothing is started and the
                    // listener is not called.
                    if (throwable != null) {
                        Log.e(TAG, "Unable to prepare the support e-mail: " + throwable.getMessage());
                        return;
                    }

                    final Intent chooser = Intent.createChooser(intent, title);
                    final Activity activity = kcCtx.getCurrentActivity();
                    if (activity != null) {
                        activity.startActivity(chooser);
                    } else {
                        // Starting an activity from a non-activity context requires a new task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        androidContext.startActivity(chooser);
                    }

                    // Gets the inner send intent, not the chooser, and only after the start
                    // succeeded.
                    if (listener != null) {
                        listener.onIntentReady(intent);
                    }
                });
    }

}
