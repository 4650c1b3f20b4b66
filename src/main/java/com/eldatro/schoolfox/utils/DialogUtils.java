package com.eldatro.schoolfox.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.databinding.FragmentDialogProgressBarBinding;

import java.util.Calendar;
import java.util.Date;

/**
 * Shared dialogs: message dialogs with one neutral button or with positive and negative buttons,
 * the date (and time) picker, and the blocking progress dialogs. Every button closes its dialog;
 * the boolean a YesNoListener returns tells whether it handled the click and does not keep the
 * dialog open.
 */
public final class DialogUtils {

    private static final String PROGRESS_DIALOG_TAG = "DialogUtils.ProgressDialog";

    private DialogUtils() {
    }

    public interface NeutralButtonListener {
        void onNeutralButtonClicked();
    }

    public interface YesNoListener {
        boolean onPositiveButtonClick();

        boolean onNegativeButtonClick();
    }

    public interface DateTimePickerListener {
        void onDateTimePicked(Date date);

        void onClearClicked();
    }

    /**
     * A cancelable message dialog with an OK button. An empty title or message is left out.
     */
    public static AlertDialog createAndShowDialog(Context context, String message, String title) {
        return createAndShowDialog(context, message, title, (NeutralButtonListener) null, true);
    }

    public static AlertDialog createAndShowDialog(Context context, String message, String title,
                                                  NeutralButtonListener listener) {
        return createAndShowDialog(context, message, title, listener, true);
    }

    /**
     * The listener runs only from the OK button, not when a cancelable dialog is dismissed with
     * back or a tap outside.
     */
    public static AlertDialog createAndShowDialog(Context context, String message, String title,
                                                  @Nullable final NeutralButtonListener listener,
                                                  boolean cancelable) {
        AlertDialog.Builder builder = builder(context, title, message)
                .setCancelable(cancelable)
                .setNeutralButton(R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onNeutralButtonClicked();
                    }
                });
        return show(builder);
    }

    /**
     * Title and message with OK and Cancel buttons.
     */
    public static AlertDialog createAndShowDialog(Context context, String title, String message,
                                                  YesNoListener listener) {
        return createAndShowDialog(context, title, message, R.string.ok, R.string.cancel, listener);
    }

    public static AlertDialog createAndShowDialog(Context context, String title, String message,
                                                  @StringRes int positiveButtonResId,
                                                  @StringRes int negativeButtonResId,
                                                  @Nullable YesNoListener listener) {
        AlertDialog.Builder builder = builder(context, title, message);
        addYesNoButtons(builder, positiveButtonResId, negativeButtonResId, listener);
        return show(builder);
    }

    /**
     * The dialog shows the given layout as its content. A button whose text id is 0 is left out.
     */
    public static AlertDialog createAndShowDialog(Context context, @LayoutRes int layoutResId,
                                                  @StringRes int positiveButtonResId,
                                                  @StringRes int negativeButtonResId,
                                                  @Nullable YesNoListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(LayoutInflater.from(context).inflate(layoutResId, null, false));
        addYesNoButtons(builder, positiveButtonResId, negativeButtonResId, listener);
        return show(builder);
    }

    /**
     * The picker starts at the given date, or now when it is null. The listener is called from the
     * Done button, after the time is chosen when showTimePicker is true; Clear is offered only
     * when showClearButton is true.
     */
    public static void showDatePickerDialog(Context context, @Nullable Date date, boolean showClearButton,
                                            final boolean showTimePicker,
                                            final DateTimePickerListener listener) {
        final Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        final DatePickerDialog datePicker = new DatePickerDialog(context, null,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        if (showClearButton) {
            datePicker.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.clear),
                    (dialog, which) -> listener.onClearClicked());
        }
        datePicker.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.dialog_done_btn),
                (dialog, which) -> {
                    calendar.set(datePicker.getDatePicker().getYear(),
                            datePicker.getDatePicker().getMonth(),
                            datePicker.getDatePicker().getDayOfMonth());
                    if (showTimePicker) {
                        new TimePickerDialog(context, (view, hourOfDay, minute) -> {
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            listener.onDateTimePicked(calendar.getTime());
                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                    } else {
                        listener.onDateTimePicked(calendar.getTime());
                    }
                });
        datePicker.show();
    }

    /**
     * A progress dialog that is not shown yet and cannot be cancelled; callers show and dismiss it.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.progress_dialog_wait_message));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * Shows the blocking progress dialog in the given fragment manager; a second call while it is
     * shown does nothing.
     */
    public static void showProgressDialog(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null || findProgressDialog(fragmentManager) != null) {
            return;
        }
        fragmentManager.beginTransaction()
                .add(new ProgressDialogFragment(), PROGRESS_DIALOG_TAG)
                .commitAllowingStateLoss();
    }

    public static void hideProgressDialog(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        DialogFragment dialog = findProgressDialog(fragmentManager);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Nullable
    private static DialogFragment findProgressDialog(FragmentManager fragmentManager) {
        try {
            // A dialog added by a show call just before is still a pending transaction.
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called while the manager runs its own transactions: pending ones are not visible yet.
        }
        Fragment fragment = fragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG);
        return fragment instanceof DialogFragment ? (DialogFragment) fragment : null;
    }

    private static AlertDialog.Builder builder(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        return builder;
    }

    private static void addYesNoButtons(AlertDialog.Builder builder, @StringRes int positiveButtonResId,
                                        @StringRes int negativeButtonResId,
                                        @Nullable final YesNoListener listener) {
        if (positiveButtonResId != 0) {
            builder.setPositiveButton(positiveButtonResId, (dialog, which) -> {
                if (listener != null) {
                    listener.onPositiveButtonClick();
                }
            });
        }
        if (negativeButtonResId != 0) {
            builder.setNegativeButton(negativeButtonResId, (dialog, which) -> {
                if (listener != null) {
                    listener.onNegativeButtonClick();
                }
            });
        }
    }

    private static AlertDialog show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * The blocking progress overlay of showProgressDialog: it cannot be cancelled and has a
     * transparent window.
     */
    public static class ProgressDialogFragment extends DialogFragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            return FragmentDialogProgressBarBinding.inflate(inflater, container, false).getRoot();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
