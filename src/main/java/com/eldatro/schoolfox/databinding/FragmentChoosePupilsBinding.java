/*
 * inflate loads fragment_choose_pupils without attaching it, adds it to the parent only when
 * asked, and hands the root to bind. bind looks up the three required views by id in a fixed order
 * and builds the binding from them. The first missing id ends the lookup and becomes a
 * NullPointerException that names that resource. getRoot returns the same LinearLayout that bind
 * received.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

/**
 * Holds the views of R.layout.fragment_choose_pupils: the toolbar, the select-all text and the
 * pupils list.
 */
public final class FragmentChoosePupilsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvParticipants;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvSelectAll;

  private FragmentChoosePupilsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvParticipants, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.rvParticipants = rvParticipants;
    this.toolbar = toolbar;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoosePupilsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoosePupilsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done by the next step, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choose_pupils, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoosePupilsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it is the id of the missing view.
    int id;
    // Any break jumps past the return to the exception below; only a complete lookup reaches the
    // constructor.
    missingId: {
      id = R.id.rv_participants;
      RecyclerView rvParticipants = (RecyclerView) rootView.findViewById(id);
      if (rvParticipants == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = (TextView) rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentChoosePupilsBinding((LinearLayout) rootView, rvParticipants, toolbar,
          tvSelectAll);
    }
    // Example: if the toolbar is absent, id is still R.id.toolbar here, and the message ends with
    // the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
