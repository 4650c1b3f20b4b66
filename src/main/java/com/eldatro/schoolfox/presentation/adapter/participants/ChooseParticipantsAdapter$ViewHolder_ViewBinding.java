/*
 * The constructor finds four views of a participant row (name, count, checkbox, quiet-hours text)
 * by id and expected type and stores them in the holder. The first failed lookup throws. unbind
 * drops the target and nulls all four fields.
 */
package com.eldatro.schoolfox.presentation.adapter.participants;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views of ChooseParticipantsAdapter.ViewHolder; unbinding twice throws.
 */
public final class ChooseParticipantsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private ChooseParticipantsAdapter.ViewHolder target;

  public ChooseParticipantsAdapter$ViewHolder_ViewBinding(final ChooseParticipantsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if tv_name is missing or is not a TextView; the quoted text names the field in that
    // message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
    target.tvQuietHours = Utils.findRequiredViewAsType(source, R.id.tv_quiet_hours, "field 'tvQuietHours'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseParticipantsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call stops at the check above.
    this.target = null;

    target.tvName = null;
    target.tvCount = null;
    target.cbChoose = null;
    target.tvQuietHours = null;
  }
}
