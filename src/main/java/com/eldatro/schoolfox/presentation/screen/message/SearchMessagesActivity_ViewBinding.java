/*
 * Looks up nine required views of SearchMessagesActivity's layout and assigns them to the
 * activity's fields: two lists, a search view, a tab bar, layout containers and two image buttons.
 * unbind nulls the same nine fields. No listeners are set here.
 */
package com.eldatro.schoolfox.presentation.screen.message;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.CustomSearchView;

public final class SearchMessagesActivity_ViewBinding implements Unbinder {
  private SearchMessagesActivity target;

  /**
   * Searches from the decor view, so the content view must already be set. If any of the nine ids
   * is missing, construction fails with an IllegalStateException naming the field.
   */
  public SearchMessagesActivity_ViewBinding(SearchMessagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchMessagesActivity_ViewBinding(SearchMessagesActivity target, View source) {
    this.target = target;

    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    // csvSearch must be the app's CustomSearchView rather than another view type, or the cast
    // check throws.
    target.csvSearch = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csvSearch'", CustomSearchView.class);
    target.ibClear = Utils.findRequiredViewAsType(source, R.id.ib_clear, "field 'ibClear'", ImageButton.class);
    target.tlSearchResultTabs = Utils.findRequiredViewAsType(source, R.id.tl_search_result_tabs, "field 'tlSearchResultTabs'", TabLayout.class);
    target.clFilter = Utils.findRequiredViewAsType(source, R.id.cl_filter, "field 'clFilter'", ConstraintLayout.class);
    // clRoot is read from cl_search_root and appBarLayout from apl_search, so these ids differ
    // from the field names.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_search_root, "field 'clRoot'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.apl_search, "field 'appBarLayout'", AppBarLayout.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // A second unbind call finds target null and throws, so the owner must call it only once per
    // binding.
    SearchMessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFilter = null;
    target.rvSearchResult = null;
    target.csvSearch = null;
    target.ibClear = null;
    target.tlSearchResultTabs = null;
    target.clFilter = null;
    target.clRoot = null;
    target.appBarLayout = null;
    target.ibBack = null;
  }
}
