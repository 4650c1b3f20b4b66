/*
 * Inflates or wraps the dialog_new_app_version layout and exposes its LinearLayout root plus seven
 * children: an ImageButton, two Guidelines, an ImageView and three TextViews. Inflation always
 * goes through bind. bind resolves the ids in order and either builds the holder or throws
 * NullPointerException naming the first id that did not resolve. Each field is assigned once by
 * the private constructor, which only bind calls.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class DialogNewAppVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  /**
   * The Guidelines are looked up like any other view, so removing either from the layout makes
   * bind throw even if no caller ever reads these fields.
   */
  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView ivFox;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvNewApp;

  @NonNull
  public final TextView tvNews;

  private DialogNewAppVersionBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Guideline glBottom, @NonNull Guideline glTop, @NonNull ImageView ivFox,
      @NonNull TextView tvLearnMore, @NonNull TextView tvNewApp, @NonNull TextView tvNews) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.glBottom = glBottom;
    this.glTop = glTop;
    this.ivFox = ivFox;
    this.tvLearnMore = tvLearnMore;
    this.tvNewApp = tvNewApp;
    this.tvNews = tvNews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params from
    // parent; attaching, if requested, is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_app_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is btn_close, gl_bottom, gl_top, iv_fox, tv_learn_more, tv_new_app, tv_news. Only
   * the first missing id is reported, so restoring it can reveal the next one. The cast of the
   * root to LinearLayout happens last, after all seven are found.
   */
  @NonNull
  public static DialogNewAppVersionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.gl_bottom;
      Guideline glBottom = rootView.findViewById(id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.gl_top;
      Guideline glTop = rootView.findViewById(id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.iv_fox;
      ImageView ivFox = rootView.findViewById(id);
      if (ivFox == null) {
        break missingId;
      }

      id = R.id.tv_learn_more;
      TextView tvLearnMore = rootView.findViewById(id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tv_new_app;
      TextView tvNewApp = rootView.findViewById(id);
      if (tvNewApp == null) {
        break missingId;
      }

      id = R.id.tv_news;
      TextView tvNews = rootView.findViewById(id);
      if (tvNews == null) {
        break missingId;
      }

      return new DialogNewAppVersionBinding((LinearLayout) rootView, btnClose, glBottom, glTop,
          ivFox, tvLearnMore, tvNewApp, tvNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
