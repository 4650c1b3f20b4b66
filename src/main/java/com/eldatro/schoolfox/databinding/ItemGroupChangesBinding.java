/*
 * Wraps the item_group_changes layout, a RelativeLayout root with an expand icon and a title text
 * view, in typed fields. The inflate overloads create the tree and delegate to bind. bind finds
 * both children and throws, naming the first missing ID, rather than returning an instance with a
 * null field.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ItemGroupChangesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView expandedIcon;

  @NonNull
  public final TextView groupTitle;

  private ItemGroupChangesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView expandedIcon, @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.expandedIcon = expandedIcon;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupChangesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; it is added to explicitly below, which
    // fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_group_changes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChangesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // expanded_icon is checked before group_title, so when both are missing the error names
      // expanded_icon.
      id = R.id.expanded_icon;
      ImageView expandedIcon = rootView.findViewById(id);
      if (expandedIcon == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = rootView.findViewById(id);
      if (groupTitle == null) {
        break missingId;
      }

      // Any root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ItemGroupChangesBinding((RelativeLayout) rootView, expandedIcon, groupTitle);
    }
    // Reached only through a break, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
