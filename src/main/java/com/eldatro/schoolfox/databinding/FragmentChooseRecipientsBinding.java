/*
 * Holds typed references to the views of the fragment_choose_recipients layout, so callers reach
 * them without doing their own lookups. Both inflate overloads load the layout and pass its root
 * to bind. bind looks up each required view by id in a fixed order, and only when every lookup
 * succeeds does it call the private constructor, so each public field is set once and is non-null.
 * The first id that is not found ends the lookups with a NullPointerException that names it. bind
 * casts the root to ConstraintLayout, so the layout's root must be one.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class FragmentChooseRecipientsBinding implements ViewBinding {
  /**
   * The inflated root is kept private and exposed only through getRoot, which satisfies
   * ViewBinding while returning the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAnswersAllowed;

  @NonNull
  public final AppCompatCheckBox cbPrivateMode;

  @NonNull
  public final AppCompatCheckBox cbSignatureAllowed;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView filterAll;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so these three
   * group fields can show or hide several views in one call instead of one at a time.
   */
  @NonNull
  public final Group groupAnswers;

  @NonNull
  public final Group groupPrivateMode;

  @NonNull
  public final Group groupSignature;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final LinearLayout llPlaceholder;

  @NonNull
  public final RecyclerView recipientsList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvEmptyText1;

  @NonNull
  public final TextView tvEmptyText2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the views are stored without further checks.
   */
  private FragmentChooseRecipientsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbAnswersAllowed, @NonNull AppCompatCheckBox cbPrivateMode,
      @NonNull AppCompatCheckBox cbSignatureAllowed, @NonNull View divider,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull TextView filterAll, @NonNull Group groupAnswers, @NonNull Group groupPrivateMode,
      @NonNull Group groupSignature, @NonNull ImageView ivEmptyState,
      @NonNull LinearLayout llPlaceholder, @NonNull RecyclerView recipientsList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvEmptyText1,
      @NonNull TextView tvEmptyText2) {
    this.rootView = rootView;
    this.cbAnswersAllowed = cbAnswersAllowed;
    this.cbPrivateMode = cbPrivateMode;
    this.cbSignatureAllowed = cbSignatureAllowed;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.filterAll = filterAll;
    this.groupAnswers = groupAnswers;
    this.groupPrivateMode = groupPrivateMode;
    this.groupSignature = groupSignature;
    this.ivEmptyState = ivEmptyState;
    this.llPlaceholder = llPlaceholder;
    this.recipientsList = recipientsList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvEmptyText1 = tvEmptyText1;
    this.tvEmptyText2 = tvEmptyText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root in the XML are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentChooseRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by hand below, because
    // LayoutInflater returns the parent instead of the inflated root when asked to attach, and
    // bind needs the root. A non-null parent still shapes the root's layout parameters. If
    // attachToParent is true, parent must be non-null or the addView call fails.
    View root = inflater.inflate(R.layout.fragment_choose_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere. findViewById searches rootView itself and all
   * its descendants, returning the first match for each id.
   */
  @NonNull
  public static FragmentChooseRecipientsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Labeled block: a failed lookup breaks past the return straight to the throw below, with id
    // still holding the id that failed. The lookups run in field order, so if both cb_private_mode
    // and divider were absent, only cb_private_mode would be reported.
    missingId: {
      id = R.id.cb_answers_allowed;
      AppCompatCheckBox cbAnswersAllowed = rootView.findViewById(id);
      if (cbAnswersAllowed == null) {
        break missingId;
      }

      id = R.id.cb_private_mode;
      AppCompatCheckBox cbPrivateMode = rootView.findViewById(id);
      if (cbPrivateMode == null) {
        break missingId;
      }

      id = R.id.cb_signature_allowed;
      AppCompatCheckBox cbSignatureAllowed = rootView.findViewById(id);
      if (cbSignatureAllowed == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.filter_all;
      TextView filterAll = rootView.findViewById(id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.group_answers;
      Group groupAnswers = rootView.findViewById(id);
      if (groupAnswers == null) {
        break missingId;
      }

      id = R.id.group_private_mode;
      Group groupPrivateMode = rootView.findViewById(id);
      if (groupPrivateMode == null) {
        break missingId;
      }

      id = R.id.group_signature;
      Group groupSignature = rootView.findViewById(id);
      if (groupSignature == null) {
        break missingId;
      }

      id = R.id.iv_empty_state;
      ImageView ivEmptyState = rootView.findViewById(id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.ll_placeholder;
      LinearLayout llPlaceholder = rootView.findViewById(id);
      if (llPlaceholder == null) {
        break missingId;
      }

      id = R.id.recipients_list;
      RecyclerView recipientsList = rootView.findViewById(id);
      if (recipientsList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty_text1;
      TextView tvEmptyText1 = rootView.findViewById(id);
      if (tvEmptyText1 == null) {
        break missingId;
      }

      id = R.id.tv_empty_text2;
      TextView tvEmptyText2 = rootView.findViewById(id);
      if (tvEmptyText2 == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups found a view. The cast runs last, so a root that
      // is not a ConstraintLayout fails with ClassCastException, not with the missing-view error.
      return new FragmentChooseRecipientsBinding((ConstraintLayout) rootView, cbAnswersAllowed,
          cbPrivateMode, cbSignatureAllowed, divider, divider1, divider2, divider3, filterAll,
          groupAnswers, groupPrivateMode, groupSignature, ivEmptyState, llPlaceholder,
          recipientsList, swipeRefreshLayout, tvEmptyText1, tvEmptyText2);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/tv_empty_text2 when that view was the one missing, so the message names the
    // view as the layout does and not as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
