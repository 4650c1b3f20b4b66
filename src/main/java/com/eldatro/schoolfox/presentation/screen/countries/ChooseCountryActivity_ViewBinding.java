/*
 * Finds the refresh layout, list and toolbar of the country chooser screen under a root view and
 * stores them in the activity's fields, then sets them to null on unbind. A missing id or a wrong
 * view type raises an exception that names the field.
 */
package com.eldatro.schoolfox.presentation.screen.countries;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class ChooseCountryActivity_ViewBinding implements Unbinder {
  private ChooseCountryActivity target;

  public ChooseCountryActivity_ViewBinding(ChooseCountryActivity target) {
    // The decor view only holds the screen's views after the activity's layout is set, so call
    // this afterwards.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCountryActivity_ViewBinding(ChooseCountryActivity target, View source) {
    this.target = target;

    target.srlCountries = Utils.findRequiredViewAsType(source, R.id.srl_refresh_countries, "field 'srlCountries'", SwipeRefreshLayout.class);
    target.rvCountries = Utils.findRequiredViewAsType(source, R.id.rv_countries, "field 'rvCountries'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ChooseCountryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the view fields, so any later unbind call throws instead of
    // running again.
    this.target = null;

    target.srlCountries = null;
    target.rvCountries = null;
    target.toolbar = null;
  }
}
