/*
 * Fills the top text, name inputs, toolbar and title spinner of an EnterNameFragment from its root
 * view, and sends complete-button clicks to onContinueClicked. unbind nulls the six fields and
 * detaches the listener. It throws on a second call because it clears the stored target first.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps.entername;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.view.CustomEditText;
import com.eldatro.schoolfox.presentation.view.CustomSpinner;

/**
 * Binds the views and click handlers of EnterNameFragment; unbinding twice throws.
 */
public final class EnterNameFragment_ViewBinding implements Unbinder {
  private EnterNameFragment target;

  /**
   * Held only so unbind can detach the click listener, which captures the fragment.
   */
  private View viewBtnComplete;

  public EnterNameFragment_ViewBinding(final EnterNameFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if its id is
    // missing from source or the view has another type.
    target.tvTopText = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'tvTopText'", TextView.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", CustomEditText.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", CustomEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.csTitle = Utils.findRequiredViewAsType(source, R.id.cs_title, "field 'csTitle'", CustomSpinner.class);
    // The complete button's id is btn_complete, but its handler is onContinueClicked; the
    // debouncing listener lets a fast double tap reach it only once.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onContinueClicked'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    viewBtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EnterNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopText = null;
    target.btnComplete = null;
    target.etLastName = null;
    target.etFirstName = null;
    target.toolbar = null;
    target.csTitle = null;

    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
  }
}
