package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.eldatro.schoolfox.R;

/**
 * A view binding class for the {@code activity_signature_pad.xml} layout.
 * <p> Encapsulate and provide the access to the views in this layout.
 */
public final class ActivitySignaturePadBinding implements ViewBinding {

    /**
     * A root layout
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A text view for the sign message
     */
    @NonNull
    public final TextView signMessage;

    /**
     * A signature pad for the signature
     */
    @NonNull
    public final SignaturePad signaturePad;

    /**
     * The parameters are positional and have different types here, so a wrong argument order fails
     * to compile.
     */
    private ActivitySignaturePadBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView signMessage,
            @NonNull SignaturePad signaturePad
    ) {

        this.rootView = rootView;
        this.signMessage = signMessage;
        this.signaturePad = signaturePad;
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
    public static ActivitySignaturePadBinding inflate(@NonNull LayoutInflater inflater) {

        return ActivitySignaturePadBinding.inflate(inflater, null, false);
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
    public static ActivitySignaturePadBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // This always inflates detached so bind sees the root before it is added. A non-null
        // parent still supplies layout params.
        final View root = inflater.inflate(R.layout.activity_signature_pad, parent, false);

        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return ActivitySignaturePadBinding.bind(root);
    }

    /**
     * Create a ViewBinding instance for a given root view.
     *
     * @param rootView The root view to bind.
     * @return The instantiated ViewBinding corresponding to the rootView parameter.
     */
    @NonNull
    public static ActivitySignaturePadBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the error can name the view that returned null.
        int viewId;

        viewId = R.id.sign_message;
        final TextView signMessage = rootView.findViewById(viewId);

        if (signMessage != null) {
            viewId = R.id.signature_pad;
            final SignaturePad signaturePad = rootView.findViewById(viewId);

            if (signaturePad != null) {
                // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
                return new ActivitySignaturePadBinding((ConstraintLayout) rootView, signMessage, signaturePad);
            }
        }

        // Reached only after a null lookup. If both views are absent, only sign_message is named,
        // because it is looked up first.
        final String missingId = rootView.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
