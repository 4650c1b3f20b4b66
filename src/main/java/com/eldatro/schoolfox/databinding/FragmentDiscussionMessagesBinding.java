/*
 * Binds the discussion messages layout, whose root is a ConstraintLayout, to typed fields for its
 * send button, answer field, scroll-to-bottom button, progress frame, message list,
 * disabled-message text and divider. inflate feeds the new view tree to bind. bind resolves each
 * child by id and builds the binding only when all of them are present. Otherwise it throws with
 * the name of the first id it could not find. The root is stored twice, as rootView and as clRoot.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldatro.schoolfox.R;

public final class FragmentDiscussionMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnSend;

  /**
   * The same object as rootView: bind assigns the cast root here instead of searching for a child,
   * so anything done through clRoot acts on the layout root itself.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final FloatingActionButton fabScrollToBottom;

  @NonNull
  public final FrameLayout flProgressLayout;

  @NonNull
  public final RecyclerView rvDiscussionMessages;

  @NonNull
  public final AppCompatTextView tvDisabledMessage;

  @NonNull
  public final View viewDivider;

  /**
   * Private so that only bind, after its null checks, can create a binding.
   */
  private FragmentDiscussionMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnSend, @NonNull ConstraintLayout clRoot, @NonNull EditText etAnswer,
      @NonNull FloatingActionButton fabScrollToBottom, @NonNull FrameLayout flProgressLayout,
      @NonNull RecyclerView rvDiscussionMessages, @NonNull AppCompatTextView tvDisabledMessage,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.clRoot = clRoot;
    this.etAnswer = etAnswer;
    this.fabScrollToBottom = fabScrollToBottom;
    this.flProgressLayout = flProgressLayout;
    this.rvDiscussionMessages = rvDiscussionMessages;
    this.tvDisabledMessage = tvDisabledMessage;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussionMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscussionMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, reaches bind; attaching is
    // then done by hand when asked.
    View root = inflater.inflate(R.layout.fragment_discussion_messages, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussionMessagesBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      // btn_send is checked before the root is cast, so a missing send button is reported even if
      // the root type is also wrong.
      id = R.id.btn_send;
      ImageButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      // No lookup happens here and nothing can be missing, but the cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.et_answer;
      EditText etAnswer = rootView.findViewById(id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.fab_scroll_to_bottom;
      FloatingActionButton fabScrollToBottom = rootView.findViewById(id);
      if (fabScrollToBottom == null) {
        break missingId;
      }

      id = R.id.fl_progress_layout;
      FrameLayout flProgressLayout = rootView.findViewById(id);
      if (flProgressLayout == null) {
        break missingId;
      }

      id = R.id.rv_discussion_messages;
      RecyclerView rvDiscussionMessages = rootView.findViewById(id);
      if (rvDiscussionMessages == null) {
        break missingId;
      }

      id = R.id.tv_disabled_message;
      AppCompatTextView tvDisabledMessage = rootView.findViewById(id);
      if (tvDisabledMessage == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the very object already held in clRoot.
      return new FragmentDiscussionMessagesBinding((ConstraintLayout) rootView, btnSend, clRoot,
          etAnswer, fabScrollToBottom, flProgressLayout, rvDiscussionMessages, tvDisabledMessage,
          viewDivider);
    }
    // The name has the form package:id/entry, which points the message at the exact view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
