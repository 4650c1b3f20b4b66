/*
 * Wraps the discussion edit-content layout so callers get typed, non-null references to its twelve
 * child views and its LinearLayout root. Either inflate overload turns the layout resource into a
 * view tree and passes it to bind. A caller that already holds the view tree can call bind
 * directly. bind looks up every child by id once and stores it in a final field. The lookup fails
 * fast: if any id is absent, no binding is built and a NullPointerException names the missing
 * resource.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

public final class FragmentDiscussionEditContentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, the one view the ViewBinding contract exposes as the
   * whole layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTopic;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the group references,
   * so this one field can show or hide several views at once.
   */
  @NonNull
  public final Group gpEditMode;

  @NonNull
  public final ImageView ivParticipantsIcon;

  @NonNull
  public final LinearLayout llAddFile;

  @NonNull
  public final LinearLayout llDeleteDiscussion;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAddFile;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvTopicLabel;

  @NonNull
  public final View viewParticipantsDivider;

  @NonNull
  public final View viewTopicDivider;

  private FragmentDiscussionEditContentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull EditText etTopic, @NonNull Group gpEditMode,
      @NonNull ImageView ivParticipantsIcon, @NonNull LinearLayout llAddFile,
      @NonNull LinearLayout llDeleteDiscussion, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAddFile, @NonNull TextView tvParticipants, @NonNull TextView tvTopicLabel,
      @NonNull View viewParticipantsDivider, @NonNull View viewTopicDivider) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etTopic = etTopic;
    this.gpEditMode = gpEditMode;
    this.ivParticipantsIcon = ivParticipantsIcon;
    this.llAddFile = llAddFile;
    this.llDeleteDiscussion = llDeleteDiscussion;
    this.toolbar = toolbar;
    this.tvAddFile = tvAddFile;
    this.tvParticipants = tvParticipants;
    this.tvTopicLabel = tvTopicLabel;
    this.viewParticipantsDivider = viewParticipantsDivider;
    this.viewTopicDivider = viewTopicDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussionEditContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscussionEditContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because with true the inflater
    // would return the parent instead of the new root and bind would search the wrong view; the
    // parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_discussion_edit_content, parent, false);
    // A null parent with attachToParent true fails here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussionEditContentBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so a layout lacking both et_topic
      // and toolbar reports et_topic and never reaches the toolbar check.
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_topic;
      EditText etTopic = rootView.findViewById(id);
      if (etTopic == null) {
        break missingId;
      }

      id = R.id.gp_edit_mode;
      Group gpEditMode = rootView.findViewById(id);
      if (gpEditMode == null) {
        break missingId;
      }

      id = R.id.iv_participants_icon;
      ImageView ivParticipantsIcon = rootView.findViewById(id);
      if (ivParticipantsIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_file;
      LinearLayout llAddFile = rootView.findViewById(id);
      if (llAddFile == null) {
        break missingId;
      }

      id = R.id.ll_delete_discussion;
      LinearLayout llDeleteDiscussion = rootView.findViewById(id);
      if (llDeleteDiscussion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_file;
      TextView tvAddFile = rootView.findViewById(id);
      if (tvAddFile == null) {
        break missingId;
      }

      id = R.id.tv_participants;
      TextView tvParticipants = rootView.findViewById(id);
      if (tvParticipants == null) {
        break missingId;
      }

      id = R.id.tv_topic_label;
      TextView tvTopicLabel = rootView.findViewById(id);
      if (tvTopicLabel == null) {
        break missingId;
      }

      id = R.id.view_participants_divider;
      View viewParticipantsDivider = rootView.findViewById(id);
      if (viewParticipantsDivider == null) {
        break missingId;
      }

      id = R.id.view_topic_divider;
      View viewTopicDivider = rootView.findViewById(id);
      if (viewTopicDivider == null) {
        break missingId;
      }

      // The root is never looked up by id; this cast requires the layout's top element to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentDiscussionEditContentBinding((LinearLayout) rootView, etContent, etTopic,
          gpEditMode, ivParticipantsIcon, llAddFile, llDeleteDiscussion, toolbar, tvAddFile,
          tvParticipants, tvTopicLabel, viewParticipantsDivider, viewTopicDivider);
    }
    // Turns the numeric id into a resource name of the form package:id/entry, so the message says
    // which view is missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
