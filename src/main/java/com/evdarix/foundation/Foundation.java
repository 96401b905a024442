/*
 * Creates FoundationContext instances, shows a content error dialog that closes the activity, and
 * derives fixed-length hex identifiers from arbitrary strings. toApp and toUsr stretch MD5 hex
 * digests to 34 and 32 characters. These are the same lengths as the default strings used by the
 * one-argument createContext, so either kind decodes to 17 or 16 bytes in FoundationContext.
 */
package com.evdarix.foundation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Foundation {
    public static FoundationContext createContext(Context context) {
        return new FoundationContext(context, "0000000000000000000000000000000000", "00000000000000000000000000000000");
    }

    public static FoundationContext createContext(Context context, String app, String usr) {
        return new FoundationContext(context, app, usr);
    }

    /**
     * The context must be an Activity, because both the button and cancelling the dialog cast it
     * and finish that activity.
     */
    public static synchronized void errorMessage(final Context context)
    {
        new AlertDialog.Builder(context)
                .setMessage("L'application a détecté un problème avec ce contenu. Nous vous proposons de le supprimer et le télécharger de nouveau gratuitement. Si le problème persiste, veuillez prendre contact avec votre service client.")
                .setPositiveButton("fermer", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        ((Activity)context).finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        ((Activity)context).finish();
                    }
                })
                .setCancelable(true)
                .show();
    }

    public static String toApp(String app)
    {
        if(app == null) return null;
        String itApp = "";

        // Each pass appends a 32-character digest salted with the current length, so two passes
        // run with suffixes "APP$0" then "APP$32". That gives 64 characters, which are cut to 34.
        while(itApp.length() < 34)
            itApp += MD5.encode(app + "APP$" + itApp.length());

        return itApp.substring(0, 34);
    }

    public static String toUsr(String usr)
    {
        if(usr == null) return null;
        String itUsr = "";

        // One pass with suffix "USR£0" already yields 32 characters, so the result is a single
        // digest.
        while(itUsr.length() < 32)
            itUsr += MD5.encode(usr + "USR£" + itUsr.length());

        return itUsr.substring(0, 32);
    }
}
