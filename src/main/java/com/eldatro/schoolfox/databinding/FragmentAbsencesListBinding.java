/*
 * Inflates or wraps the fragment_absences_list layout and exposes its ConstraintLayout root with a
 * RecyclerView, a SwipeRefreshLayout, a TextView and a LinearLayout. Each inflate overload feeds
 * bind. bind checks the four ids in order and either builds a holder with all four non-null or
 * throws NullPointerException naming the first missing one. The holder only keeps references; it
 * sets no adapter, listener or visibility.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class FragmentAbsencesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAbsences;

  @NonNull
  public final SwipeRefreshLayout srlRefreshAbsences;

  @NonNull
  public final TextView tvTodayAbsences;

  @NonNull
  public final LinearLayout vgEmptyView;

  /**
   * Stores the five references as given; only bind calls it, after all four lookups have
   * succeeded.
   */
  private FragmentAbsencesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAbsences, @NonNull SwipeRefreshLayout srlRefreshAbsences,
      @NonNull TextView tvTodayAbsences, @NonNull LinearLayout vgEmptyView) {
    this.rootView = rootView;
    this.rvAbsences = rvAbsences;
    this.srlRefreshAbsences = srlRefreshAbsences;
    this.tvTodayAbsences = tvTodayAbsences;
    this.vgEmptyView = vgEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbsencesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbsencesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used for layout params only. attachToParent true
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_absences_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is rv_absences, srl_refresh_absences, tv_today_absences, vg_empty_view. A view
   * with one of these ids but a different class throws ClassCastException at its assignment
   * instead of reaching the missing-id message.
   */
  @NonNull
  public static FragmentAbsencesListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_absences;
      RecyclerView rvAbsences = rootView.findViewById(id);
      if (rvAbsences == null) {
        break missingId;
      }

      id = R.id.srl_refresh_absences;
      SwipeRefreshLayout srlRefreshAbsences = rootView.findViewById(id);
      if (srlRefreshAbsences == null) {
        break missingId;
      }

      id = R.id.tv_today_absences;
      TextView tvTodayAbsences = rootView.findViewById(id);
      if (tvTodayAbsences == null) {
        break missingId;
      }

      id = R.id.vg_empty_view;
      LinearLayout vgEmptyView = rootView.findViewById(id);
      if (vgEmptyView == null) {
        break missingId;
      }

      return new FragmentAbsencesListBinding((ConstraintLayout) rootView, rvAbsences,
          srlRefreshAbsences, tvTodayAbsences, vgEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
