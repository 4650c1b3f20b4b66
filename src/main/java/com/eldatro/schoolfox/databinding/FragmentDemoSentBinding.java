/*
 * Binds the demo confirmation screen: a FrameLayout root holding an ImageView, four TextViews, two
 * MaterialButtons and two guidelines. bind searches nine children in alphabetical order and
 * exposes the root again as flRoot, so getRoot and flRoot are one object. inflate only creates the
 * tree and leaves every check to bind.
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

public final class FragmentDemoSentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnGoToLogin;

  @NonNull
  public final MaterialButton btnResend;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailPlaceholder;

  @NonNull
  public final TextView tvSent;

  @NonNull
  public final TextView tvText;

  private FragmentDemoSentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnGoToLogin, @NonNull MaterialButton btnResend,
      @NonNull FrameLayout flRoot, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView ivLogo, @NonNull TextView tvEmail,
      @NonNull TextView tvEmailPlaceholder, @NonNull TextView tvSent, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnGoToLogin = btnGoToLogin;
    this.btnResend = btnResend;
    this.flRoot = flRoot;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivLogo = ivLogo;
    this.tvEmail = tvEmail;
    this.tvEmailPlaceholder = tvEmailPlaceholder;
    this.tvSent = tvSent;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value on the inflated FrameLayout. With true it
    // would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_demo_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoSentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_go_to_login;
      MaterialButton btnGoToLogin = rootView.findViewById(id);
      if (btnGoToLogin == null) {
        break missingId;
      }

      id = R.id.btn_resend;
      MaterialButton btnResend = rootView.findViewById(id);
      if (btnResend == null) {
        break missingId;
      }

      // flRoot is taken from the root without findViewById, so it can never be the missing view.
      // The cast requires the inflated root to be a FrameLayout.
      FrameLayout flRoot = (FrameLayout) rootView;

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

      // tv_email and tv_email_placeholder are separate IDs, and findViewById matches the whole ID,
      // so finding one never satisfies the other.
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

      id = R.id.tv_sent;
      TextView tvSent = rootView.findViewById(id);
      if (tvSent == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with flRoot third between the buttons
      // and the guidelines. Swapping two arguments of the same type, such as the two
      // MaterialButtons or any of the four TextViews, would still compile but bind the wrong
      // views.
      return new FragmentDemoSentBinding((FrameLayout) rootView, btnGoToLogin, btnResend, flRoot,
          guidelineLeft, guidelineRight, ivLogo, tvEmail, tvEmailPlaceholder, tvSent, tvText);
    }
    // Reached only by a break from the block above, so id always holds the ID of the first lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
