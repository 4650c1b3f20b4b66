/*
 * The constructor looks up nine views of a discussion row by id and expected type and assigns them
 * to the holder's fields in the order written. If a view is missing or of another type,
 * findRequiredViewAsType throws, and the fields after it stay unassigned. unbind drops the stored
 * target and sets every field it filled back to null, so the holder stops referencing the row.
 */
package com.eldatro.schoolfox.presentation.adapter.discussions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views of DiscussionsAdapter.DiscussionViewHolder; unbinding twice throws.
 */
public final class DiscussionsAdapter$DiscussionViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private DiscussionsAdapter.DiscussionViewHolder target;

  public DiscussionsAdapter$DiscussionViewHolder_ViewBinding(final DiscussionsAdapter.DiscussionViewHolder target, View source) {
    this.target = target;

    // The quoted field description goes into the exception message when the id is missing or the
    // view has another type.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_discussion_topic, "field 'tvTopic'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_discussion_content, "field 'tvContent'", TextView.class);
    target.tvParticipantsCount = Utils.findRequiredViewAsType(source, R.id.tv_participants_count, "field 'tvParticipantsCount'", TextView.class);
    target.tvMessagesCount = Utils.findRequiredViewAsType(source, R.id.tv_messages_count, "field 'tvMessagesCount'", TextView.class);
    target.tvAttachmentsCount = Utils.findRequiredViewAsType(source, R.id.tv_attachments_count, "field 'tvAttachmentsCount'", TextView.class);
    target.ivMessagesIcon = Utils.findRequiredViewAsType(source, R.id.iv_messages_icon, "field 'ivMessagesIcon'", ImageView.class);
    target.ivAttachmentsIcon = Utils.findRequiredViewAsType(source, R.id.iv_attachments_icon, "field 'ivAttachmentsIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiscussionsAdapter.DiscussionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws at the check above instead of
    // clearing twice.
    this.target = null;

    // Each field set in the constructor is nulled here, all nine of them.
    target.clRoot = null;
    target.tvTopic = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvParticipantsCount = null;
    target.tvMessagesCount = null;
    target.tvAttachmentsCount = null;
    target.ivMessagesIcon = null;
    target.ivAttachmentsIcon = null;
  }
}
