/*
 * Links the two TextViews of a pupil row to the holder's fields by their ids, and unbind clears
 * those fields again.
 */
package com.eldatro.schoolfox.presentation.adapter.pupils;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/** Butter Knife view binding for {@code PupilsAdapter.PupilViewHolder}; unbinding twice throws. */
public final class PupilsAdapter$PupilViewHolder_ViewBinding implements Unbinder {
  private PupilsAdapter.PupilViewHolder target;

  public PupilsAdapter$PupilViewHolder_ViewBinding(PupilsAdapter.PupilViewHolder target, View view) {
    this.target = target;
    // Throws at once if the view with this id is missing or is not a TextView. The quoted text
    // names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvParentsCount = Utils.findRequiredViewAsType(view, R.id.tv_parents_count, "field 'tvParentsCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PupilsAdapter.PupilViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // The target is cleared before the fields, so a second unbind reaches the guard above.
    this.target = null;

    target.tvName = null;
    target.tvParentsCount = null;
  }
}
