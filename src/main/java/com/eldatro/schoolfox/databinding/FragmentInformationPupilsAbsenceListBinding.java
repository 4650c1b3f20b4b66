/*
 * Binds the fragment_information_pupils_absence_list layout: a LinearLayout root with an app bar,
 * tab layout, toolbar and view pager. The inflate overloads produce the view tree and delegate to
 * bind. bind resolves the four children by id in order. It either returns a binding with all
 * fields set or throws a NullPointerException naming the first absent id.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;

public final class FragmentInformationPupilsAbsenceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarPupilsFragment;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager viewpager;

  private FragmentInformationPupilsAbsenceListBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarPupilsFragment, @NonNull TabLayout tabs,
      @NonNull MaterialToolbar toolbar, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.appBarPupilsFragment = appBarPupilsFragment;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationPupilsAbsenceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationPupilsAbsenceListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView only when requested. A null
    // parent with attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.fragment_information_pupils_absence_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationPupilsAbsenceListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The order is app_bar_pupils_fragment, tabs, toolbar, viewpager. Each later lookup runs
      // only if the earlier ones found a view.
      id = R.id.app_bar_pupils_fragment;
      AppBarLayout appBarPupilsFragment = rootView.findViewById(id);
      if (appBarPupilsFragment == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentInformationPupilsAbsenceListBinding((LinearLayout) rootView,
          appBarPupilsFragment, tabs, toolbar, viewpager);
    }
    // id holds the id of the lookup that broke out, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
