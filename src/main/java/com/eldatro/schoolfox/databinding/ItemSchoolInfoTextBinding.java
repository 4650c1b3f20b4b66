/*
 * Wraps an inflated item_school_info_text layout and keeps direct references to its card, title
 * icon, title text and body text, so callers don't have to look them up again. Both inflate
 * methods inflate the layout and pass its root to bind, and callers may also call bind on a root
 * they inflated themselves. bind resolves each child by id in a fixed order and stops at the first
 * one that is absent. Because the constructor is private and is reached only after every lookup
 * succeeds, each instance holds all four references.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ItemSchoolInfoTextBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the given view to ConstraintLayout, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvText;

  @NonNull
  public final ImageView ivTitleIcon;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private ItemSchoolInfoTextBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvText,
      @NonNull ImageView ivTitleIcon, @NonNull TextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvText = cvText;
    this.ivTitleIcon = ivTitleIcon;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSchoolInfoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, which lets LayoutInflater build
   * layout params that suit the parent without adding the view to it. The view is added afterwards
   * only when attachToParent is true, so parent must be non-null in that case.
   */
  @NonNull
  public static ItemSchoolInfoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_school_info_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchoolInfoTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block and skips construction, landing on the
    // throwing code below it.
    missingId: {
      id = R.id.cv_text;
      CardView cvText = (CardView) rootView.findViewById(id);
      if (cvText == null) {
        break missingId;
      }

      id = R.id.iv_title_icon;
      ImageView ivTitleIcon = (ImageView) rootView.findViewById(id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSchoolInfoTextBinding((ConstraintLayout) rootView, cvText, ivTitleIcon, tvText,
          tvTitle);
    }
    // Converts the last id tried into its resource name, in the form package:id/entry, so the
    // message names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
