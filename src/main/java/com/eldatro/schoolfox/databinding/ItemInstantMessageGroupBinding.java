/*
 * Exposes the three text views of the item_instant_message_group layout (date, message and sender)
 * as typed fields over a LinearLayout root. inflate creates the tree from that layout and calls
 * bind. bind finds the children in a fixed order and builds the instance only when all three
 * exist. bind also works on any tree already inflated from this layout.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ItemInstantMessageGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dateTextView;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public final AppCompatTextView senderTextView;

  private ItemInstantMessageGroupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dateTextView, @NonNull AppCompatTextView messageTextView,
      @NonNull AppCompatTextView senderTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.messageTextView = messageTextView;
    this.senderTextView = senderTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstantMessageGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstantMessageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout parameters on the
    // root; the addView below attaches it when asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_instant_message_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstantMessageGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Order matters for error reporting: date_text_view, then message_text_view, then
      // sender_text_view, and the first one not found stops the search.
      id = R.id.date_text_view;
      AppCompatTextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      AppCompatTextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.sender_text_view;
      AppCompatTextView senderTextView = rootView.findViewById(id);
      if (senderTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ItemInstantMessageGroupBinding((LinearLayout) rootView, dateTextView,
          messageTextView, senderTextView);
    }
    // id is the ID whose lookup returned null, turned into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
