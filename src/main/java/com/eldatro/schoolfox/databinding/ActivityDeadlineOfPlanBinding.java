/*
 * Binds the deadline-of-plan layout, exposing a ConstraintLayout root and eleven required
 * children: a button, a guideline, two images, six text views and a LinearLayout. Both inflate
 * overloads hand the inflated tree to bind. bind resolves the children in a fixed order and throws
 * at the first absent ID, so a binding it returns has no null field. Fields are final and set once
 * in the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class ActivityDeadlineOfPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * A Guideline is a ConstraintLayout helper that positions other views and draws nothing, yet
   * bind still requires it to be present.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopImage;

  @NonNull
  public final TextView tvAskTomorrow;

  @NonNull
  public final TextView tvSubtitle1;

  @NonNull
  public final TextView tvSubtitle2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final LinearLayout vgDescriptionHeader;

  private ActivityDeadlineOfPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull Guideline guidelineBottom,
      @NonNull ImageView ivClose, @NonNull ImageView ivTopImage, @NonNull TextView tvAskTomorrow,
      @NonNull TextView tvSubtitle1, @NonNull TextView tvSubtitle2, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull TextView tvTitle3,
      @NonNull LinearLayout vgDescriptionHeader) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.guidelineBottom = guidelineBottom;
    this.ivClose = ivClose;
    this.ivTopImage = ivTopImage;
    this.tvAskTomorrow = tvAskTomorrow;
    this.tvSubtitle1 = tvSubtitle1;
    this.tvSubtitle2 = tvSubtitle2;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.vgDescriptionHeader = vgDescriptionHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeadlineOfPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeadlineOfPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root. Attaching
    // happens on the next lines, so root stays the layout's own top view.
    View root = inflater.inflate(R.layout.activity_deadline_of_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeadlineOfPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_next;
      MaterialButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      // IDs are checked in this order, so when several views are missing the error names the
      // earliest one. For example, if guideline_bottom and iv_close are both absent, the message
      // reports guideline_bottom.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = rootView.findViewById(id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top_image;
      ImageView ivTopImage = rootView.findViewById(id);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.tv_ask_tomorrow;
      TextView tvAskTomorrow = rootView.findViewById(id);
      if (tvAskTomorrow == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_1;
      TextView tvSubtitle1 = rootView.findViewById(id);
      if (tvSubtitle1 == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_2;
      TextView tvSubtitle2 = rootView.findViewById(id);
      if (tvSubtitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title_3;
      TextView tvTitle3 = rootView.findViewById(id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.vg_description_header;
      // Must be a LinearLayout; a view of another type under this ID throws ClassCastException at
      // this assignment instead of reaching the missing-view error.
      LinearLayout vgDescriptionHeader = rootView.findViewById(id);
      if (vgDescriptionHeader == null) {
        break missingId;
      }

      // The root cast is unchecked, so a layout whose top view is not a ConstraintLayout fails
      // here, after all eleven lookups have succeeded.
      return new ActivityDeadlineOfPlanBinding((ConstraintLayout) rootView, btnNext,
          guidelineBottom, ivClose, ivTopImage, tvAskTomorrow, tvSubtitle1, tvSubtitle2, tvTitle1,
          tvTitle2, tvTitle3, vgDescriptionHeader);
    }
    // Reachable only by break. id holds the last ID assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
