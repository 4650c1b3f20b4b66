/*
 * Connects the event-content fragment's toolbar, topic and message fields, date labels and
 * template image to its fields, and routes input back to it. Text edits go to onTopicTextChanged
 * and onMessageTextChanged, and clicks on the template icon and both date rows go to their
 * handlers. Each view that gets a listener is also kept privately so unbind can detach exactly
 * what was added. unbind runs once; a second call throws.
 */
package com.eldatro.schoolfox.presentation.screen.message.event.step;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

public final class EditEventMessageContentFragment_ViewBinding implements Unbinder {
  private EditEventMessageContentFragment target;

  private View etTopicView;

  /**
   * The watcher instance is kept because a TextView holds a list of watchers, and removal needs
   * this exact object.
   */
  private TextWatcher etTopicTextWatcher;

  private View etMessageView;

  private TextWatcher etMessageTextWatcher;

  private View ivTemplateView;

  private View vgFromDateView;

  private View vgUntilDateView;

  public EditEventMessageContentFragment_ViewBinding(final EditEventMessageContentFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    // The view is fetched as a plain View so one reference both fills etTopic and carries the
    // watcher. The quoted text names the field and method in the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.et_topic, "field 'etTopic' and method 'onTopicTextChanged'");
    target.etTopic = Utils.castView(view, R.id.et_topic, "field 'etTopic'", EditText.class);
    etTopicView = view;
    // Only onTextChanged forwards, passing the whole current text. Programmatic setText also fires
    // it.
    etTopicTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTopicTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etTopicTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_message, "field 'etMessage' and method 'onMessageTextChanged'");
    target.etMessage = Utils.castView(view, R.id.et_message, "field 'etMessage'", EditText.class);
    etMessageView = view;
    etMessageTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onMessageTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etMessageTextWatcher);
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tvFromDate'", TextView.class);
    target.tvUntilDate = Utils.findRequiredViewAsType(source, R.id.tv_until_date, "field 'tvUntilDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_template, "field 'ivTemplate' and method 'onTemplateClicked'");
    target.ivTemplate = Utils.castView(view, R.id.iv_template, "field 'ivTemplate'", ImageView.class);
    ivTemplateView = view;
    // A debouncing listener ignores a click that comes right after another, so a quick double tap
    // reaches onTemplateClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTemplateClicked();
      }
    });
    // The date rows get only a click handler and no fragment field, so the fragment reaches them
    // solely through these callbacks.
    view = Utils.findRequiredView(source, R.id.vg_from_date, "method 'onFromDateClicked'");
    vgFromDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFromDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_until_date, "method 'onUntilDateClicked'");
    vgUntilDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUntilDateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditEventMessageContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first. The detaching below uses this binding's private copies,
    // so it still works once these are null.
    target.toolbar = null;
    target.etTopic = null;
    target.etMessage = null;
    target.tvFromDate = null;
    target.tvUntilDate = null;
    target.ivTemplate = null;

    ((TextView) etTopicView).removeTextChangedListener(etTopicTextWatcher);
    etTopicTextWatcher = null;
    etTopicView = null;
    ((TextView) etMessageView).removeTextChangedListener(etMessageTextWatcher);
    etMessageTextWatcher = null;
    etMessageView = null;
    // Click listeners are cleared by setting null, which replaces the single listener slot. The
    // watchers above instead had to be removed by instance.
    ivTemplateView.setOnClickListener(null);
    ivTemplateView = null;
    vgFromDateView.setOnClickListener(null);
    vgFromDateView = null;
    vgUntilDateView.setOnClickListener(null);
    vgUntilDateView = null;
  }
}
