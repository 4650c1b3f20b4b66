/*
 * Binds RelationshipFragment's toolbar, relationship container, pupil name and label texts, and
 * two CustomSpinners from the given root. The continue button is stored and also calls
 * onContinueClicked through a debounced listener. unbind nulls all eight fragment fields and
 * removes that listener, and it may run only once.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.view.CustomSpinner;

public final class RelationshipFragment_ViewBinding implements Unbinder {
  private RelationshipFragment target;

  private View view2131296345;

  /**
   * The caller passes the fragment's inflated view; all lookups search only within it.
   */
  public RelationshipFragment_ViewBinding(final RelationshipFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // vg_relationship only has to be some ViewGroup; any container type in the layout passes the
    // check.
    target.vgRelationship = Utils.findRequiredViewAsType(source, R.id.vg_relationship, "field 'vgRelationship'", ViewGroup.class);
    target.tvPupilName = Utils.findRequiredViewAsType(source, R.id.tv_pupil_name, "field 'tvPupilName'", TextView.class);
    // relationship_text and confirmation_text have no prefix, unlike the other ids, so a layout
    // rename must update these exact ids.
    target.tvRelationshipText = Utils.findRequiredViewAsType(source, R.id.relationship_text, "field 'tvRelationshipText'", TextView.class);
    target.tvConfirmationText = Utils.findRequiredViewAsType(source, R.id.confirmation_text, "field 'tvConfirmationText'", TextView.class);
    // Both spinners must be CustomSpinner views, or binding throws during construction.
    target.csRelationship = Utils.findRequiredViewAsType(source, R.id.relationship_select, "field 'csRelationship'", CustomSpinner.class);
    target.csConfirmation = Utils.findRequiredViewAsType(source, R.id.confirmation_select, "field 'csConfirmation'", CustomSpinner.class);
    View view;
    // A single lookup serves both the btnContinue field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    // Stored apart from btnContinue because unbind nulls that field before it clears this
    // listener.
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RelationshipFragment target = this.target;
    // target is the bound flag, so a repeated unbind throws before anything else changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the released views be collected even while the fragment stays alive.
    target.toolbar = null;
    target.vgRelationship = null;
    target.tvPupilName = null;
    target.tvRelationshipText = null;
    target.tvConfirmationText = null;
    target.csRelationship = null;
    target.csConfirmation = null;
    target.btnContinue = null;

    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
