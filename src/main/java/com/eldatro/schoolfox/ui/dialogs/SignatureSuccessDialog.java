/*
 * Shows a brief success screen that closes by itself. The dialog cannot be cancelled by back press
 * or a touch outside, has no dimmed backdrop and has a transparent background. 2500 ms after it
 * starts it dismisses itself and notifies an optional listener, and pending timers are dropped
 * when the fragment is destroyed.
 */
package com.eldatro.schoolfox.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.eldatro.schoolfox.R;

public class SignatureSuccessDialog extends DialogFragment {

    public static final String TAG = "SignatureSuccessDialog";

    private final Handler handler = new Handler();

    private Listener listener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_signature_success, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point the dialog exists, so getDialog() has a window on which to set the enter
        // and exit animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AppTheme_DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final Window window = dialog.getWindow();
        // Without a window the styling steps are skipped and the plain dialog is returned.
        if (window == null) {
            return dialog;
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is called from this timer rather than from onDismiss, so it fires only
        // through the automatic close.
        handler.postDelayed(() -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onDismissed();
            }
        }, 2500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued callbacks stops the timer from dismissing the dialog or calling the
        // listener after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onDismissed();
    }

}
