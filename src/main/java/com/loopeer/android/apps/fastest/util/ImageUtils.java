/*
 * Opens an image URI in a full-screen dialog without a title bar, built from the dialog_image
 * layout and loaded through a Fresco SimpleDraweeView.
 */
package com.loopeer.android.apps.fastest.util;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.fastest.R;

public class ImageUtils {
    /**
     * Shows the image in a full-screen dialog; a tap closes it.
     */
    public static void showImage(Context context, Uri uri) {
        // The platform's black full-screen theme also covers the status bar.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_image);
        SimpleDraweeView image = (SimpleDraweeView) dialog.findViewById(R.id.dialog_image);
        image.setImageURI(uri);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is final so this anonymous listener can dismiss it; a tap anywhere on
                // the image closes it.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
