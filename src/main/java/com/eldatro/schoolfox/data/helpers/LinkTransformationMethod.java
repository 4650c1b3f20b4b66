/*
 * A TransformationMethod that turns web URLs in a TextView's text into BrowserURLSpan links.
 * Linkify first marks the URLs with plain URLSpans, then each one is swapped for a BrowserURLSpan
 * over the same range with the same URL. Views that are not TextViews get their source back
 * unchanged.
 */
package com.eldatro.schoolfox.data.helpers;

import android.graphics.Rect;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

public class LinkTransformationMethod implements TransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Linkify.addLinks(textView, Linkify.WEB_URLS);
            if (textView.getText() != null && textView.getText() instanceof Spannable) {
                Spannable s = (Spannable) textView.getText();
                // The returned text is the view's linkified spannable, not the source that was
                // passed in.
                source = s;
                URLSpan[] spans = s.getSpans(0, textView.length(), URLSpan.class);
                for (int i = spans.length - 1; i >= 0; i--) {
                    URLSpan span = spans[i];
                    int start = s.getSpanStart(span);
                    int end = s.getSpanEnd(span);
                    String url = span.getURL();
                    s.removeSpan(span);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the link out of
                    // the span.
                    s.setSpan(new BrowserURLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

    }
}
