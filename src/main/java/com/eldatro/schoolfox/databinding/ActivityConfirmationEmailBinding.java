/*
 * Binds the views of the confirmation email screen to typed fields in the same way as the class
 * settings binding: inflate creates the view tree and passes it to bind, bind looks up nine
 * required ids under the root and throws at the first absent one, and getRoot returns the root
 * FrameLayout.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class ActivityConfirmationEmailBinding implements ViewBinding {

  /**
   * Root of the bound tree, narrowed to FrameLayout by the cast in bind; unlike the class settings
   * binding, this layout's root must be a FrameLayout.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final MaterialButton btnSend;

  @NonNull public final MaterialButton btnToLogin;

  @NonNull public final Guideline guidelineLeft;

  @NonNull public final Guideline guidelineRight;

  @NonNull public final ImageView ivLogo;

  @NonNull public final TextView tvEmail;

  @NonNull public final TextView tvEmailPlaceholder;

  @NonNull public final TextView tvMessage;

  @NonNull public final TextView tvText;

  private ActivityConfirmationEmailBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnSend, @NonNull MaterialButton btnToLogin,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageView ivLogo, @NonNull TextView tvEmail, @NonNull TextView tvEmailPlaceholder,
      @NonNull TextView tvMessage, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.btnToLogin = btnToLogin;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivLogo = ivLogo;
    this.tvEmail = tvEmail;
    this.tvEmailPlaceholder = tvEmailPlaceholder;
    this.tvMessage = tvMessage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmationEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; inflation always passes false so that
   * root stays the new layout rather than the parent, and the view is attached by hand afterwards.
   */
  @NonNull
  public static ActivityConfirmationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_confirmation_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nine ids in alphabetical order, stopping at the first lookup that returns null; a
   * tree from some other layout passes only if it contains all nine ids with compatible view
   * types.
   */
  @NonNull
  public static ActivityConfirmationEmailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; id then names the missing one.
    int id;
    missingId: {
      id = R.id.btn_send;
      MaterialButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_to_login;
      MaterialButton btnToLogin = rootView.findViewById(id);
      if (btnToLogin == null) {
        break missingId;
      }

      // Guideline is a View subclass, so the constraint guidelines are found and required just
      // like the visible views; a layout without them fails here.
      id = R.id.guideline_left;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_placeholder;
      TextView tvEmailPlaceholder = rootView.findViewById(id);
      if (tvEmailPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after every lookup succeeds, so a root of the wrong
      // class throws ClassCastException instead of the missing-view exception.
      return new ActivityConfirmationEmailBinding((FrameLayout) rootView, btnSend, btnToLogin,
          guidelineLeft, guidelineRight, ivLogo, tvEmail, tvEmailPlaceholder, tvMessage, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Same message form as in the class settings binding, built from the full resource name of the
    // first absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
