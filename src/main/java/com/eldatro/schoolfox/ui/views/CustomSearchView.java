/*
 * Search bar that inflates its own layout and reports query text to an optional listener. Each
 * text change is routed through a DebounceHandler built with 250. The text watcher is attached
 * only while the view is in a window, and on detach any pending attempt is cancelled. The clear
 * button either empties the field or, if it is already empty, fades the whole view out.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.utils.DebounceHandler;

public class CustomSearchView extends ConstraintLayout {

  private EditText etSearch;
  private OnQueryChangeListener onQueryChangeListener;
  /**
   * The 250 passed here sets the debounce interval for query updates.
   */
  private final DebounceHandler debounceHandler = new DebounceHandler(250);

  public interface OnQueryChangeListener {

    void onQueryChanged(String query);
  }

  public CustomSearchView(Context context) {
    super(context);
    init();
  }

  public CustomSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.layout_search_view, this);

    etSearch = findViewById(R.id.et_search);
    ImageButton ivClose = findViewById(R.id.ib_clear);

    // First press of clear empties the text. A press on an empty field hides the search bar.
    ivClose.setOnClickListener(v -> {
      if (etSearch.getText() != null) {
        if (etSearch.getText().toString().isEmpty()) {
          // The fade transition targets this view, so the change to GONE animates instead of
          // popping.
          TransitionManager.beginDelayedTransition(this, new Fade().addTarget(this));
          setVisibility(View.GONE);
        } else {
          etSearch.setText("");
        }
      }
    });
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Added on attach and removed on detach, so the watcher is registered once per attachment.
    etSearch.addTextChangedListener(textWatcher);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    etSearch.removeTextChangedListener(textWatcher);
    // Cancels a pending query callback, so the listener is not called after the view leaves the
    // window.
    debounceHandler.cancel();
  }

  private final TextWatcher textWatcher = new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
      // Queries are passed through the debounce handler instead of being reported on every
      // keystroke.
      debounceHandler.attempt(() -> {
        // Setting no listener is allowed. Changes are then dropped.
        if (onQueryChangeListener != null && s != null) {
          onQueryChangeListener.onQueryChanged(s.toString());
        }
      });
    }
  };

  public void setOnQueryChangeListener(OnQueryChangeListener onQueryChangeListener) {
    this.onQueryChangeListener = onQueryChangeListener;
  }

  /**
   * Exposes the inner field so callers can set focus, hints or text directly.
   */
  public EditText getSearchEditText() {
    return etSearch;
  }
}
