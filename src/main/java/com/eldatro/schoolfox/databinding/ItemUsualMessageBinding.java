/*
 * Binds the item_usual_message list item layout, whose root is a SwipeLayout, to typed fields for
 * a content container, two swipe indicator images, two status images and six text views. Both
 * inflate overloads create the root from the layout and pass it to bind, and bind can also be
 * given a view inflated elsewhere. bind finds each child by id in a fixed order. The first one not
 * found ends the lookup with a NullPointerException that names that id, so a partly bound object
 * is never built. The root itself also serves as slSwipe; it is not looked up.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.eldatro.schoolfox.R;

public final class ItemUsualMessageBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ConstraintLayout clMessageItem;

  @NonNull
  public final ImageView ivSwipeIndicatorLeft;

  @NonNull
  public final ImageView ivSwipeIndicatorRight;

  @NonNull
  public final ImageView ivTitleMessageStatus;

  @NonNull
  public final ImageView ivTopicMessageStatus;

  /**
   * This is not a child view: bind stores the root view here, so any change made to the swipe
   * layout through this field affects the whole item.
   */
  @NonNull
  public final SwipeLayout slSwipe;

  @NonNull
  public final AppCompatTextView tvAnswers;

  @NonNull
  public final AppCompatTextView tvAttendances;

  @NonNull
  public final AppCompatTextView tvMessageTopic;

  @NonNull
  public final AppCompatTextView tvSignatures;

  @NonNull
  public final AppCompatTextView tvTimestamp;

  @NonNull
  public final AppCompatTextView tvUsersInfo;

  /**
   * The constructor is private, so instances come only from bind, which guarantees that every
   * argument is non-null.
   */
  private ItemUsualMessageBinding(@NonNull SwipeLayout rootView,
      @NonNull ConstraintLayout clMessageItem, @NonNull ImageView ivSwipeIndicatorLeft,
      @NonNull ImageView ivSwipeIndicatorRight, @NonNull ImageView ivTitleMessageStatus,
      @NonNull ImageView ivTopicMessageStatus, @NonNull SwipeLayout slSwipe,
      @NonNull AppCompatTextView tvAnswers, @NonNull AppCompatTextView tvAttendances,
      @NonNull AppCompatTextView tvMessageTopic, @NonNull AppCompatTextView tvSignatures,
      @NonNull AppCompatTextView tvTimestamp, @NonNull AppCompatTextView tvUsersInfo) {
    this.rootView = rootView;
    this.clMessageItem = clMessageItem;
    this.ivSwipeIndicatorLeft = ivSwipeIndicatorLeft;
    this.ivSwipeIndicatorRight = ivSwipeIndicatorRight;
    this.ivTitleMessageStatus = ivTitleMessageStatus;
    this.ivTopicMessageStatus = ivTopicMessageStatus;
    this.slSwipe = slSwipe;
    this.tvAnswers = tvAnswers;
    this.tvAttendances = tvAttendances;
    this.tvMessageTopic = tvMessageTopic;
    this.tvSignatures = tvSignatures;
    this.tvTimestamp = tvTimestamp;
    this.tvUsersInfo = tvUsersInfo;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUsualMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from any container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUsualMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the root take layout parameters
    // sized for parent. The add is left to the explicit call below.
    View root = inflater.inflate(R.layout.item_usual_message, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsualMessageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // Each findViewById searches the root and all of its descendants, and returns null when no
      // view carries the id.
      id = R.id.cl_message_item;
      ConstraintLayout clMessageItem = rootView.findViewById(id);
      if (clMessageItem == null) {
        break missingId;
      }

      id = R.id.iv_swipe_indicator_left;
      ImageView ivSwipeIndicatorLeft = rootView.findViewById(id);
      if (ivSwipeIndicatorLeft == null) {
        break missingId;
      }

      id = R.id.iv_swipe_indicator_right;
      ImageView ivSwipeIndicatorRight = rootView.findViewById(id);
      if (ivSwipeIndicatorRight == null) {
        break missingId;
      }

      id = R.id.iv_title_message_status;
      ImageView ivTitleMessageStatus = rootView.findViewById(id);
      if (ivTitleMessageStatus == null) {
        break missingId;
      }

      id = R.id.iv_topic_message_status;
      ImageView ivTopicMessageStatus = rootView.findViewById(id);
      if (ivTopicMessageStatus == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a SwipeLayout fails here
      // with a ClassCastException before the remaining text views are checked.
      SwipeLayout slSwipe = (SwipeLayout) rootView;

      id = R.id.tv_answers;
      AppCompatTextView tvAnswers = rootView.findViewById(id);
      if (tvAnswers == null) {
        break missingId;
      }

      id = R.id.tv_attendances;
      AppCompatTextView tvAttendances = rootView.findViewById(id);
      if (tvAttendances == null) {
        break missingId;
      }

      id = R.id.tv_message_topic;
      AppCompatTextView tvMessageTopic = rootView.findViewById(id);
      if (tvMessageTopic == null) {
        break missingId;
      }

      id = R.id.tv_signatures;
      AppCompatTextView tvSignatures = rootView.findViewById(id);
      if (tvSignatures == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      AppCompatTextView tvTimestamp = rootView.findViewById(id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tv_users_info;
      AppCompatTextView tvUsersInfo = rootView.findViewById(id);
      if (tvUsersInfo == null) {
        break missingId;
      }

      return new ItemUsualMessageBinding((SwipeLayout) rootView, clMessageItem,
          ivSwipeIndicatorLeft, ivSwipeIndicatorRight, ivTitleMessageStatus, ivTopicMessageStatus,
          slSwipe, tvAnswers, tvAttendances, tvMessageTopic, tvSignatures, tvTimestamp, tvUsersInfo
          );
    }
    // For example, a layout without tv_users_info yields "Missing required view with ID:
    // com.eldatro.schoolfox:id/tv_users_info".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
