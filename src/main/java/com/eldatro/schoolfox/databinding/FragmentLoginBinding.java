/*
 * Wraps the views of the fragment_login layout, whose root is a ScrollView, in typed public fields
 * so fragment code can reach them without lookups. Both inflate overloads inflate the layout
 * detached, optionally add it to a parent, and hand the root to bind. bind finds each required
 * child by id in a fixed order and stops at the first one missing, throwing a NullPointerException
 * that names that resource. The logo area is not stored as a plain view but as its own nested
 * LayoutLoginTopBinding.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.view.CustomEditText;

public final class FragmentLoginBinding implements ViewBinding {
    /**
     * Holds the same object that bind received, cast to ScrollView; getRoot returns it so callers
     * can pass it to the fragment as its content view.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton btnLogInWithSso;

    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final MaterialButton btnRegistration;

    @NonNull
    public final CustomEditText etEmailLogin;

    @NonNull
    public final CustomEditText etPasswordLogin;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final ImageView ivLoginBubble;

    /**
     * A nested binding rather than a view; reach the logo's own children through its fields.
     */
    @NonNull
    public final LayoutLoginTopBinding layoutLogo;

    @NonNull
    public final LinearLayout llLogInSso;

    @NonNull
    public final AppCompatTextView tvCantLogin;

    @NonNull
    public final AppCompatTextView tvProblem;

    private FragmentLoginBinding(
            @NonNull ScrollView rootView,
            @NonNull MaterialButton btnLogInWithSso,
            @NonNull MaterialButton btnLogin,
            @NonNull MaterialButton btnRegistration,
            @NonNull CustomEditText etEmailLogin,
            @NonNull CustomEditText etPasswordLogin,
            @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart,
            @NonNull ImageView ivLoginBubble,
            @NonNull LayoutLoginTopBinding layoutLogo,
            @NonNull LinearLayout llLogInSso,
            @NonNull AppCompatTextView tvCantLogin,
            @NonNull AppCompatTextView tvProblem) {
        this.rootView = rootView;
        this.btnLogInWithSso = btnLogInWithSso;
        this.btnLogin = btnLogin;
        this.btnRegistration = btnRegistration;
        this.etEmailLogin = etEmailLogin;
        this.etPasswordLogin = etPasswordLogin;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.ivLoginBubble = ivLoginBubble;
        this.layoutLogo = layoutLogo;
        this.llLogInSso = llLogInSso;
        this.tvCantLogin = tvCantLogin;
        this.tvProblem = tvProblem;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the returned root has no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here so that the inflated root is returned instead of the parent;
        // passing parent still lets its layout params be built for that parent type.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        // A true attachToParent needs a non-null parent, or addView is called on null and throws
        // despite the @Nullable mark.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress, so after a break it names exactly the view that
        // was missing.
        int id;
        // Every break leaves this block, skipping the return below and falling through to the
        // throw.
        missingId:
        {
            id = R.id.btn_log_in_with_sso;
            // The cast fails with ClassCastException if a view with this id exists but has another
            // type, and the same holds for each typed lookup below.
            MaterialButton btnLogInWithSso = (MaterialButton) rootView.findViewById(id);
            if (btnLogInWithSso == null) {
                break missingId;
            }

            id = R.id.btn_login;
            MaterialButton btnLogin = (MaterialButton) rootView.findViewById(id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_registration;
            MaterialButton btnRegistration = (MaterialButton) rootView.findViewById(id);
            if (btnRegistration == null) {
                break missingId;
            }

            id = R.id.et_email_login;
            CustomEditText etEmailLogin = (CustomEditText) rootView.findViewById(id);
            if (etEmailLogin == null) {
                break missingId;
            }

            id = R.id.et_password_login;
            CustomEditText etPasswordLogin = (CustomEditText) rootView.findViewById(id);
            if (etPasswordLogin == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = (Guideline) rootView.findViewById(id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = (Guideline) rootView.findViewById(id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.iv_login_bubble;
            ImageView ivLoginBubble = (ImageView) rootView.findViewById(id);
            if (ivLoginBubble == null) {
                break missingId;
            }

            id = R.id.layout_logo;
            // Found as a plain View because only LayoutLoginTopBinding.bind needs it, and that
            // call turns it into the nested binding.
            View layoutLogo = rootView.findViewById(id);
            if (layoutLogo == null) {
                break missingId;
            }
            LayoutLoginTopBinding binding_layoutLogo = LayoutLoginTopBinding.bind(layoutLogo);

            id = R.id.ll_log_in_sso;
            LinearLayout llLogInSso = (LinearLayout) rootView.findViewById(id);
            if (llLogInSso == null) {
                break missingId;
            }

            id = R.id.tv_cant_login;
            AppCompatTextView tvCantLogin = (AppCompatTextView) rootView.findViewById(id);
            if (tvCantLogin == null) {
                break missingId;
            }

            id = R.id.tv_problem;
            AppCompatTextView tvProblem = (AppCompatTextView) rootView.findViewById(id);
            if (tvProblem == null) {
                break missingId;
            }

            // The root cast happens only after all twelve children have been found, so a root that
            // is not a ScrollView fails here rather than earlier.
            return new FragmentLoginBinding(
                    (ScrollView) rootView,
                    btnLogInWithSso,
                    btnLogin,
                    btnRegistration,
                    etEmailLogin,
                    etPasswordLogin,
                    guidelineEnd,
                    guidelineStart,
                    ivLoginBubble,
                    binding_layoutLogo,
                    llLogInSso,
                    tvCantLogin,
                    tvProblem);
        }
        // getResourceName turns the numeric id into a readable name in the form package:id/entry.
        // For example, if tv_problem is absent, the message ends with its id entry tv_problem.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
