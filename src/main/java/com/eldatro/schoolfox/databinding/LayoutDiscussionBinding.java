/*
 * Binds a layout with a ConstraintLayout root to ten typed fields. Nine are found by ID, and
 * clRoot is taken from the root itself. inflate builds a detached root and attaches it only on
 * request. bind performs the lookups in a fixed order and throws a NullPointerException naming the
 * first absent ID. Because all fields are final and set once, a binding stays tied to the one
 * hierarchy it was created from.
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
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class LayoutDiscussionBinding implements ViewBinding {
  /**
   * Same object as clRoot. Typing it as ConstraintLayout lets getRoot callers use it without a
   * cast.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout clRoot;

  @NonNull public final ImageView ivAttachmentsIcon;

  @NonNull public final ImageView ivMessagesIcon;

  @NonNull public final ImageView ivParticipantsIcon;

  @NonNull public final TextView tvAttachmentsCount;

  @NonNull public final TextView tvDate;

  @NonNull public final TextView tvDiscussionContent;

  @NonNull public final TextView tvDiscussionTopic;

  @NonNull public final TextView tvMessagesCount;

  @NonNull public final TextView tvParticipantsCount;

  /**
   * Every argument arrives already non-null from bind, which is the only caller.
   */
  private LayoutDiscussionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivAttachmentsIcon,
      @NonNull ImageView ivMessagesIcon, @NonNull ImageView ivParticipantsIcon,
      @NonNull TextView tvAttachmentsCount, @NonNull TextView tvDate,
      @NonNull TextView tvDiscussionContent, @NonNull TextView tvDiscussionTopic,
      @NonNull TextView tvMessagesCount, @NonNull TextView tvParticipantsCount) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivAttachmentsIcon = ivAttachmentsIcon;
    this.ivMessagesIcon = ivMessagesIcon;
    this.ivParticipantsIcon = ivParticipantsIcon;
    this.tvAttachmentsCount = tvAttachmentsCount;
    this.tvDate = tvDate;
    this.tvDiscussionContent = tvDiscussionContent;
    this.tvDiscussionTopic = tvDiscussionTopic;
    this.tvMessagesCount = tvMessagesCount;
    this.tvParticipantsCount = tvParticipantsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscussionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached, and its root has no layout params from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiscussionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. Attachment, when requested, happens through the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_discussion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiscussionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root doubles as clRoot, so bind needs a ConstraintLayout root. Any other root type
      // fails here with ClassCastException before any ID lookup runs.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_attachments_icon;
      ImageView ivAttachmentsIcon = rootView.findViewById(id);
      if (ivAttachmentsIcon == null) {
        break missingId;
      }

      id = R.id.iv_messages_icon;
      ImageView ivMessagesIcon = rootView.findViewById(id);
      if (ivMessagesIcon == null) {
        break missingId;
      }

      id = R.id.iv_participants_icon;
      ImageView ivParticipantsIcon = rootView.findViewById(id);
      if (ivParticipantsIcon == null) {
        break missingId;
      }

      id = R.id.tv_attachments_count;
      TextView tvAttachmentsCount = rootView.findViewById(id);
      if (tvAttachmentsCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_discussion_content;
      TextView tvDiscussionContent = rootView.findViewById(id);
      if (tvDiscussionContent == null) {
        break missingId;
      }

      id = R.id.tv_discussion_topic;
      TextView tvDiscussionTopic = rootView.findViewById(id);
      if (tvDiscussionTopic == null) {
        break missingId;
      }

      id = R.id.tv_messages_count;
      TextView tvMessagesCount = rootView.findViewById(id);
      if (tvMessagesCount == null) {
        break missingId;
      }

      id = R.id.tv_participants_count;
      TextView tvParticipantsCount = rootView.findViewById(id);
      if (tvParticipantsCount == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, and both casts yield the same object
      // stored in clRoot.
      return new LayoutDiscussionBinding((ConstraintLayout) rootView, clRoot, ivAttachmentsIcon,
          ivMessagesIcon, ivParticipantsIcon, tvAttachmentsCount, tvDate, tvDiscussionContent,
          tvDiscussionTopic, tvMessagesCount, tvParticipantsCount);
    }
    // Example: if a layout lacks tv_date, the three icon lookups and tv_attachments_count succeed.
    // The break then leaves id at R.id.tv_date, and that resource name is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
