/*
 * Shows a confirm dialog that hands a phone number to the dialer when accepted.
 */
package com.loopeer.android.apps.fastest.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.loopeer.android.apps.fastest.R;

public class DialogUtils {
    /**
     * Asks before handing the number to the dialer.
     */
    public static void showCallPhoneDialog(final Context context, final String phone) {
        // The cancel button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.call_phone_title)
                .setMessage(phone)
                .setPositiveButton(R.string.call_phone_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in, and the user
                        // still places the call.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
