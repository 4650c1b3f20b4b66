package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

/**
 * Binds activity_system_message. It exposes the two buttons, the ringing image, and the topic and
 * content texts under a ConstraintLayout root.
 */
public final class ActivitySystemMessageBinding implements ViewBinding {

    /**
     * A root layout
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An information button
     */
    @NonNull
    public final MaterialButton btnInformation;

    /**
     * An OK button
     */
    @NonNull
    public final MaterialButton btnOk;

    /**
     * An image view for the ringing icon
     */
    @NonNull
    public final ImageView ivRinging;

    /**
     * A text view for the text of the system message
     */
    @NonNull
    public final TextView tvSystemMessageContent;

    /**
     * A text view for the topic of the system message
     */
    @NonNull
    public final TextView tvSystemMessageTopic;

    /**
     * btnInformation and btnOk are both MaterialButton, and the two system message texts are both
     * TextView. Swapping the arguments in bind compiles but crosses the fields.
     */
    private ActivitySystemMessageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnInformation,
            @NonNull MaterialButton btnOk,
            @NonNull ImageView ivRinging,
            @NonNull TextView tvSystemMessageContent,
            @NonNull TextView tvSystemMessageTopic
    ) {

        this.rootView = rootView;
        this.btnInformation = btnInformation;
        this.btnOk = btnOk;
        this.ivRinging = ivRinging;
        this.tvSystemMessageContent = tvSystemMessageContent;
        this.tvSystemMessageTopic = tvSystemMessageTopic;
    }

    /**
     * Returns the root view associated with this ViewBinding instance.
     *
     * @return The root view of this ViewBinding instance.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate the layout and returns the associated ViewBinding.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the layout.
     * @return The inflated ViewBinding instance.
     */
    @NonNull
    public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and returns the associated ViewBinding.
     *
     * @param inflater   The LayoutInflater object that can be used to inflate any views in the layout.
     * @param parent     Optional view to be the parent of the generated hierarchy or null.
     * @param attachToParent Whether to attach the inflated hierarchy to the parent.
     * @return The inflated ViewBinding instance.
     */
    @NonNull
    public static ActivitySystemMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // This always inflates detached so bind runs before the root is added. A non-null parent
        // still supplies layout params.
        final View root = inflater.inflate(R.layout.activity_system_message, parent, false);

        // attachToParent true requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return ActivitySystemMessageBinding.bind(root);
    }

    /**
     * Create a ViewBinding instance for a given root view.
     *
     * @param rootView The root view to bind.
     * @return The instantiated ViewBinding corresponding to the rootView parameter.
     */
    @NonNull
    public static ActivitySystemMessageBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. The lookups stop at the first null, and this id
        // is the one reported.
        int viewId;

        viewId = R.id.btn_information;
        final MaterialButton btnInformation = rootView.findViewById(viewId);

        if (btnInformation != null) {
            viewId = R.id.btn_ok;
            final MaterialButton btnOk = rootView.findViewById(viewId);

            if (btnOk != null) {
                viewId = R.id.iv_ringing;
                final ImageView ivRinging = rootView.findViewById(viewId);

                if (ivRinging != null) {
                    viewId = R.id.tv_system_message_content;
                    final TextView tvSystemMessageContent = rootView.findViewById(viewId);

                    if (tvSystemMessageContent != null) {
                        viewId = R.id.tv_system_message_topic;
                        final TextView tvSystemMessageTopic = rootView.findViewById(viewId);

                        if (tvSystemMessageTopic != null) {
                            // The cast throws ClassCastException unless the layout root is a
                            // ConstraintLayout.
                            return new ActivitySystemMessageBinding(
                                    (ConstraintLayout) rootView,
                                    btnInformation,
                                    btnOk,
                                    ivRinging,
                                    tvSystemMessageContent,
                                    tvSystemMessageTopic
                            );
                        }
                    }
                }
            }
        }

        // Reached only after a lookup returned null. With several views absent, the first in
        // lookup order is named.
        final String missingId = rootView.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
