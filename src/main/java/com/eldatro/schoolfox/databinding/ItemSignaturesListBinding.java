/*
 * Binds an inflated item_signatures_list row and holds its ConstraintLayout root, the attendance
 * and signature icons, their FrameLayout holder, the signature info text and the user name text.
 * Both inflate overloads inflate the layout and hand the root to bind. bind looks up each child by
 * id and either builds the holder with all five references or throws, naming the first id it could
 * not find. The references are final and set once, so a holder stays tied to the view tree it was
 * bound to.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ItemSignaturesListBinding implements ViewBinding {
  /**
   * Root of the row, as returned by getRoot. bind casts the passed view to ConstraintLayout, so a
   * different root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attendanceIcon;

  @NonNull
  public final FrameLayout iconsContainer;

  @NonNull
  public final ImageView signatureIcon;

  @NonNull
  public final TextView signatureInfo;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ItemSignaturesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attendanceIcon, @NonNull FrameLayout iconsContainer,
      @NonNull ImageView signatureIcon, @NonNull TextView signatureInfo,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.attendanceIcon = attendanceIcon;
    this.iconsContainer = iconsContainer;
    this.signatureIcon = signatureIcon;
    this.signatureInfo = signatureInfo;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignaturesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignaturesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent. The explicit addView then attaches the view only on request, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_signatures_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignaturesListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order attendance_icon, icons_container, signature_icon, signature_info,
    // user_name. If both signature_icon and user_name are absent, for example, the error names
    // signature_icon, because the block exits at the first miss.
    missingId: {
      id = R.id.attendance_icon;
      ImageView attendanceIcon = (ImageView) rootView.findViewById(id);
      if (attendanceIcon == null) {
        break missingId;
      }

      id = R.id.icons_container;
      FrameLayout iconsContainer = (FrameLayout) rootView.findViewById(id);
      if (iconsContainer == null) {
        break missingId;
      }

      id = R.id.signature_icon;
      ImageView signatureIcon = (ImageView) rootView.findViewById(id);
      if (signatureIcon == null) {
        break missingId;
      }

      id = R.id.signature_info;
      TextView signatureInfo = (TextView) rootView.findViewById(id);
      if (signatureInfo == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = (TextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new ItemSignaturesListBinding((ConstraintLayout) rootView, attendanceIcon,
          iconsContainer, signatureIcon, signatureInfo, userName);
    }
    // At this point id still holds the id that failed, and its resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
