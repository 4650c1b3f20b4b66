/*
 * Binds EditMessageChooseRecipientsFragment to a view supplied by the caller and puts twelve views
 * into the fragment's fields. Three checkboxes forward their new checked state to
 * onAnswersCheckChanged, onPublicCheckChanged and onSignatureCheckChanged, and the select-all text
 * forwards taps to onSelectAllClicked. Those four views are kept in private fields so that unbind,
 * after nulling the fragment's fields, can detach each listener in the matching form. There is no
 * one-argument constructor, so the caller must pass the fragment's inflated root view.
 */
package com.eldatro.schoolfox.presentation.screen.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

public class EditMessageChooseRecipientsFragment_ViewBinding implements Unbinder {
  private EditMessageChooseRecipientsFragment target;

  /**
   * The first three fields hold the checkboxes and the last holds the select-all text. Each is
   * kept only so unbind can reach that view again.
   */
  private View view7f0900da;

  private View view7f0900e2;

  private View view7f0900e3;

  private View view7f09051b;

  public EditMessageChooseRecipientsFragment_ViewBinding(
      final EditMessageChooseRecipientsFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.rvParticipants = Utils.findRequiredViewAsType(source, R.id.rv_participants, "field 'rvParticipants'", RecyclerView.class);
    // The view is fetched untyped, cast into cbAnswersEnabled, and then cast to CompoundButton to
    // attach the checked-change listener. Both casts act on the same instance.
    view = Utils.findRequiredView(source, R.id.cb_answers, "field 'cbAnswersEnabled' and method 'onAnswersCheckChanged'");
    target.cbAnswersEnabled = Utils.castView(view, R.id.cb_answers, "field 'cbAnswersEnabled'", CheckBox.class);
    view7f0900da = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Only the new checked state p1 is forwarded, and the button argument is dropped. The
      // listener is attached after lookup, so later state changes reach the fragment, including
      // programmatic setChecked calls that actually change the state.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAnswersCheckChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_public, "field 'cbPublicEnabled' and method 'onPublicCheckChanged'");
    target.cbPublicEnabled = Utils.castView(view, R.id.cb_public, "field 'cbPublicEnabled'", CheckBox.class);
    view7f0900e2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPublicCheckChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_signature, "field 'cbSignatureEnabled' and method 'onSignatureCheckChanged'");
    target.cbSignatureEnabled = Utils.castView(view, R.id.cb_signature, "field 'cbSignatureEnabled'", CheckBox.class);
    view7f0900e3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSignatureCheckChanged(p1);
      }
    });
    // The placeholder group and its texts come from the ids ll_placeholder, tv_empty_text1 and
    // tv_empty_text2, so the field names do not match the ids.
    target.vgPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_placeholder, "field 'vgPlaceholder'", ViewGroup.class);
    target.cvMessageSettings = Utils.findRequiredViewAsType(source, R.id.cv_message_settings, "field 'cvMessageSettings'", CardView.class);
    target.tvPlaceholderText1 = Utils.findRequiredViewAsType(source, R.id.tv_empty_text1, "field 'tvPlaceholderText1'", TextView.class);
    target.tvPlaceholderText2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_text2, "field 'tvPlaceholderText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onSelectAllClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    view7f09051b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClicked();
      }
    });
    // viewDivider is looked up without a type, so any view with the divider id is accepted.
    target.viewDivider = Utils.findRequiredView(source, R.id.divider, "field 'viewDivider'");
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EditMessageChooseRecipientsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared before the listeners are removed. The checkbox listeners
    // must be detached through CompoundButton casts because the stored fields are typed as View.
    target.toolbar = null;
    target.rvParticipants = null;
    target.cbAnswersEnabled = null;
    target.cbPublicEnabled = null;
    target.cbSignatureEnabled = null;
    target.vgPlaceholder = null;
    target.cvMessageSettings = null;
    target.tvPlaceholderText1 = null;
    target.tvPlaceholderText2 = null;
    target.tvSelectAll = null;
    target.viewDivider = null;
    target.swRefresh = null;

    ((CompoundButton) view7f0900da).setOnCheckedChangeListener(null);
    view7f0900da = null;
    ((CompoundButton) view7f0900e2).setOnCheckedChangeListener(null);
    view7f0900e2 = null;
    ((CompoundButton) view7f0900e3).setOnCheckedChangeListener(null);
    view7f0900e3 = null;
    // Clearing this click listener removes the last object in this binding that still refers to
    // the fragment through the captured target.
    view7f09051b.setOnClickListener(null);
    view7f09051b = null;
  }
}
