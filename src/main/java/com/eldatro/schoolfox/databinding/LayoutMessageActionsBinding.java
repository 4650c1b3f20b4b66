/*
 * Holds typed references to the views of the message actions layout, which is inflated straight
 * into a caller's parent rather than built as a standalone tree. inflate adds the layout's views
 * to the parent and then hands that parent to bind. bind looks up each required view by id and
 * either builds the binding or throws, naming the first id it could not find. The parent therefore
 * becomes the binding's root, and every field is set once in the constructor and never reassigned.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

import java.util.Objects;

public final class LayoutMessageActionsBinding implements ViewBinding {
  /**
   * This is the view that bind was called with; after inflate it is the caller's parent, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flLeft;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final RelativeLayout rlAttendancesList;

  @NonNull
  public final RelativeLayout rlDoneMessage;

  @NonNull
  public final RelativeLayout rlSignaturesList;

  @NonNull
  public final RelativeLayout rlTodoMessage;

  @NonNull
  public final TextView tvLabelAttendance;

  @NonNull
  public final TextView tvLabelDone;

  @NonNull
  public final TextView tvLabelSignatures;

  @NonNull
  public final TextView tvLabelTodo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutMessageActionsBinding(@NonNull View rootView, @NonNull FrameLayout flLeft,
      @NonNull FrameLayout flRight, @NonNull LinearLayout llActions,
      @NonNull RelativeLayout rlAttendancesList, @NonNull RelativeLayout rlDoneMessage,
      @NonNull RelativeLayout rlSignaturesList, @NonNull RelativeLayout rlTodoMessage,
      @NonNull TextView tvLabelAttendance, @NonNull TextView tvLabelDone,
      @NonNull TextView tvLabelSignatures, @NonNull TextView tvLabelTodo) {
    this.rootView = rootView;
    this.flLeft = flLeft;
    this.flRight = flRight;
    this.llActions = llActions;
    this.rlAttendancesList = rlAttendancesList;
    this.rlDoneMessage = rlDoneMessage;
    this.rlSignaturesList = rlSignaturesList;
    this.rlTodoMessage = rlTodoMessage;
    this.tvLabelAttendance = tvLabelAttendance;
    this.tvLabelDone = tvLabelDone;
    this.tvLabelSignatures = tvLabelSignatures;
    this.tvLabelTodo = tvLabelTodo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageActionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added into it; a null parent fails
    // here with the message "parent" rather than somewhere inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // Two-argument inflate attaches the inflated views to parent, so the return value is not
    // needed and the views are reached through parent instead.
    inflater.inflate(R.layout.layout_message_actions, parent);
    // Binding the parent makes the lookups search every view under parent, not only the ones just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static LayoutMessageActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The views are checked in a fixed order, and id always holds the one just tried: if fl_left
    // and fl_right exist but ll_actions does not, the break leaves id equal to R.id.ll_actions and
    // the remaining eight lookups never run.
    missingId: {
      id = R.id.fl_left;
      FrameLayout flLeft = rootView.findViewById(id);
      if (flLeft == null) {
        break missingId;
      }

      id = R.id.fl_right;
      FrameLayout flRight = rootView.findViewById(id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.ll_actions;
      LinearLayout llActions = rootView.findViewById(id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.rl_attendances_list;
      RelativeLayout rlAttendancesList = rootView.findViewById(id);
      if (rlAttendancesList == null) {
        break missingId;
      }

      id = R.id.rl_done_message;
      RelativeLayout rlDoneMessage = rootView.findViewById(id);
      if (rlDoneMessage == null) {
        break missingId;
      }

      id = R.id.rl_signatures_list;
      RelativeLayout rlSignaturesList = rootView.findViewById(id);
      if (rlSignaturesList == null) {
        break missingId;
      }

      id = R.id.rl_todo_message;
      RelativeLayout rlTodoMessage = rootView.findViewById(id);
      if (rlTodoMessage == null) {
        break missingId;
      }

      id = R.id.tv_label_attendance;
      TextView tvLabelAttendance = rootView.findViewById(id);
      if (tvLabelAttendance == null) {
        break missingId;
      }

      id = R.id.tv_label_done;
      TextView tvLabelDone = rootView.findViewById(id);
      if (tvLabelDone == null) {
        break missingId;
      }

      id = R.id.tv_label_signatures;
      TextView tvLabelSignatures = rootView.findViewById(id);
      if (tvLabelSignatures == null) {
        break missingId;
      }

      id = R.id.tv_label_todo;
      TextView tvLabelTodo = rootView.findViewById(id);
      if (tvLabelTodo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so none of the non-null fields can be
      // null.
      return new LayoutMessageActionsBinding(rootView, flLeft, flRight, llActions, rlAttendancesList,
          rlDoneMessage, rlSignaturesList, rlTodoMessage, tvLabelAttendance, tvLabelDone,
          tvLabelSignatures, tvLabelTodo);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException at bind time instead of on a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
