/*
 * Binds the survey-view layout: a LinearLayout root with a tab row and a LinearLayout container.
 * Both inflate methods go through bind. bind resolves both ids under the root,
 * survey_options_container first, and throws with the name of the first absent one.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;

public final class FragmentMessageSurveyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so bind casts the view it finds; a different widget under this id
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout surveyOptionsContainer;

  @NonNull
  public final TabLayout tlTabs;

  private FragmentMessageSurveyViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout surveyOptionsContainer, @NonNull TabLayout tlTabs) {
    this.rootView = rootView;
    this.surveyOptionsContainer = surveyOptionsContainer;
    this.tlTabs = tlTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageSurveyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageSurveyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that addView can run separately; if
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_message_survey_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageSurveyViewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.survey_options_container;
      LinearLayout surveyOptionsContainer = (LinearLayout) rootView.findViewById(id);
      if (surveyOptionsContainer == null) {
        break missingId;
      }

      // If both ids are missing, the error names survey_options_container, because the lookups
      // stop at the first failure.
      id = R.id.tl_tabs;
      TabLayout tlTabs = (TabLayout) rootView.findViewById(id);
      if (tlTabs == null) {
        break missingId;
      }

      return new FragmentMessageSurveyViewBinding((LinearLayout) rootView, surveyOptionsContainer,
          tlTabs);
    }
    // Builds the error text from the id that was held when the block broke off.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
