/*
 * Binds the fragment_get_invitation_code layout, whose LinearLayout root holds two buttons, two
 * guidelines, an image, a toolbar and two text views. inflate creates the view tree from the
 * layout, attaches it to the parent when asked, and passes it to bind. bind searches the root for
 * eight ids in a fixed order. It stops at the first id that is not found and throws with its
 * resource name. Otherwise it passes every found view to the private constructor, so each public
 * field of a returned binding is non-null.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class FragmentGetInvitationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCreateDemoClass;

  @NonNull
  public final MaterialButton btnEnterCode;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivGetCode;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvInvitationInfo;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, after every lookup succeeded, so no field can be null.
   */
  private FragmentGetInvitationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCreateDemoClass, @NonNull MaterialButton btnEnterCode,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageView ivGetCode, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvInvitationInfo, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCreateDemoClass = btnCreateDemoClass;
    this.btnEnterCode = btnEnterCode;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivGetCode = ivGetCode;
    this.toolbar = toolbar;
    this.tvInvitationInfo = tvInvitationInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done by addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_get_invitation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetInvitationCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_create_demo_class;
      MaterialButton btnCreateDemoClass = rootView.findViewById(id);
      if (btnCreateDemoClass == null) {
        break missingId;
      }

      id = R.id.btn_enter_code;
      MaterialButton btnEnterCode = rootView.findViewById(id);
      if (btnEnterCode == null) {
        break missingId;
      }

      // Guidelines are looked up like any other view and must be present in the tree for bind to
      // succeed.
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

      id = R.id.iv_get_code;
      ImageView ivGetCode = rootView.findViewById(id);
      if (ivGetCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_invitation_info;
      TextView tvInvitationInfo = rootView.findViewById(id);
      if (tvInvitationInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight views have been found at this point. The cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new FragmentGetInvitationCodeBinding((LinearLayout) rootView, btnCreateDemoClass,
          btnEnterCode, guidelineLeft, guidelineRight, ivGetCode, toolbar, tvInvitationInfo,
          tvTitle);
    }
    // The labeled block is left only by a break, so id names the first missing view. If
    // btn_enter_code is absent, the later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
