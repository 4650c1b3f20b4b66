/*
 * Shows a rating prompt with four reaction icons and stores the chosen rating on the signed-in
 * user through the remote facade. Bad or OK swaps to the negative panel, where the submit and
 * cancel buttons both send the rating with the typed comment. Good or Great sends at once and, on
 * success, reveals the positive panel. While a request runs only the progress bar is visible, and
 * results are applied to the views on the main thread. The dialog takes most of the screen width
 * and tells an optional listener when it is dismissed.
 */
package com.eldatro.schoolfox.ui.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.AppRating;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.utils.CommonUtils;

public class AppRatingDialog extends AppCompatDialogFragment {

    public static final String TAG = "AppRatingDialog";

    private SettingsFacade settingsFacade;

    private RemoteFacade remoteFacade;

    private TextInputEditText etComment;

    private ViewGroup vgReaction;
    private ViewGroup vgPositive;
    private ViewGroup vgNegative;
    private ProgressBar progressBar;
    private ImageView ivSuccess;

    private AppRating selectedRating;

    private final Handler handler = new Handler();

    private Listener listener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both facades are fetched in onCreate, before any view exists, so every click handler can
        // rely on them.
        settingsFacade = SettingsFacade_.getInstance_(getContext());
        remoteFacade = RemoteFacade_.getInstance_(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_app_rating, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageButton btnClose = view.findViewById(R.id.btn_close);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        Button btnRateNow = view.findViewById(R.id.btn_rate_now);
        Button btnNever = view.findViewById(R.id.btn_never);

        ImageView ivBad = view.findViewById(R.id.iv_bad);
        ImageView ivOk = view.findViewById(R.id.iv_ok);
        ImageView ivGood = view.findViewById(R.id.iv_good);
        ImageView ivGreat = view.findViewById(R.id.iv_great);

        etComment = view.findViewById(R.id.et_text);
        vgReaction = view.findViewById(R.id.vg_reaction);
        vgPositive = view.findViewById(R.id.vg_positive);
        vgNegative = view.findViewById(R.id.vg_negative);
        progressBar = view.findViewById(R.id.progressBar);
        ivSuccess = view.findViewById(R.id.iv_success);

        // Start state: only the reaction row shows, and the other panels appear as the flow moves
        // on.
        vgReaction.setVisibility(View.VISIBLE);
        vgPositive.setVisibility(View.GONE);
        vgNegative.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        ivSuccess.setVisibility(View.GONE);

        // SRC_IN keeps the indicator's shape but paints it white.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        btnNever.setOnClickListener(v -> dismissAllowingStateLoss());

        // Tries the store app first. If no activity handles that URI it falls back to the store's
        // web page, and if that also fails the dialog just closes.
        btnRateNow.setOnClickListener(v -> {
            final String appPackageName = getContext().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (Exception ignore) {
                }
            }
            dismissAllowingStateLoss();
        });

        // Cancel and submit both send with feedback on. Each ends either in the success icon and
        // an automatic close, or back in the negative panel on failure.
        btnCancel.setOnClickListener(v -> updateUserRating(true));

        btnSubmit.setOnClickListener(v -> updateUserRating(true));

        ivBad.setOnClickListener(reactionListener);
        ivOk.setOnClickListener(reactionListener);
        ivGood.setOnClickListener(reactionListener);
        ivGreat.setOnClickListener(reactionListener);

        // The close button here and touch-outside cancelling in onCreateDialog both follow
        // isCancelable(), so making the dialog non-cancelable removes both ways out.
        btnClose.setVisibility(isCancelable() ? View.VISIBLE : View.GONE);
        btnClose.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(isCancelable());
        final Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.AppTheme_DialogAnimation;

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final Point displaySize = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(displaySize);

            final int width = displaySize.x;

            window.setGravity(Gravity.CENTER);
            // Width is 90 percent of the display width, so a 1080 px screen gives a 972 px dialog;
            // height wraps the content.
            window.setLayout((int) (width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    //region private methods
    private void updateUserRating(boolean feedback) {
        // Builds the JSON text stored as the rating comment: the typed text plus platform, a fixed
        // app version string, SDK level, language and device model. feedback is true when sent
        // from the negative panel and false for a direct Good or Great.
        JsonObject comment = new JsonObject();
        comment.addProperty("Comment", etComment.getText().toString());
        comment.addProperty("Platform", "Android");
        comment.addProperty("ApplicationVersion", "5.8.0");
        comment.addProperty("OsVersion", String.valueOf(Build.VERSION.SDK_INT));
        comment.addProperty("PhoneLanguage", CommonUtils.getLocale().getLanguage());
        comment.addProperty("PhoneModel", CommonUtils.getDeviceName());

        final Users user = settingsFacade.getUser();
        // With no stored user there is nothing to update, so the dialog simply closes.
        if (user == null) {
            dismissAllowingStateLoss();
            return;
        }

        user.setApplicationRating(selectedRating.toString());
        user.setRatingComment(comment.toString());

        // Hides the input panels and shows progress, and closes the soft keyboard so it does not
        // cover the result.
        progressBar.setVisibility(View.VISIBLE);
        vgNegative.setVisibility(View.GONE);
        vgReaction.setVisibility(View.GONE);

        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);

        remoteFacade.updateUser(user, new RemoteFacade.Listener<String>() {
            @Override
            public void onSuccess(String data) {
                // Posting through the view runs these changes on the main thread, whichever thread
                // the callback arrives on.
                progressBar.post(() -> {
                    progressBar.setVisibility(View.GONE);
                    if (feedback) {
                        ivSuccess.setVisibility(View.VISIBLE);
                    } else {
                        vgPositive.setVisibility(View.VISIBLE);
                    }
                });

                // Only the comment path closes by itself, 1500 ms after success; the direct path
                // stays open showing the positive panel.
                if (feedback) {
                    progressBar.postDelayed(() -> dismissAllowingStateLoss(), 1500);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // On failure the comment path returns to the negative panel with the typed text
                // kept for another try. The direct path shows no panel once progress hides.
                progressBar.post(() -> {
                    progressBar.setVisibility(View.GONE);
                    if (feedback) {
                        vgNegative.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }
    //endregion

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the close buttons, Never, Rate now and the delayed
        // automatic close.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public static AppRatingDialog newInstance() {
        AppRatingDialog fragment = new AppRatingDialog();
        return fragment;
    }

    /**
     * Bad and OK ask for a comment first, while Good and Great send immediately without feedback
     * mode.
     */
    private final View.OnClickListener reactionListener = view -> {
        switch (view.getId()) {
            case R.id.iv_bad:
                selectedRating = AppRating.Bad;
                vgReaction.setVisibility(View.GONE);
                vgNegative.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_ok:
                selectedRating = AppRating.OK;
                vgReaction.setVisibility(View.GONE);
                vgNegative.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_good:
                selectedRating = AppRating.Good;
                updateUserRating(false);
                break;
            case R.id.iv_great:
                selectedRating = AppRating.Great;
                updateUserRating(false);
                break;
        }
    };

    public interface Listener {
        void onDismissed();
    }

}
