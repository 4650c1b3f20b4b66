/*
 * Holds typed references to the views of the fragment_choose_timetable_type layout, with a
 * LinearLayout as its root. The inflate overloads inflate the layout and delegate to bind. bind
 * resolves eight required ids in order and calls the private constructor only when each one is
 * found. A missing id stops the process with a NullPointerException that gives its resource name.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class FragmentChooseTimetableTypeBinding implements ViewBinding {
  /**
   * Outermost view of the layout, given back by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final CardView cvTimetableType;

  @NonNull
  public final ImageView ivActionBack;

  /**
   * Because findViewById checks the starting view too, this may be the root itself if the root is
   * the view with id ll_root.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvChooseTimetableType;

  @NonNull
  public final SwipeRefreshLayout srlRefreshClasses;

  @NonNull
  public final TextView tvChooseBetweenTimetables;

  @NonNull
  public final TextView tvTitleTimetable;

  /**
   * Reachable only through bind, which passes views already checked against null.
   */
  private FragmentChooseTimetableTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull CardView cvTimetableType,
      @NonNull ImageView ivActionBack, @NonNull LinearLayout llRoot,
      @NonNull RecyclerView rvChooseTimetableType, @NonNull SwipeRefreshLayout srlRefreshClasses,
      @NonNull TextView tvChooseBetweenTimetables, @NonNull TextView tvTitleTimetable) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.cvTimetableType = cvTimetableType;
    this.ivActionBack = ivActionBack;
    this.llRoot = llRoot;
    this.rvChooseTimetableType = rvChooseTimetableType;
    this.srlRefreshClasses = srlRefreshClasses;
    this.tvChooseBetweenTimetables = tvChooseBetweenTimetables;
    this.tvTitleTimetable = tvTitleTimetable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTimetableTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means root-level layout attributes from the XML are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTimetableTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added manually, so the value handed to bind is
    // the layout root and never the parent. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_choose_timetable_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTimetableTypeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // A null result at any step jumps out of the block to the throw, and id keeps the value that
    // failed. With several views missing, the one looked up first is reported.
    missingId: {
      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = rootView.findViewById(id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.cv_timetable_type;
      CardView cvTimetableType = rootView.findViewById(id);
      if (cvTimetableType == null) {
        break missingId;
      }

      id = R.id.iv_action_back;
      ImageView ivActionBack = rootView.findViewById(id);
      if (ivActionBack == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.rv_choose_timetable_type;
      RecyclerView rvChooseTimetableType = rootView.findViewById(id);
      if (rvChooseTimetableType == null) {
        break missingId;
      }

      id = R.id.srl_refresh_classes;
      SwipeRefreshLayout srlRefreshClasses = rootView.findViewById(id);
      if (srlRefreshClasses == null) {
        break missingId;
      }

      id = R.id.tv_choose_between_timetables;
      TextView tvChooseBetweenTimetables = rootView.findViewById(id);
      if (tvChooseBetweenTimetables == null) {
        break missingId;
      }

      id = R.id.tv_title_timetable;
      TextView tvTitleTimetable = rootView.findViewById(id);
      if (tvTitleTimetable == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The LinearLayout cast comes after them, so a
      // root of another type ends in ClassCastException instead.
      return new FragmentChooseTimetableTypeBinding((LinearLayout) rootView, clToolbar,
          cvTimetableType, ivActionBack, llRoot, rvChooseTimetableType, srlRefreshClasses,
          tvChooseBetweenTimetables, tvTitleTimetable);
    }
    // Converts the failing id to its resource name, for example one ending in
    // id/srl_refresh_classes, so the error shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
