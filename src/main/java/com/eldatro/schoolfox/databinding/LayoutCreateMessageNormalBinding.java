/*
 * Binds the normal message composing layout to typed fields: a ConstraintLayout root holding a
 * divider, a message editor, a topic editor, a template image, two text views and the LinearLayout
 * vgTopic. Both inflate overloads end in bind. bind looks up each child by id in field order and
 * throws a NullPointerException naming the first id that is absent, so a returned binding never
 * holds a null view.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.EditTextWithSelectionFix;

public final class LayoutCreateMessageNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * It is typed only as View, so whatever widget carries the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditTextWithSelectionFix etMessage;

  @NonNull
  public final AppCompatEditText etTopic;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final TextView tvAttachments;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final LinearLayout vgTopic;

  /**
   * The constructor is private; only bind calls it, after every argument was checked to be
   * non-null.
   */
  private LayoutCreateMessageNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull EditTextWithSelectionFix etMessage,
      @NonNull AppCompatEditText etTopic, @NonNull ImageView ivTemplate,
      @NonNull TextView tvAttachments, @NonNull TextView tvDate, @NonNull LinearLayout vgTopic) {
    this.rootView = rootView;
    this.divider = divider;
    this.etMessage = etMessage;
    this.etTopic = etTopic;
    this.ivTemplate = ivTemplate;
    this.tvAttachments = tvAttachments;
    this.tvDate = tvDate;
    this.vgTopic = vgTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateMessageNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateMessageNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only sizes the root's layout parameters. Attaching is left to the addView below,
    // which runs only when attachToParent is true and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_create_message_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateMessageNormalBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The emergency layout binds this same R.id.etMessage, and findViewById returns the first
      // match it finds under rootView. Pass the root of this layout, not a container that holds
      // both.
      id = R.id.etMessage;
      EditTextWithSelectionFix etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.etTopic;
      AppCompatEditText etTopic = rootView.findViewById(id);
      if (etTopic == null) {
        break missingId;
      }

      id = R.id.ivTemplate;
      ImageView ivTemplate = rootView.findViewById(id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.tvAttachments;
      TextView tvAttachments = rootView.findViewById(id);
      if (tvAttachments == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.vgTopic;
      LinearLayout vgTopic = rootView.findViewById(id);
      if (vgTopic == null) {
        break missingId;
      }

      return new LayoutCreateMessageNormalBinding((ConstraintLayout) rootView, divider, etMessage,
          etTopic, ivTemplate, tvAttachments, tvDate, vgTopic);
    }
    // For example, a missing vgTopic gives "Missing required view with ID:
    // com.eldatro.schoolfox:id/vgTopic".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
