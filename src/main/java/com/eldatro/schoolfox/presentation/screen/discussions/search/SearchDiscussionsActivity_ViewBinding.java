/*
 * Connects the discussion search activity to its layout. The constructor finds four views by id
 * and stores them in the activity's fields: the refresh layout, the result list, the search view
 * and the clear button. It also gives the back button a debounced click listener that calls
 * onBackClicked. unbind undoes all of this, and a second call on the same binding throws.
 */
package com.eldatro.schoolfox.presentation.screen.discussions.search;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.CustomSearchView;

public final class SearchDiscussionsActivity_ViewBinding implements Unbinder {
  private SearchDiscussionsActivity target;

  /**
   * Only this binding keeps the back button, since the activity has no field for it; unbind needs
   * it to detach the listener.
   */
  private View ibBackView;

  public SearchDiscussionsActivity_ViewBinding(SearchDiscussionsActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDiscussionsActivity_ViewBinding(final SearchDiscussionsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from the source view or the view is
    // not of the given class. The quoted text names the field in that error.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh_search_result, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    target.csvSearch = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csvSearch'", CustomSearchView.class);
    target.ibClear = Utils.findRequiredViewAsType(source, R.id.ib_clear, "field 'ibClear'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchDiscussionsActivity target = this.target;
    // Nulling target right after the check makes a repeated unbind fail here, before it touches
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.rvSearchResult = null;
    target.csvSearch = null;
    target.ibClear = null;

    // The listener is removed through the retained view because the activity holds no reference to
    // the back button.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
