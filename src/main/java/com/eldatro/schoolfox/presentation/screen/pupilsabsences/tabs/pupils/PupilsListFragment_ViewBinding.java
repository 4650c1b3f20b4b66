/*
 * Fills the pupils list, pull-to-refresh and two-line empty-state fields of a PupilsListFragment
 * from its root view, with no listeners; unbind nulls the same five fields and throws on a second
 * call.
 */
package com.eldatro.schoolfox.presentation.screen.pupilsabsences.tabs.pupils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views of PupilsListFragment; unbinding twice throws.
 */
public final class PupilsListFragment_ViewBinding implements Unbinder {
  private PupilsListFragment target;

  public PupilsListFragment_ViewBinding(final PupilsListFragment target, View source) {
    this.target = target;

    target.rvPupils = Utils.findRequiredViewAsType(source, R.id.rv_pupils, "field 'rvPupils'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh_pupils, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.tvEmptyText1 = Utils.findRequiredViewAsType(source, R.id.tv_empty_text1, "field 'tvEmptyText1'", TextView.class);
    target.tvEmptyText2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_text2, "field 'tvEmptyText2'", TextView.class);
    // vg_empty_view is searched for only under this source, so the same id in
    // AbsencesListFragment's layout does not clash as long as each fragment passes its own root.
    target.vgEmptyView = Utils.findRequiredViewAsType(source, R.id.vg_empty_view, "field 'vgEmptyView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PupilsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, which is what makes the next unbind throw.
    this.target = null;

    target.rvPupils = null;
    target.srlRefresh = null;
    target.tvEmptyText1 = null;
    target.tvEmptyText2 = null;
    target.vgEmptyView = null;
  }
}
