/*
 * Holds typed references to the views of the fragment_choose_timetable layout, whose root must be
 * a LinearLayout. Both inflate overloads load the layout and hand its root to bind. bind looks up
 * ten required ids one after another and builds the binding only if all are present. Otherwise it
 * stops at the first missing id and throws a NullPointerException naming it. Every public field is
 * final and set once by the private constructor.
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
import com.eldatro.schoolfox.ui.views.CustomSearchView;

public final class FragmentChooseTimetableBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final CustomSearchView csvSearch;

  @NonNull
  public final CardView cvTimetable;

  @NonNull
  public final ImageView ivActionBack;

  @NonNull
  public final ImageView ivSearch;

  /**
   * findViewById also matches the view it is called on, so if the root itself carries ll_root,
   * this field is the same object as getRoot().
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvChooseTimetable;

  @NonNull
  public final SwipeRefreshLayout srlRefreshClasses;

  @NonNull
  public final TextView tvClasses;

  @NonNull
  public final TextView tvTitleTimetable;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private FragmentChooseTimetableBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull CustomSearchView csvSearch,
      @NonNull CardView cvTimetable, @NonNull ImageView ivActionBack, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llRoot, @NonNull RecyclerView rvChooseTimetable,
      @NonNull SwipeRefreshLayout srlRefreshClasses, @NonNull TextView tvClasses,
      @NonNull TextView tvTitleTimetable) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.csvSearch = csvSearch;
    this.cvTimetable = cvTimetable;
    this.ivActionBack = ivActionBack;
    this.ivSearch = ivSearch;
    this.llRoot = llRoot;
    this.rvChooseTimetable = rvChooseTimetable;
    this.srlRefreshClasses = srlRefreshClasses;
    this.tvClasses = tvClasses;
    this.tvTitleTimetable = tvTitleTimetable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, any layout parameters written on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root, which bind
    // requires; attaching with true would make LayoutInflater return parent instead. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_choose_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTimetableBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each null lookup breaks out of this block to the throw below, leaving id on the failing id.
    // Since the checks follow field order, the earliest missing view is the one reported.
    missingId: {
      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = rootView.findViewById(id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.csv_search;
      CustomSearchView csvSearch = rootView.findViewById(id);
      if (csvSearch == null) {
        break missingId;
      }

      id = R.id.cv_timetable;
      CardView cvTimetable = rootView.findViewById(id);
      if (cvTimetable == null) {
        break missingId;
      }

      id = R.id.iv_action_back;
      ImageView ivActionBack = rootView.findViewById(id);
      if (ivActionBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.rv_choose_timetable;
      RecyclerView rvChooseTimetable = rootView.findViewById(id);
      if (rvChooseTimetable == null) {
        break missingId;
      }

      id = R.id.srl_refresh_classes;
      SwipeRefreshLayout srlRefreshClasses = rootView.findViewById(id);
      if (srlRefreshClasses == null) {
        break missingId;
      }

      id = R.id.tv_classes;
      TextView tvClasses = rootView.findViewById(id);
      if (tvClasses == null) {
        break missingId;
      }

      id = R.id.tv_title_timetable;
      TextView tvTitleTimetable = rootView.findViewById(id);
      if (tvTitleTimetable == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The root is cast last, so a non-LinearLayout
      // root raises ClassCastException after every lookup has passed.
      return new FragmentChooseTimetableBinding((LinearLayout) rootView, clToolbar, csvSearch,
          cvTimetable, ivActionBack, ivSearch, llRoot, rvChooseTimetable, srlRefreshClasses,
          tvClasses, tvTitleTimetable);
    }
    // The message carries the full resource name of the failing id, such as one ending in
    // id/tv_classes, and not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
