/*
 * Binds the survey-vote layout, a RelativeLayout root holding a send button, a text view, a
 * container and tabs. inflate turns R.layout.fragment_message_survey_vote into a view tree and
 * hands it to bind. bind finds the four required ids in order and builds the object only when all
 * of them are present. Otherwise it throws a NullPointerException naming the first absent id, and
 * no binding is returned.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;

public final class FragmentMessageSurveyVoteBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout only after all four lookups pass, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final TextView multipleAnswers;

  @NonNull
  public final LinearLayout surveyVoteContainer;

  @NonNull
  public final TabLayout tlTabs;

  private FragmentMessageSurveyVoteBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSend, @NonNull TextView multipleAnswers,
      @NonNull LinearLayout surveyVoteContainer, @NonNull TabLayout tlTabs) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.multipleAnswers = multipleAnswers;
    this.surveyVoteContainer = surveyVoteContainer;
    this.tlTabs = tlTabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageSurveyVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageSurveyVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_survey_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, the root has already been added when a missing id makes bind
    // throw.
    return bind(root);
  }

  @NonNull
  public static FragmentMessageSurveyVoteBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_send;
      MaterialButton btnSend = (MaterialButton) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.multiple_answers;
      TextView multipleAnswers = (TextView) rootView.findViewById(id);
      if (multipleAnswers == null) {
        break missingId;
      }

      id = R.id.survey_vote_container;
      LinearLayout surveyVoteContainer = (LinearLayout) rootView.findViewById(id);
      if (surveyVoteContainer == null) {
        break missingId;
      }

      id = R.id.tl_tabs;
      TabLayout tlTabs = (TabLayout) rootView.findViewById(id);
      if (tlTabs == null) {
        break missingId;
      }

      // All four lookups passed; the cast to RelativeLayout is the last check that can fail.
      return new FragmentMessageSurveyVoteBinding((RelativeLayout) rootView, btnSend,
          multipleAnswers, surveyVoteContainer, tlTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
