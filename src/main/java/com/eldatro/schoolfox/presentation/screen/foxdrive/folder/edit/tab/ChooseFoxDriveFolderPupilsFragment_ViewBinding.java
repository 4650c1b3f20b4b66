/*
 * Connects the pupils tab of the folder participant chooser to its layout. The tab holds a
 * participant list, three radio buttons for full, read-only and submission access, a placeholder
 * with two texts, a select-all label and a divider. Each radio button and the select-all label is
 * stored in a fragment field and also given a debounced click listener that forwards to a fragment
 * method. unbind clears all nine fields, then detaches the four listeners through views kept
 * privately here, and it throws if run a second time.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.tab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.eldatro.schoolfox.R;

public final class ChooseFoxDriveFolderPupilsFragment_ViewBinding implements Unbinder {
  private ChooseFoxDriveFolderPupilsFragment target;

  /**
   * This and the next three fields mirror the clickable views. They let unbind remove listeners
   * after the fragment's own fields are nulled.
   */
  private View fullAccessView;

  private View readOnlyView;

  private View submissionView;

  private View selectAllView;

  public ChooseFoxDriveFolderPupilsFragment_ViewBinding(
      final ChooseFoxDriveFolderPupilsFragment target, View source) {
    this.target = target;

    View view;
    target.rvParticipants = Utils.findRequiredViewAsType(source, R.id.rv_participants, "field 'rvParticipants'", RecyclerView.class);
    // The view is looked up once and reused for both the field and the listener. castView throws
    // if the view with this id is not a MaterialRadioButton.
    view = Utils.findRequiredView(source, R.id.rb_full_access, "field 'rbFullAccess' and method 'onFullAccessClicked'");
    target.rbFullAccess = Utils.castView(view, R.id.rb_full_access, "field 'rbFullAccess'", MaterialRadioButton.class);
    fullAccessView = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a quick
    // double tap calls onFullAccessClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullAccessClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_read_only, "field 'rbReadOnlyAccess' and method 'onReadOnlyClicked'");
    target.rbReadOnlyAccess = Utils.castView(view, R.id.rb_read_only, "field 'rbReadOnlyAccess'", MaterialRadioButton.class);
    readOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadOnlyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_submission, "field 'rbSubmissionAccess' and method 'onSubmissionClicked'");
    target.rbSubmissionAccess = Utils.castView(view, R.id.rb_submission, "field 'rbSubmissionAccess'", MaterialRadioButton.class);
    submissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmissionClicked();
      }
    });
    // The placeholder and its two texts are bound without listeners; only the fragment decides
    // when they are shown.
    target.llPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_placeholder, "field 'llPlaceholder'", LinearLayout.class);
    target.tvPlaceholderText1 = Utils.findRequiredViewAsType(source, R.id.tv_empty_text1, "field 'tvPlaceholderText1'", TextView.class);
    target.tvPlaceholderText2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_text2, "field 'tvPlaceholderText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onSelectAllClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClicked();
      }
    });
    // Fetched as a plain View, so any view type with this id is accepted.
    target.viewDivider = Utils.findRequiredView(source, R.id.divider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    ChooseFoxDriveFolderPupilsFragment target = this.target;
    // Clearing target first means a second unbind throws here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvParticipants = null;
    target.rbFullAccess = null;
    target.rbReadOnlyAccess = null;
    target.rbSubmissionAccess = null;
    target.llPlaceholder = null;
    target.tvPlaceholderText1 = null;
    target.tvPlaceholderText2 = null;
    target.tvSelectAll = null;
    target.viewDivider = null;

    // Listeners are removed through the retained views rather than the fragment fields, which were
    // nulled just above.
    fullAccessView.setOnClickListener(null);
    fullAccessView = null;
    readOnlyView.setOnClickListener(null);
    readOnlyView = null;
    submissionView.setOnClickListener(null);
    submissionView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
