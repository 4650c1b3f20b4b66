/*
 * A link span that, when tapped, opens its URL with an ACTION_VIEW intent, or shows a dialog
 * asking the user to install a web browser when no installed activity can handle that intent.
 */
package com.eldatro.schoolfox.data.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.utils.DialogUtils;

public class BrowserURLSpan extends URLSpan {
    public BrowserURLSpan(String url) {
        super(url);
    }

    public BrowserURLSpan(Parcel src) {
        super(src);
    }

    @Override
    public void onClick(View widget) {
        String url = getURL();
        Context context = widget.getContext();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity returns null when nothing can open the URI; starting the intent then
        // would throw ActivityNotFoundException, so the dialog is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            DialogUtils.createAndShowDialog(context, context.getString(R.string.please_install_web_browser),
                    context.getString(R.string.oops));
            return;
        }

        context.startActivity(intent);
    }
}
