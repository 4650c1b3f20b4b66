/*
 * Touch handler for TextViews that turns taps on URL spans into onUrlClick calls. Other touches
 * fall back to arrow-key movement handling. Subclasses supply onUrlClick.
 */
package com.eldatro.schoolfox.ui.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public abstract class CustomMovementMethod extends ArrowKeyMovementMethod {

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		// Only down and up events are checked for links. Moves and cancels go straight to the
		// superclass.
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Turns view coordinates into layout coordinates. Padding is subtracted and scroll is
			// added, so a tap on scrolled text still maps to the right character.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// A zero-length range returns any URL span that covers the tapped offset.
			URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					// On release the first matching span's URL is reported.
					onUrlClick(link[0].getURL());
				} else {
					if (action == MotionEvent.ACTION_DOWN) {
						// On press the link text is selected, which highlights it until release.
						Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
					}
				}
				// Consuming both events stops the superclass from moving the cursor over a link.
				return true;
			} else {
				// A tap outside links focuses the widget before normal cursor handling.
				widget.requestFocus();
			}
		}

		return super.onTouchEvent(widget, buffer, event);
	}

	public abstract void onUrlClick(String url);
}
