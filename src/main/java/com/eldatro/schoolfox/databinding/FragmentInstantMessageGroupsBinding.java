/*
 * Binds the fragment_instant_message_groups layout, a RelativeLayout root with a recycler view, an
 * info text view and a tab layout. inflate creates the root and attaches it if asked. bind
 * resolves the three children by id, returning the binding when all are present and otherwise
 * throwing with the resource name of the first absent id.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;

public final class FragmentInstantMessageGroupsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView answersChatsRecyclerview;

  @NonNull
  public final AppCompatTextView infoTextView;

  @NonNull
  public final TabLayout tlTabs;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private FragmentInstantMessageGroupsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView answersChatsRecyclerview, @NonNull AppCompatTextView infoTextView,
      @NonNull TabLayout tlTabs) {
    this.rootView = rootView;
    this.answersChatsRecyclerview = answersChatsRecyclerview;
    this.infoTextView = infoTextView;
    this.tlTabs = tlTabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstantMessageGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstantMessageGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches the root when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_instant_message_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstantMessageGroupsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.answers_chats_recyclerview;
      RecyclerView answersChatsRecyclerview = rootView.findViewById(id);
      if (answersChatsRecyclerview == null) {
        break missingId;
      }

      id = R.id.info_text_view;
      AppCompatTextView infoTextView = rootView.findViewById(id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.tl_tabs;
      TabLayout tlTabs = rootView.findViewById(id);
      if (tlTabs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new FragmentInstantMessageGroupsBinding((RelativeLayout) rootView,
          answersChatsRecyclerview, infoTextView, tlTabs);
    }
    // If info_text_view and tl_tabs are both absent, the message names info_text_view, because the
    // search stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
