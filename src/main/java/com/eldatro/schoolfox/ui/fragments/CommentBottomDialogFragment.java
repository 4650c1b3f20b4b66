/*
 * Shows a bottom sheet with one text field, prefilled from the fragment arguments and capped at 30
 * characters while typing. Pressing save passes the trimmed text, or null when nothing but
 * whitespace is left, to a listener and then closes the sheet. The listener lives only in a field
 * set by newInstance, not in the arguments, so an instance rebuilt by the system, or one already
 * detached, just closes on save.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldatro.schoolfox.R;

public class CommentBottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "CommentBottomDialogFragment";

	private static final String BUNDLE_TEXT = "BUNDLE_TEXT";

    private TextChangeListener listener;
    private EditText etText;

    /**
     * The text goes into the arguments so it survives recreation, while the listener is stored
     * only in memory.
     */
    public static CommentBottomDialogFragment newInstance(String text, @NonNull TextChangeListener listener) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TEXT, text);
        CommentBottomDialogFragment fragment = new CommentBottomDialogFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_bottom_sheet_edit_text, container, false);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogStyle);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.btn_save).setOnClickListener(this);
		etText = view.findViewById(R.id.et_text);
		if (getArguments() != null) {
			etText.setText(getArguments().getString(BUNDLE_TEXT, ""));
		}
		// Input is limited to 30 characters; the filter is set after the prefill.
		etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
		etText.setHint(R.string.checklist_comment_hint);
		etText.requestFocus();
	}

    private void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the sheet does not keep its caller alive; a later click then only
        // dismisses.
        listener = null;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && etText.getText() != null) {
            String text = etText.getText().toString();
			// Trimming means an input of "  note " is reported as "note", and a blank field as
			// null.
			listener.onTextChanged(text.trim().isEmpty() ? null : text.trim());
        }
        dismiss();
    }

    public interface TextChangeListener {
        void onTextChanged(@Nullable String text);
    }
}
