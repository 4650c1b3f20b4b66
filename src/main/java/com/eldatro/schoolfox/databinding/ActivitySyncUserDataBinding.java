/*
 * Wraps the inflated activity_sync_user_data layout and holds typed references to its root
 * ConstraintLayout, a progress bar, a message text, a header group and an image. The inflate
 * overloads produce the root and delegate to bind, which resolves all four children by id before
 * constructing the binding. The lookups run in a fixed order, and the first one that returns null
 * decides which id the thrown NullPointerException reports. Nothing is stored beyond the
 * constructor, so a binding only reflects the view tree it was built from.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ActivitySyncUserDataBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar pbProgress;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final LinearLayout vgDescriptionHeader;

    @NonNull
    public final ImageView viewTriangleVisual;

    private ActivitySyncUserDataBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar pbProgress, @NonNull TextView tvMessage,
            @NonNull LinearLayout vgDescriptionHeader, @NonNull ImageView viewTriangleVisual) {
        this.rootView = rootView;
        this.pbProgress = pbProgress;
        this.tvMessage = tvMessage;
        this.vgDescriptionHeader = vgDescriptionHeader;
        this.viewTriangleVisual = viewTriangleVisual;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySyncUserDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySyncUserDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here defers attachment to the explicit addView call. A null parent with
        // attachToParent set to true makes addView throw.
        View root = inflater.inflate(R.layout.activity_sync_user_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySyncUserDataBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error can name the missing view.
        int id;
        // Any failed lookup breaks out of this block, bypassing construction, with id left at the
        // failing view's identifier.
        missingId: {
            id = R.id.pb_progress;
            ProgressBar pbProgress = rootView.findViewById(id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            // If pb_progress and tv_message were found but this lookup fails, the loop of checks
            // stops here and the error names vg_description_header.
            id = R.id.vg_description_header;
            LinearLayout vgDescriptionHeader = rootView.findViewById(id);
            if (vgDescriptionHeader == null) {
                break missingId;
            }

            id = R.id.view_triangle_visual;
            ImageView viewTriangleVisual = rootView.findViewById(id);
            if (viewTriangleVisual == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The cast requires the root view to be a
            // ConstraintLayout.
            return new ActivitySyncUserDataBinding((ConstraintLayout) rootView, pbProgress, tvMessage,
                    vgDescriptionHeader, viewTriangleVisual);
        }
        // getResourceName turns the numeric id into its package-qualified name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
