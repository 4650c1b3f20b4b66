/*
 * Binds the item_inventory layout to typed fields: two guidelines, an unread-messages image, a
 * picture, name and plan text views, a color bar and the ConstraintLayout root. inflate creates
 * the tree and passes it to bind. bind finds each child by ID and builds the instance only when
 * all are present. The root is held twice, as rootView and as vgRoot, so both fields point to the
 * same object.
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

public final class ItemInventoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivHasUnreadMessages;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final ConstraintLayout vgRoot;

  @NonNull
  public final View viewColorBar;

  /**
   * rootView and vgRoot receive the same object from bind, so a change made through either field
   * shows in the other.
   */
  private ItemInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull ImageView ivHasUnreadMessages, @NonNull ImageView ivPicture, @NonNull TextView tvName,
      @NonNull TextView tvPlan, @NonNull ConstraintLayout vgRoot, @NonNull View viewColorBar) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.ivHasUnreadMessages = ivHasUnreadMessages;
    this.ivPicture = ivPicture;
    this.tvName = tvName;
    this.tvPlan = tvPlan;
    this.vgRoot = vgRoot;
    this.viewColorBar = viewColorBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInventoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups follow declaration order, so with both guideline_top and tv_plan missing, only
      // guideline_top is reported.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = rootView.findViewById(id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = rootView.findViewById(id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_has_unread_messages;
      ImageView ivHasUnreadMessages = rootView.findViewById(id);
      if (ivHasUnreadMessages == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = rootView.findViewById(id);
      if (tvPlan == null) {
        break missingId;
      }

      // vgRoot is not searched for: it is the root itself, so it cannot be missing and id is not
      // changed; a later failure at view_color_bar still reports view_color_bar. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout vgRoot = (ConstraintLayout) rootView;

      id = R.id.view_color_bar;
      // Typed as a plain View, so a child of any view class with this ID passes the check.
      View viewColorBar = rootView.findViewById(id);
      if (viewColorBar == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and vgRoot.
      return new ItemInventoryBinding((ConstraintLayout) rootView, guidelineBottom, guidelineTop,
          ivHasUnreadMessages, ivPicture, tvName, tvPlan, vgRoot, viewColorBar);
    }
    // id names the last lookup tried, which is the one that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
