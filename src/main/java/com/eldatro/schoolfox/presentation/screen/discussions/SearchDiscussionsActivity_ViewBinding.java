/*
 * Wires SearchDiscussionsActivity's views to its fields and its back button to onBackClicked using
 * ButterKnife. The constructor looks up each view under the given root and stores it on the
 * activity. unbind later nulls those fields and detaches the click listener, and may run only once
 * per binding.
 */
package com.eldatro.schoolfox.presentation.screen.discussions;

import android.view.View;

import androidx.annotation.UiThread;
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
   * Kept so unbind can remove the click listener set on the back button.
   */
  private View view7f0901b6;

  /**
   * Uses the activity window's decor view as the root for every view lookup.
   */
  @UiThread
  public SearchDiscussionsActivity_ViewBinding(SearchDiscussionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDiscussionsActivity_ViewBinding(final SearchDiscussionsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and names the
    // field in the message.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh_search_result, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    target.csvSearch = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csvSearch'", CustomSearchView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackClicked'");
    view7f0901b6 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // quick repeated taps call onBackClicked only once.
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
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.rvSearchResult = null;
    target.csvSearch = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0901b6.setOnClickListener(null);
    view7f0901b6 = null;
  }
}
