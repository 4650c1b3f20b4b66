/*
 * Fills the absences list, pull-to-refresh and empty-state fields of an AbsencesListFragment from
 * the fragment's root view. unbind nulls them so the fragment keeps no views after its layout is
 * gone, and a second unbind throws.
 */
package com.eldatro.schoolfox.presentation.screen.pupilsabsences.tabs.absences;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views of AbsencesListFragment; unbinding twice throws.
 */
public final class AbsencesListFragment_ViewBinding implements Unbinder {
  private AbsencesListFragment target;

  public AbsencesListFragment_ViewBinding(final AbsencesListFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view has another type.
    target.rvAbsences = Utils.findRequiredViewAsType(source, R.id.rv_absences, "field 'rvAbsences'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh_absences, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.vgEmptyView = Utils.findRequiredViewAsType(source, R.id.vg_empty_view, "field 'vgEmptyView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AbsencesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAbsences = null;
    target.srlRefresh = null;
    target.vgEmptyView = null;
  }
}
