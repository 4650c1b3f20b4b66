/*
 * Binds the feature-only-for-web screen: a ConstraintLayout root with a center guideline, an icon,
 * a triangle image and a log-in text view. Both inflate overloads pass the new tree to bind. bind
 * checks the four IDs in order and throws with the name of the first one absent; otherwise every
 * field is non-null.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ActivityFeatureOnlyForWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineCenter;

  /**
   * Typed as plain View, so any widget the layout places under this ID is accepted without a
   * ClassCastException. Callers get only View methods unless they cast.
   */
  @NonNull
  public final View icon;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final TextView tvLogIn;

  private ActivityFeatureOnlyForWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenter, @NonNull View icon, @NonNull ImageView triangle,
      @NonNull TextView tvLogIn) {
    this.rootView = rootView;
    this.guidelineCenter = guidelineCenter;
    this.icon = icon;
    this.triangle = triangle;
    this.tvLogIn = tvLogIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureOnlyForWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeatureOnlyForWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feature_only_for_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeatureOnlyForWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // A Guideline only positions other views, but it is still a required lookup, and its absence
      // fails the whole bind.
      id = R.id.guideline_center;
      Guideline guidelineCenter = rootView.findViewById(id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = rootView.findViewById(id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.tv_log_in;
      TextView tvLogIn = rootView.findViewById(id);
      if (tvLogIn == null) {
        break missingId;
      }

      return new ActivityFeatureOnlyForWebBinding((ConstraintLayout) rootView, guidelineCenter,
          icon, triangle, tvLogIn);
    }
    // Example: with guideline_center and icon present but triangle missing, id holds R.id.triangle
    // here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
