/*
 * Binds an answer item, a LinearLayout root holding an answer text view, a divider and a
 * sender-info text view. inflate builds the tree and passes it to bind, which looks up the three
 * children and constructs the binding only once all of them are found.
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

public final class ItemAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView answerTextView;

  /**
   * divider is a plain View, so the layout may use any view type under that id without breaking
   * the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView senderInfoTextView;

  private ItemAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView answerTextView, @NonNull View divider,
      @NonNull AppCompatTextView senderInfoTextView) {
    this.rootView = rootView;
    this.answerTextView = answerTextView;
    this.divider = divider;
    this.senderInfoTextView = senderInfoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated item itself is returned because attaching is deferred; the parent only
    // contributes layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.answer_text_view;
      AppCompatTextView answerTextView = rootView.findViewById(id);
      if (answerTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sender_info_text_view;
      AppCompatTextView senderInfoTextView = rootView.findViewById(id);
      if (senderInfoTextView == null) {
        break missingId;
      }

      // If the root element is not a LinearLayout, the cast throws ClassCastException after all
      // three lookups have succeeded.
      return new ItemAnswerBinding((LinearLayout) rootView, answerTextView, divider,
          senderInfoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
