/*
 * Wraps the inflated activity_start_video_lesson layout and holds typed references to its root
 * ConstraintLayout, a button, an image and a toolbar. Both inflate overloads inflate the layout
 * and pass the root to bind. bind looks up each child by id in a fixed order and builds the
 * instance only when all three are found. Otherwise it throws, naming the first missing id. bind
 * can also be called directly on a root that is already inflated.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class ActivityStartVideoLessonBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnGoToVideoLesson;

    @NonNull
    public final ImageView ivVideoLesson;

    @NonNull
    public final MaterialToolbar toolbar;

    private ActivityStartVideoLessonBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnGoToVideoLesson, @NonNull ImageView ivVideoLesson,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.btnGoToVideoLesson = btnGoToVideoLesson;
        this.ivVideoLesson = ivVideoLesson;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStartVideoLessonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartVideoLessonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added explicitly below. A non-null parent
        // still supplies layout params. When attachToParent is true, parent must be non-null, or
        // addView throws.
        View root = inflater.inflate(R.layout.activity_start_video_lesson, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStartVideoLessonBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error can name the missing view.
        int id;
        // Leaving this labelled block early skips the return and keeps id pointing at the view
        // that was not found.
        missingId: {
            id = R.id.btn_go_to_video_lesson;
            MaterialButton btnGoToVideoLesson = rootView.findViewById(id);
            if (btnGoToVideoLesson == null) {
                break missingId;
            }

            id = R.id.iv_video_lesson;
            ImageView ivVideoLesson = rootView.findViewById(id);
            if (ivVideoLesson == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new ActivityStartVideoLessonBinding((ConstraintLayout) rootView,
                    btnGoToVideoLesson, ivVideoLesson, toolbar);
        }
        // For example, if only the image is missing, id still holds R.id.iv_video_lesson, and its
        // full resource name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
