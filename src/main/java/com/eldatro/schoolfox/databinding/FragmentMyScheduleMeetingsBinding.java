/*
 * Gives typed access to the views of fragment_my_schedule_meetings, a layout whose root is a
 * SwipeRefreshLayout holding a RecyclerView and a TextView. Callers either inflate, which builds
 * the view tree and hands its root to bind, or call bind on a tree they already have. An instance
 * exists only once every required child has been found; otherwise bind throws a
 * NullPointerException naming the absent id. The root is also exposed as swipeRefreshLayout.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class FragmentMyScheduleMeetingsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvMyScheduleMeetings;

  /**
   * This is the same object as rootView, because bind casts the root instead of looking up a
   * child.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoMeetingsMessage;

  private FragmentMyScheduleMeetingsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rvMyScheduleMeetings, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvNoMeetingsMessage) {
    this.rootView = rootView;
    this.rvMyScheduleMeetings = rvMyScheduleMeetings;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoMeetingsMessage = tvNoMeetingsMessage;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyScheduleMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyScheduleMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root layout params from that
    // parent. Attaching happens separately below, so a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_my_schedule_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyScheduleMeetingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A break out of this labelled block skips the constructor and lands on the error path, with
    // id still set to the lookup that failed.
    missingId: {
      id = R.id.rv_my_schedule_meetings;
      RecyclerView rvMyScheduleMeetings = rootView.findViewById(id);
      if (rvMyScheduleMeetings == null) {
        break missingId;
      }

      // No lookup is made here, so the root itself must be a SwipeRefreshLayout. Any other root
      // type fails this cast with ClassCastException rather than the missing-id report.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tv_no_meetings_message;
      TextView tvNoMeetingsMessage = rootView.findViewById(id);
      if (tvNoMeetingsMessage == null) {
        break missingId;
      }

      return new FragmentMyScheduleMeetingsBinding((SwipeRefreshLayout) rootView,
          rvMyScheduleMeetings, swipeRefreshLayout, tvNoMeetingsMessage);
    }
    // For example, if only tv_no_meetings_message is absent, id keeps that value and
    // getResourceName turns it into the full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
