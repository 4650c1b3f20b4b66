/*
 * Screen for creating or editing a discussion's topic and first message. init(), called once views
 * are bound, picks the mode from whether discussionId is set. In edit mode it loads the stored
 * discussion and shows the edit group; in create mode it shows the add-file row with the
 * attachment count. Text changes, participant clicks, loading state and attachment changes go to
 * the hosting activity only when it implements DiscussionEditListener. Delete checks connectivity
 * and asks for confirmation, then deletes on the server and syncs; success finishes the activity
 * with result 11, while failures go through handleDeleteError and then to an ErrorHandler
 * activity.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import com.google.common.util.concurrent.FutureCallback;
import com.microsoft.windowsazure.mobileservices.MobileServiceException;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.data.entities.Discussions;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.ui.activities.AddAttachmentsActivity_;
import com.eldatro.schoolfox.ui.fragments.BaseFragment;
import com.eldatro.schoolfox.ui.listeners.DiscussionEditListener;
import com.eldatro.schoolfox.ui.listeners.ErrorHandler;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscussionContentEditFragment extends BaseFragment {

	public static final String TAG = "DiscussionEditFragment";
	/**
	 * Sent with the attachment picker request and checked in onActivityResult to recognise its
	 * reply.
	 */
	private static final int REQUEST_CODE_ATTACHMENTS = 2232;
	protected Toolbar toolbar;
	protected EditText etTopic;
	protected RemoteFacade remoteFacade;
	protected PersistenceFacade persistenceFacade;
	protected String schoolClassId;
	protected String discussionId;
	/**
	 * Recomputed by init() from discussionId, so any value set earlier is overwritten once the
	 * view is bound.
	 */
	protected boolean isEdit = false;
	protected LinearLayout llAddFile;
	protected Group gpEdit;
	protected EditText etContent;
	protected TextView tvParticipants;

	/**
	 * Starts empty and is replaced as a whole by the list that the attachment picker returns.
	 */
	protected List<AttachmentFile> attachments = new ArrayList<>();
	protected TextView tvAddFile;

	protected void init() {
		// Any non-null id, even an empty one, selects edit mode.
		isEdit = discussionId != null;

		initToolbar();

		gpEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		llAddFile.setVisibility(isEdit ? View.GONE : View.VISIBLE);

		if (isEdit) {
			// Fields are filled from the discussion that persistenceFacade holds for this id, so
			// the user edits its current values.
			Discussions discussion = persistenceFacade.getDiscussion(discussionId);
			etTopic.setText(discussion.getTopic());
			etContent.setText(discussion.getFirstMessageContent());
			updateParticipants(discussion.getNumberOfParticipants());
		} else {
			updateAddFileView();
		}
	}

	public void updateParticipants(int count) {
		// Has no effect in create mode. Example: a count of 3 shows "(3 " followed by the
		// participants string and ")".
		if (isEdit) {
			tvParticipants.setText(String.format("(%s %s)", count, getString(R.string.discussion_participants)));
		}
	}

	private void initToolbar() {
		toolbar.inflateMenu(R.menu.menu_discussion_edit);
		// Exactly one of save and continue is shown, depending on the mode.
		toolbar.getMenu().findItem(R.id.action_save_discussion).setVisible(isEdit);
		toolbar.getMenu().findItem(R.id.action_continue).setVisible(!isEdit);
		toolbar.setTitle(isEdit ? R.string.edit_discussion : R.string.new_discussion);
		// Menu clicks are passed to the activity's onOptionsItemSelected; while detached the click
		// is reported as not handled.
		toolbar.setOnMenuItemClickListener((item) -> {
			if (getActivity() != null) {
				return getActivity().onOptionsItemSelected(item);
			}
			return false;
		});
		// The navigation button finishes the whole host activity, not just this fragment.
		toolbar.setNavigationOnClickListener(v -> getActivity().finish());
	}

	private void updateAddFileView() {
		// Example: two attachments show "2 " followed by the attachments string; an empty list
		// shows the add-a-file prompt instead.
		if (attachments.size() > 0) {
			tvAddFile.setText(String.format("%s %s", attachments.size(), getString(R.string.discussion_attachments)));
		} else {
			tvAddFile.setText(R.string.add_a_file_brackets);
		}
	}

	private void setLoading(boolean loading) {
		Activity activity = getActivity();
		// instanceof is false for null, so a detached fragment skips the notification without
		// error.
		if (activity instanceof DiscussionEditListener) {
			((DiscussionEditListener) activity).onLoadingStateChanged(loading);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, a missing result intent or any other request code leaves the
		// attachments unchanged.
		if (requestCode == REQUEST_CODE_ATTACHMENTS && resultCode == Activity.RESULT_OK && data != null) {
			// The current list was sent to the picker under this same key, so the returned list
			// replaces the old one instead of adding to it.
			attachments = data.getParcelableArrayListExtra("EXTRA_ATTACHMENTS");
			Activity activity = getActivity();
			if (activity instanceof DiscussionEditListener) {
				((DiscussionEditListener) activity).onAttachmentsChanged(attachments);
			}
			updateAddFileView();
		}
	}

	protected void onClickParticipants() {
		Activity activity = getActivity();
		if (activity instanceof DiscussionEditListener) {
			((DiscussionEditListener) activity).onEditParticipantsClicked();
		}
	}

	protected void onClickAddFile() {
		// Opens the picker with no count limit, a 5 MB file size limit and no check on total size;
		// the result arrives in onActivityResult.
		AddAttachmentsActivity_.intent(this).extra("EXTRA_ATTACHMENTS", (ArrayList)attachments).attachmentsLimit(Integer.MAX_VALUE).maxFileSizeInMb(5).shouldCheckTotalFilesSize(false).startForResult(REQUEST_CODE_ATTACHMENTS);
		getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
	}

	protected void onClickDeleteDiscussion() {
		// Offline, only an information dialog appears and no delete is attempted.
		if (!NetworkUtil.isInternetAvailable(requireContext())) {
			DialogUtils.createAndShowDialog(requireActivity(), getString(R.string.internet_connection_dialog),
					getString(R.string.internet_connection_dialog_title));
		} else {
			DialogUtils.createAndShowDialog(
					requireActivity(),
					getString(R.string.delete_discussion),
					getString(R.string.dialog_discussion_delete_message),
					R.string.dialog_delete_button,
					R.string.cancel,
					new DialogUtils.YesNoListener() {
						@Override
						public boolean onPositiveButtonClick() {
							deleteDiscussion();
							return false;
						}

						@Override
						public boolean onNegativeButtonClick() {
							return false;
						}
					});
		}
	}

	private void deleteDiscussion() {
		// The loading state stays on until a success or failure callback clears it.
		setLoading(true);
		remoteFacade.deleteDiscussion(discussionId, new FutureCallback<Void>() {
			@Override
			public void onSuccess(@Nullable Void result) {
				// A full sync follows the server delete, and the screen closes only after the sync
				// succeeds.
				remoteFacade.syncAllResolvingConflicts(new RemoteFacade.Listener<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
						// The callback can arrive after the fragment has detached; in that case
						// nothing is done, and the loading state is not cleared.
						if (getActivity() == null) {
							return;
						}
						getActivity().runOnUiThread(() -> {
							setLoading(false);
							if (getActivity() != null) {
								// Result code 11 is handed back to the activity that started this
								// screen before it closes.
								getActivity().setResult(11);
								getActivity().finish();
							}
						});
					}

					@Override
					public void onFailed(Throwable throwable) {
						setLoading(false);
						// A failed sync after a successful delete goes through the same error path
						// as a failed delete.
						if (handleDeleteError(throwable)) {
							return;
						}
						if (getActivity() instanceof ErrorHandler) {
							((ErrorHandler) getActivity()).onHandleError(throwable);
						}
					}
				});
			}

			@Override
			public void onFailure(Throwable throwable) {
				setLoading(false);
				if (handleDeleteError(throwable)) {
					return;
				}
				if (getActivity() instanceof ErrorHandler) {
					((ErrorHandler) getActivity()).onHandleError(throwable);
				}
			}
		});
	}

	protected void onTopicTextChanged(CharSequence s) {
		Activity activity = getActivity();
		if (activity instanceof DiscussionEditListener) {
			((DiscussionEditListener) activity).onTopicChanged(s.toString());
		}
	}

	protected void onContentTextChanged(CharSequence s) {
		Activity activity = getActivity();
		if (activity instanceof DiscussionEditListener) {
			((DiscussionEditListener) activity).onContentChanged(s.toString());
		}
	}

	/**
	 * Returns true for a forbidden or not-found error, after scheduling a dialog, and once the
	 * fragment has detached, when there is no screen to report to. Returns false otherwise, so the
	 * caller passes the error to ErrorHandler.
	 */
	private boolean handleDeleteError(Throwable throwable) {
		// A detached fragment counts as handled, since there is no screen left to show an error
		// on.
		if (getActivity() == null) {
			return true;
		}
		String message = throwable.getMessage();
		if (message == null) {
			message = getString(R.string.error);
		}
		if (throwable instanceof MobileServiceException) {
			ServiceFilterResponse response = ((MobileServiceException) throwable).getResponse();
			if (response != null && response.getStatus() != null) {
				// The HTTP status code is appended with no separator. Example: message "x" with
				// status 403 becomes "x403", and that combined text is what the checks below
				// search.
				message += response.getStatus().code;
			}
		}
		// Both checks use the resource strings, so they depend on the current locale's text.
		boolean isForbiddenError = message.contains(getString(R.string.error_message_forbidden));
		boolean isNotFoundError = message.contains(getString(R.string.error_message_not_found));

		if (isForbiddenError || isNotFoundError) {
			if (getActivity() != null) {
				// The dialog is posted to the UI thread; confirming it finishes the activity if it
				// is still attached.
				getActivity().runOnUiThread(() -> DialogUtils.createAndShowDialog(getContext(),
						getString(isForbiddenError ? R.string.discussion_no_access_to_delete : R.string.discussion_not_found),
						getString(R.string.error), () -> {
							if (getActivity() != null) {
								getActivity().finish();
							}
						}, false));
			}
			return true;
		} else {
			return false;
		}
	}
}
