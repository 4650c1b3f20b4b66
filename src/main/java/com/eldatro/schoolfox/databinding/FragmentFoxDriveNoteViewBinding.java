/*
 * Binds the fragment_fox_drive_note_view layout, a LinearLayout root with a toolbar and text views
 * for a name and content. The inflate overloads inflate the root, attach it if asked, and then
 * call bind. bind finds the three children by id and either builds the binding or throws with the
 * first missing id.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

public final class FragmentFoxDriveNoteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  private FragmentFoxDriveNoteViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoxDriveNoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoxDriveNoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params built from its
    // layout attributes. If attachToParent is true and parent is null, the call to addView fails.
    View root = inflater.inflate(R.layout.fragment_fox_drive_note_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoxDriveNoteViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after tv_content and tv_name were both found. A root that is not a
      // LinearLayout makes the cast throw.
      return new FragmentFoxDriveNoteViewBinding((LinearLayout) rootView, toolbar, tvContent,
          tvName);
    }
    // The exception carries the resource name of the first absent view. For example, it names
    // tv_content when that view is missing, even if tv_name is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
