/*
 * Finds the fragment's views in the given root, stores them in its fields, and passes every text
 * change in the topic and message fields to the fragment. A required view that is missing or of
 * the wrong type makes the constructor throw. The two edit fields and their watchers are kept, so
 * unbind can detach exactly those watchers before it nulls the fragment's view fields.
 */
package com.eldatro.schoolfox.presentation.screen.message.survey;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binds the views and click handlers of CreateSurveyFragment; unbinding twice throws.
 */
public final class CreateSurveyFragment_ViewBinding implements Unbinder {
  private CreateSurveyFragment target;

  private View viewEtTopic;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher viewEtTopicTextWatcher;

  private View viewEtMessage;

  private TextWatcher viewEtMessageTextWatcher;

  /**
   * source must contain every id looked up below; the views already assigned stay set if a later
   * lookup throws.
   */
  public CreateSurveyFragment_ViewBinding(final CreateSurveyFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.tvAttachments = Utils.findRequiredViewAsType(source, R.id.tvAttachments, "field 'tvAttachments'", TextView.class);
    target.ivTemplate = Utils.findRequiredViewAsType(source, R.id.ivTemplate, "field 'ivTemplate'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.etTopic, "field 'etTopic' and method 'onTopicTextChanged'");
    target.etTopic = Utils.castView(view, R.id.etTopic, "field 'etTopic'", EditText.class);
    viewEtTopic = view;
    viewEtTopicTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards, with the whole current text; start and count arguments are
        // dropped.
        target.onTopicTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtTopicTextWatcher);
    view = Utils.findRequiredView(source, R.id.etMessage, "field 'etMessage' and method 'onMessageTextChanged'");
    target.etMessage = Utils.castView(view, R.id.etMessage, "field 'etMessage'", EditText.class);
    viewEtMessage = view;
    viewEtMessageTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Same pattern for the message field: each edit, typed or set in code, reaches the
        // fragment once.
        target.onMessageTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtMessageTextWatcher);
  }

  @Override
  public void unbind() {
    CreateSurveyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here the fragment is reached through the local variable only, because the field is
    // already cleared.
    this.target = null;

    target.toolbar = null;
    target.etTopic = null;
    target.etMessage = null;
    target.tvAttachments = null;
    target.ivTemplate = null;
    target.tvDate = null;

    ((TextView) viewEtTopic).removeTextChangedListener(viewEtTopicTextWatcher);
    viewEtTopicTextWatcher = null;
    viewEtTopic = null;

    ((TextView) viewEtMessage).removeTextChangedListener(viewEtMessageTextWatcher);
    viewEtMessageTextWatcher = null;
    viewEtMessage = null;
  }
}
