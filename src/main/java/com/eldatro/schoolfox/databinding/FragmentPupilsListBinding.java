/*
 * Gives typed access to the views of fragment_pupils_list, rooted in a ConstraintLayout. It holds
 * a RecyclerView, a SwipeRefreshLayout, a filter TextView, and a LinearLayout group with two more
 * TextViews. inflate creates the tree and delegates to bind, which resolves each id in a fixed
 * order. bind throws a NullPointerException for the first missing one, so a finished binding
 * always holds all six children.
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

public final class FragmentPupilsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPupils;

  @NonNull
  public final SwipeRefreshLayout srlRefreshPupils;

  @NonNull
  public final TextView tvCurrentFilter;

  @NonNull
  public final TextView tvEmptyText1;

  @NonNull
  public final TextView tvEmptyText2;

  /**
   * Looked up independently of tvEmptyText1 and tvEmptyText2; bind does not check that those two
   * texts sit inside this group.
   */
  @NonNull
  public final LinearLayout vgEmptyView;

  /**
   * The constructor is private; bind calls it only after all six lookups have returned non-null
   * views.
   */
  private FragmentPupilsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPupils, @NonNull SwipeRefreshLayout srlRefreshPupils,
      @NonNull TextView tvCurrentFilter, @NonNull TextView tvEmptyText1,
      @NonNull TextView tvEmptyText2, @NonNull LinearLayout vgEmptyView) {
    this.rootView = rootView;
    this.rvPupils = rvPupils;
    this.srlRefreshPupils = srlRefreshPupils;
    this.tvCurrentFilter = tvCurrentFilter;
    this.tvEmptyText1 = tvEmptyText1;
    this.tvEmptyText2 = tvEmptyText2;
    this.vgEmptyView = vgEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPupilsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPupilsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pupils_list, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPupilsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A break out of this labelled block jumps past the constructor to the error path, where id
    // names the view not found.
    missingId: {
      id = R.id.rv_pupils;
      RecyclerView rvPupils = rootView.findViewById(id);
      if (rvPupils == null) {
        break missingId;
      }

      id = R.id.srl_refresh_pupils;
      SwipeRefreshLayout srlRefreshPupils = rootView.findViewById(id);
      if (srlRefreshPupils == null) {
        break missingId;
      }

      id = R.id.tv_current_filter;
      TextView tvCurrentFilter = rootView.findViewById(id);
      if (tvCurrentFilter == null) {
        break missingId;
      }

      id = R.id.tv_empty_text1;
      TextView tvEmptyText1 = rootView.findViewById(id);
      if (tvEmptyText1 == null) {
        break missingId;
      }

      id = R.id.tv_empty_text2;
      TextView tvEmptyText2 = rootView.findViewById(id);
      if (tvEmptyText2 == null) {
        break missingId;
      }

      // vg_empty_view is checked last, so its absence surfaces only when all earlier views exist.
      id = R.id.vg_empty_view;
      LinearLayout vgEmptyView = rootView.findViewById(id);
      if (vgEmptyView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise ClassCastException is thrown after
      // all lookups pass.
      return new FragmentPupilsListBinding((ConstraintLayout) rootView, rvPupils,
          srlRefreshPupils, tvCurrentFilter, tvEmptyText1, tvEmptyText2, vgEmptyView);
    }
    // Example: with tv_empty_text2 absent, four lookups succeed, id keeps R.id.tv_empty_text2, and
    // its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
