/*
 * Gives typed access to the views of fragment_premium, a layout rooted in a ScrollView with eight
 * required children: a divider, six LinearLayout sections and a RelativeLayout. The inflate
 * overloads build the view tree and pass its root to bind, and bind can also be called on an
 * existing tree. bind looks the children up in a fixed order and stops at the first one that is
 * absent. A binding therefore exists only when all eight were found, which is what makes the
 * NonNull fields hold.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class FragmentPremiumBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as plain View, so a widget of any class carrying the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout premiumCostLayout;

  @NonNull
  public final LinearLayout premiumCostPerPupil;

  @NonNull
  public final LinearLayout premiumDirectAnswersLayout;

  @NonNull
  public final LinearLayout premiumPdfLayout;

  @NonNull
  public final LinearLayout premiumSaveTemplatesLayout;

  @NonNull
  public final LinearLayout premiumTitleLayout;

  @NonNull
  public final RelativeLayout trialButton;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked against null.
   */
  private FragmentPremiumBinding(@NonNull ScrollView rootView, @NonNull View divider,
      @NonNull LinearLayout premiumCostLayout, @NonNull LinearLayout premiumCostPerPupil,
      @NonNull LinearLayout premiumDirectAnswersLayout, @NonNull LinearLayout premiumPdfLayout,
      @NonNull LinearLayout premiumSaveTemplatesLayout, @NonNull LinearLayout premiumTitleLayout,
      @NonNull RelativeLayout trialButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.premiumCostLayout = premiumCostLayout;
    this.premiumCostPerPupil = premiumCostPerPupil;
    this.premiumDirectAnswersLayout = premiumDirectAnswersLayout;
    this.premiumPdfLayout = premiumPdfLayout;
    this.premiumSaveTemplatesLayout = premiumSaveTemplatesLayout;
    this.premiumTitleLayout = premiumTitleLayout;
    this.trialButton = trialButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Any break out of this labelled block skips the constructor and reaches the error path, with
    // id left at the lookup that failed.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.premium_cost_layout;
      LinearLayout premiumCostLayout = rootView.findViewById(id);
      if (premiumCostLayout == null) {
        break missingId;
      }

      id = R.id.premium_cost_per_pupil;
      LinearLayout premiumCostPerPupil = rootView.findViewById(id);
      if (premiumCostPerPupil == null) {
        break missingId;
      }

      id = R.id.premium_direct_answers_layout;
      LinearLayout premiumDirectAnswersLayout = rootView.findViewById(id);
      if (premiumDirectAnswersLayout == null) {
        break missingId;
      }

      id = R.id.premium_pdf_layout;
      LinearLayout premiumPdfLayout = rootView.findViewById(id);
      if (premiumPdfLayout == null) {
        break missingId;
      }

      id = R.id.premium_save_templates_layout;
      LinearLayout premiumSaveTemplatesLayout = rootView.findViewById(id);
      if (premiumSaveTemplatesLayout == null) {
        break missingId;
      }

      id = R.id.premium_title_layout;
      LinearLayout premiumTitleLayout = rootView.findViewById(id);
      if (premiumTitleLayout == null) {
        break missingId;
      }

      id = R.id.trial_button;
      RelativeLayout trialButton = rootView.findViewById(id);
      if (trialButton == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ScrollView. Another root type throws
      // ClassCastException here, and only after all eight lookups have succeeded.
      return new FragmentPremiumBinding((ScrollView) rootView, divider, premiumCostLayout,
          premiumCostPerPupil, premiumDirectAnswersLayout, premiumPdfLayout,
          premiumSaveTemplatesLayout, premiumTitleLayout, trialButton);
    }
    // Example: if premium_pdf_layout is absent, the first four lookups succeed, id stays
    // R.id.premium_pdf_layout, and the message ends in that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
