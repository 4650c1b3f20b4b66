/*
 * Binds the fragment_signatures layout, whose root is a LinearLayout, to eleven final fields, one
 * for each required view, among them a ListView, a SwipeRefreshLayout and a TabLayout. The inflate
 * overloads produce the view tree and forward its root to bind. bind looks up each id in a fixed
 * order and returns a binding only if all eleven are present. Otherwise it throws a
 * NullPointerException that names the first id it could not find. Fields are assigned once in the
 * private constructor and never change.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;

public final class FragmentSignaturesBinding implements ViewBinding {
  /**
   * Set from the root passed to bind after a LinearLayout cast, which throws ClassCastException
   * for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attendanceSummary;

  @NonNull
  public final TextView emptySignatures;

  @NonNull
  public final TextView recipients;

  @NonNull
  public final TextView recipientsLabel;

  @NonNull
  public final CardView signaturesCard;

  /**
   * Typed as ListView, so the cast in bind fails if the view under signatures_list is a different
   * widget class.
   */
  @NonNull
  public final ListView signaturesList;

  @NonNull
  public final TextView signaturesSummary;

  /**
   * Found by id like the other children, so it may be any descendant of the root rather than the
   * root itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView topic;

  @NonNull
  public final TextView topicLabel;

  /**
   * Private, so bind, with its checks for missing views, is the only way to build an instance.
   */
  private FragmentSignaturesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attendanceSummary, @NonNull TextView emptySignatures,
      @NonNull TextView recipients, @NonNull TextView recipientsLabel,
      @NonNull CardView signaturesCard, @NonNull ListView signaturesList,
      @NonNull TextView signaturesSummary, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TabLayout tabs, @NonNull TextView topic, @NonNull TextView topicLabel) {
    this.rootView = rootView;
    this.attendanceSummary = attendanceSummary;
    this.emptySignatures = emptySignatures;
    this.recipients = recipients;
    this.recipientsLabel = recipientsLabel;
    this.signaturesCard = signaturesCard;
    this.signaturesList = signaturesList;
    this.signaturesSummary = signaturesSummary;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabs = tabs;
    this.topic = topic;
    this.topicLabel = topicLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind, typed narrower than the View the ViewBinding
    // interface requires.
    return rootView;
  }

  @NonNull
  public static FragmentSignaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root; passing true would
    // return parent, and bind would look up the ids under it.
    View root = inflater.inflate(R.layout.fragment_signatures, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignaturesBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value survives a break and identifies the view
    // that was not found.
    int id;
    // Searches from attendance_summary to topic_label and stops at the first null; if
    // signatures_card is absent, the four views checked before it are found and the break leaves
    // id at R.id.signatures_card.
    missingId: {
      id = R.id.attendance_summary;
      TextView attendanceSummary = (TextView) rootView.findViewById(id);
      if (attendanceSummary == null) {
        break missingId;
      }

      id = R.id.empty_signatures;
      TextView emptySignatures = (TextView) rootView.findViewById(id);
      if (emptySignatures == null) {
        break missingId;
      }

      id = R.id.recipients;
      TextView recipients = (TextView) rootView.findViewById(id);
      if (recipients == null) {
        break missingId;
      }

      id = R.id.recipients_label;
      TextView recipientsLabel = (TextView) rootView.findViewById(id);
      if (recipientsLabel == null) {
        break missingId;
      }

      id = R.id.signatures_card;
      CardView signaturesCard = (CardView) rootView.findViewById(id);
      if (signaturesCard == null) {
        break missingId;
      }

      id = R.id.signatures_list;
      ListView signaturesList = (ListView) rootView.findViewById(id);
      if (signaturesList == null) {
        break missingId;
      }

      id = R.id.signatures_summary;
      TextView signaturesSummary = (TextView) rootView.findViewById(id);
      if (signaturesSummary == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.topic;
      TextView topic = (TextView) rootView.findViewById(id);
      if (topic == null) {
        break missingId;
      }

      id = R.id.topic_label;
      TextView topicLabel = (TextView) rootView.findViewById(id);
      if (topicLabel == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view, so no field of the new binding is null.
      return new FragmentSignaturesBinding((LinearLayout) rootView, attendanceSummary,
          emptySignatures, recipients, recipientsLabel, signaturesCard, signaturesList,
          signaturesSummary, swipeRefreshLayout, tabs, topic, topicLabel);
    }
    // Gives a name such as "com.eldatro.schoolfox:id/tabs" when the TabLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any of these ids fails here, when bind runs, instead of at a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
