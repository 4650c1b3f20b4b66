/*
 * Holds typed references to the search field, clear button and search icon of a layout that is
 * inflated straight into a caller's parent. inflate adds the views to the parent and binds the
 * parent itself. The parent therefore becomes the root. bind finds the three views by id and
 * throws, naming the first missing one, if any is absent.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

import java.util.Objects;

public final class LayoutSearchViewBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageButton ibClear;

  @NonNull
  public final ImageView ivSearch;

  private LayoutSearchViewBinding(@NonNull View rootView, @NonNull EditText etSearch,
      @NonNull ImageButton ibClear, @NonNull ImageView ivSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ibClear = ibClear;
    this.ivSearch = ivSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added into it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_search_view, parent);
    // Binding the parent means lookups search every view under it, not only the ones just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static LayoutSearchViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order is et_search, ib_clear, iv_search: if only iv_search is missing, id is R.id.iv_search
    // at the break.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ib_clear;
      ImageButton ibClear = rootView.findViewById(id);
      if (ibClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      return new LayoutSearchViewBinding(rootView, etSearch, ibClear, ivSearch);
    }
    // The thrown message ends with the id's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
