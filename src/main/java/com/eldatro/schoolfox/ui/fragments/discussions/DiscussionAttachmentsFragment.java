/*
 * Shows one discussion's attachments in a list and lets the user upload a picked file, delete an
 * attachment after confirming, open it in a viewer or save it to storage. Data reaches the list
 * through restartLoader, which builds a DiscussionAttachmentsLoader whose result goes through
 * onLoadFinished to updateUI and the adapter. Uploads and deletes run through RemoteFacade, then
 * either restart the loader or ask the host activity to refresh. updateUI uses the adapter that
 * init creates, so init has to run before a loader result arrives. isFileUploadInProgress is
 * shared by the upload flow and setLoading, and it freezes the progress overlay while an upload
 * runs.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.microsoft.windowsazure.mobileservices.MobileServiceException;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.loaders.DiscussionAttachmentsLoader;
import com.eldatro.schoolfox.presentation.dialog.AddFileBottomSheetDialog;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.activities.AttachmentActivity_;
import com.eldatro.schoolfox.ui.adapters.DiscussionAttachmentsAdapter;
import com.eldatro.schoolfox.ui.dividers.SimpleDividerItemDecoration;
import com.eldatro.schoolfox.ui.fragments.BaseFragment;
import com.eldatro.schoolfox.ui.listeners.ErrorHandler;
import com.eldatro.schoolfox.ui.listeners.OnRefreshListener;
import com.eldatro.schoolfox.utils.Constants;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.FileUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class DiscussionAttachmentsFragment extends BaseFragment implements OnRefreshListener {
	private static final String BUNDLE_SYNC_DISCUSSION = "BUNDLE_SYNC_DISCUSSION";

	/**
	 * Identifies the single loader in the LoaderManager, so each restartLoader call replaces the
	 * previous load instead of adding a second one.
	 */
	private static final int ATTACHMENTS_LOADER_ID = 206;
	private static final int REQUEST_CODE_PICK_FILE_ID = 1;

	/**
	 * Upload limit, converted to bytes by getMaxFileSizeInBytes and also inserted into the
	 * size-limit dialog text.
	 */
	private static final long MAX_FILE_SIZE_IN_MB = 5;

	private static final int REQUEST_PERMISSIONS_PICK_FILE = 1;
	/**
	 * Matched in onRequestPermissionsResult so that granting storage access resumes the pending
	 * save.
	 */
	private static final int REQUEST_PERMISSIONS_SAVE_ATTACHMENT = 2;

	/**
	 * While true, setLoading returns without touching the overlay, so it stays in whatever state
	 * it had when the upload began.
	 */
	private boolean isFileUploadInProgress = false;
	private DiscussionAttachmentsAdapter adapter;

	/**
	 * Held in a field so that runWhenReady receives the same Runnable instance on every deferred
	 * call.
	 */
	private Runnable delayedMarkAsSeen = this::markAttachmentsAsSeen;

	protected Button btnAddFile;
	protected ConstraintLayout clRoot;
	protected FrameLayout flProgress;
	protected RecyclerView rvAttachments;
	protected LinearLayout llEmptyAttachments;

	protected RemoteFacade remoteFacade;
	protected PersistenceFacade persistenceFacade;
	protected SettingsFacade settingsFacade;
	private boolean isPlus = false;

	protected String discussionId;
	/**
	 * Remembers the item chosen for saving across the asynchronous permission request, because
	 * saveAttachment reads it again after permission is granted.
	 */
	protected AttachmentFile attachmentFile;

	/**
	 * Returns before building the adapter if the fragment has no context, which leaves adapter
	 * null; onDestroy checks for that.
	 */
	protected void init() {
		if (getContext() == null) {
			return;
		}
		final SchoolClasses currentClass = persistenceFacade.getClassById(settingsFacade.getCurrentClassId());
		// True only when the current class is found and it has any one of the three plan flags.
		isPlus = currentClass != null && (currentClass.isPlus() || currentClass.isPlusDemo() || currentClass.isMax());

		adapter = new DiscussionAttachmentsAdapter(new DiscussionAttachmentsAdapter.AttachmentsListener() {
			@Override
			public void onAttachmentClick(int position) {
				// Opens the viewer with the adapter's whole item list and the tapped index, so the
				// viewer can page between attachments; the cast requires getItemsAsAttachmentFiles
				// to return an ArrayList.
				AttachmentActivity_
						.intent(getContext())
						.attachmentList(((ArrayList<AttachmentFile>) adapter.getItemsAsAttachmentFiles()))
						.currentPosition(position)
						.start();
			}

			@Override
			public void onAttachmentRemove(final String id) {
				// Without a connection, the user gets an offline dialog and the delete
				// confirmation is never shown.
				if (getContext() == null || !NetworkUtil.isInternetAvailable(getContext())) {
					DialogUtils.createAndShowDialog(requireActivity(),
							getString(R.string.internet_connection_dialog),
							getString(R.string.internet_connection_dialog_title));
					return;
				}
				DialogUtils.createAndShowDialog(requireActivity(),
						getString(R.string.dialog_delete_file_title),
						getString(R.string.dialog_delete_file_message),
						R.string.dialog_delete_button,
						R.string.cancel,
						new DialogUtils.YesNoListener() {
							@Override
							public boolean onPositiveButtonClick() {
								removeAttachment(id);
								return false;
							}

							@Override
							public boolean onNegativeButtonClick() {
								return false;
							}
						});
			}

			@Override
			public void onAttachmentSave(AttachmentFile item) {
				// Stored before the permission check, so the result callback can finish the save
				// without the adapter item.
				attachmentFile = item;

				String[] permissions = new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
				};
				boolean isPermissionAllowed = true;
				// Stops at the first permission that is not granted; both permissions are then
				// requested together.
				for (String permission : permissions) {
					final int permissionState = ContextCompat.checkSelfPermission(requireContext(), permission);
					if (permissionState != PackageManager.PERMISSION_GRANTED) {
						isPermissionAllowed = false;
						break;
					}
				}
				if (!isPermissionAllowed) {
					DiscussionAttachmentsFragment.this.requestPermissions(permissions, REQUEST_PERMISSIONS_SAVE_ATTACHMENT);
					return;
				}
				saveAttachment();
			}
		});
		// Scrolls the list back to the top whenever items are inserted, so new attachments come
		// into view.
		adapter.registerAdapterDataObserver(observer);

		rvAttachments.setLayoutManager(new LinearLayoutManager(getContext()));
		rvAttachments.setHasFixedSize(true);
		rvAttachments.setAdapter(adapter);
		rvAttachments.addItemDecoration(new SimpleDividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.bg_divider)));
	}

	/**
	 * Shows the overlay, deletes on the server, then runs a full sync before reloading. Forbidden
	 * or not-found errors get their own dialog from handleDeleteError; other errors go to the
	 * host's ErrorHandler, if the host has one.
	 */
	private void removeAttachment(String attachmentId) {
		setLoading(true);
		remoteFacade.deleteDiscussionAttachment(attachmentId, new FutureCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				// The sync runs before onDeleteSuccess reloads, so the local data no longer lists
				// the deleted attachment.
				remoteFacade.syncAllResolvingConflicts(new RemoteFacade.Listener<Void>() {
					@Override
					public void onSuccess(Void result) {
						onDeleteSuccess();
					}

					@Override
					public void onFailed(Throwable error) {
						if (handleDeleteError(error)) {
							return;
						}
						if (getActivity() instanceof ErrorHandler) {
							ErrorHandler errorHandler = (ErrorHandler) getActivity();
							errorHandler.onHandleError(error);
						}
					}
				});
			}

			@Override
			public void onFailure(Throwable throwable) {
				if (handleDeleteError(throwable)) {
					return;
				}
				if (getActivity() instanceof ErrorHandler) {
					ErrorHandler errorHandler = (ErrorHandler) getActivity();
					errorHandler.onHandleError(throwable);
				}
			}
		});
	}

	/**
	 * Reloads with sync=true. The following setLoading(true) does nothing if the overlay is still
	 * visible from removeAttachment.
	 */
	protected void onDeleteSuccess() {
		if (getActivity() == null) {
			return;
		}
		restartLoader(true);
		setLoading(true);
	}

	final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			super.onItemRangeInserted(positionStart, itemCount);
			rvAttachments.smoothScrollToPosition(0);
		}
	};

	/**
	 * Hides the overlay, switches between the empty view and the list, and disables adding files
	 * once the discussion is closed.
	 */
	private void updateUI(DiscussionAttachmentsLoader.Result result) {
		setLoading(false);

		llEmptyAttachments.setVisibility(result.getDiscussionAttachmentsItems().isEmpty() ? View.VISIBLE : View.GONE);

		rvAttachments.setVisibility(result.getDiscussionAttachmentsItems().isEmpty() ? View.GONE : View.VISIBLE);
		adapter.submitList(result.getDiscussionAttachmentsItems());
		rvAttachments.smoothScrollToPosition(0);

		btnAddFile.setEnabled(!result.getDiscussion().isClosed());

		// Marks attachments as seen at once only when the fragment is visible to the user;
		// otherwise runWhenReady defers it.
		if (getUserVisibleHint()) {
			markAttachmentsAsSeen();
		} else {
			runWhenReady(delayedMarkAsSeen);
		}
	}

	/**
	 * Fire-and-forget: when offline it silently skips the call, and both results of the request
	 * are ignored.
	 */
	private void markAttachmentsAsSeen() {
		if (getContext() == null || !NetworkUtil.isInternetAvailable(getContext())) {
			return;
		}
		remoteFacade.markDiscussionAttachmentsAsSeen(discussionId, new FutureCallback<JsonElement>() {
			@Override
			public void onSuccess(JsonElement jsonElements) {
			}

			@Override
			public void onFailure(Throwable throwable) {
			}
		});
	}

	@Override
	public void onRefresh(boolean hasChanges) {
		restartLoader(false);
		if (hasChanges) {
			setLoading(true);
		}
	}

	/**
	 * Returns early when the views aren't bound, when the overlay already has the requested state,
	 * or while an upload runs. For example, setLoading(true) with the overlay already VISIBLE
	 * returns at the second check.
	 */
	private void setLoading(boolean isLoading) {
		if(flProgress == null){
			return;
		}
		if (flProgress.getVisibility() == (isLoading ? View.VISIBLE : View.GONE)) {
			return;
		}
		if (isFileUploadInProgress) {
			return;
		}
		// Fades only the overlay view within the root layout.
		TransitionManager.beginDelayedTransition(clRoot, new Fade().addTarget(flProgress));
		flProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}

	/**
	 * The flag travels in the bundle and becomes the loader's refresh flag in onCreateLoader.
	 */
	private void restartLoader(boolean sync) {
		final Bundle bundle = new Bundle();
		bundle.putBoolean(BUNDLE_SYNC_DISCUSSION, sync);
		getLoaderManager().restartLoader(ATTACHMENTS_LOADER_ID, bundle, attachmentsLoaderCallback);
	}

	private void pickFile() {
		// The picked files come back to addFile through the bottom sheet's callback.
		AddFileBottomSheetDialog.Companion.newInstance(false, this::addFile)
				.show(requireActivity().getSupportFragmentManager(), "AddFileBottomSheetDialog");
	}

	/**
	 * The flag is cleared in both callbacks before the handlers run, so their setLoading calls
	 * take effect again.
	 */
	protected void uploadAttachment(AttachmentFile attachmentFile) {
		isFileUploadInProgress = true;
		remoteFacade.uploadDiscussionAttachment(discussionId, attachmentFile, new RemoteFacade.Listener<Void>() {
			@Override
			public void onSuccess(Void result) {
				isFileUploadInProgress = false;
				onUploadSuccess();
			}

			@Override
			public void onFailed(Throwable error) {
				isFileUploadInProgress = false;
				onUploadFailed(error);
			}
		});
	}

	/**
	 * Errors that handleUploadError claims end here; any other error hides the overlay and goes to
	 * the host's ErrorHandler.
	 */
	protected void onUploadFailed(Throwable t) {
		if (handleUploadError(t)) {
			return;
		}
		setLoading(false);
		if (getActivity() instanceof ErrorHandler) {
			ErrorHandler errorHandler = (ErrorHandler) getActivity();
			errorHandler.onHandleError(t);
		}
	}

	/**
	 * Keeps the overlay up and asks the host activity, if it implements OnRefreshListener, to
	 * refresh with hasChanges=false.
	 */
	protected void onUploadSuccess() {
		setLoading(true);
		if (getActivity() instanceof OnRefreshListener) {
			OnRefreshListener onRefreshListener = (OnRefreshListener) getActivity();
			onRefreshListener.onRefresh(false);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked; the save resumes when that permission is
		// granted.
		if (requestCode == REQUEST_PERMISSIONS_SAVE_ATTACHMENT && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			saveAttachment();
		}
	}

	/**
	 * The offline check happens before the picker opens, so the user never picks a file that could
	 * not be uploaded.
	 */
	protected void onAddFileClicked() {
		if (getContext() == null || getActivity() == null) {
			return;
		}

		if (!NetworkUtil.isInternetAvailable(getContext())) {
			DialogUtils.createAndShowDialog(requireActivity(),
					getString(R.string.internet_connection_dialog),
					getString(R.string.internet_connection_dialog_title));
			return;
		}

		pickFile();
	}

	protected String lastFilename;

	/**
	 * Joins the exception message with the HTTP status code, then checks that text against two
	 * string resources. For example, a null message with status code 404 gives "404". It returns
	 * true only when a dialog was shown, and confirming that dialog finishes the activity.
	 */
	private boolean handleDeleteError(Throwable t) {
		String errorMessage = "";
		if (t.getMessage() != null) {
			errorMessage += t.getMessage();
		}
		if (t instanceof MobileServiceException) {
			MobileServiceException mobileServiceException = (MobileServiceException) t;
			ServiceFilterResponse response = mobileServiceException.getResponse();
			if (response != null && response.getStatus() != null) {
				errorMessage += response.getStatus().code;
			}
		}
		boolean isForbidden = errorMessage.contains(getString(R.string.error_message_forbidden));
		boolean isNotFound = errorMessage.contains(getString(R.string.error_message_not_found));
		if (!isForbidden && !isNotFound) {
			return false;
		}
		if (getActivity() != null) {
			// Posted with runOnUiThread so the dialog is created on the main thread, whichever
			// thread delivered the callback.
			getActivity().runOnUiThread(() ->
					DialogUtils.createAndShowDialog(requireActivity(),
							getString(isForbidden ?
									R.string.discussion_attachment_no_access_to_delete :
									R.string.discussion_attachment_not_found),
							getString(R.string.error),
							() -> {
								if (getActivity() != null) {
									getActivity().finish();
								}
							},
							false));
		}
		return true;
	}

	/**
	 * Returns false while the fragment is being removed, so the caller falls back to its generic
	 * handling. It builds the same message-plus-status text as handleDeleteError but matches
	 * different resources.
	 */
	private boolean handleUploadError(Throwable t) {
		if (isRemoving()) {
			return false;
		}
		String errorMessage = "";
		if (t.getMessage() != null) {
			errorMessage += t.getMessage();
		}
		if (t instanceof MobileServiceException) {
			MobileServiceException mobileServiceException = (MobileServiceException) t;
			ServiceFilterResponse response = mobileServiceException.getResponse();
			if (response != null && response.getStatus() != null) {
				errorMessage += response.getStatus().code;
			}
		}
		boolean isForbidden = errorMessage.contains(getString(R.string.error_code_forbidden));
		boolean isNotFound = errorMessage.contains(getString(R.string.error_not_found));
		if (isForbidden || isNotFound) {
			DialogUtils.createAndShowDialog(requireActivity(),
					getString(isForbidden ?
							R.string.discussion_attachment_no_access_to_upload :
							R.string.discussion_not_found),
					getString(R.string.error),
					() -> {
						Activity activity = getActivity();
						if (activity != null) {
							if (activity instanceof OnRefreshListener) {
								OnRefreshListener onRefreshListener = (OnRefreshListener) getActivity();
								onRefreshListener.onRefresh(true);
							}
							activity.finish();
						}
					});
			return true;
		} else if (errorMessage.contains("already_exists")) {
			DialogUtils.createAndShowDialog(requireContext(),
					getString(R.string.discussion_attachment_already_exists),
					getString(R.string.error));
			onRefresh(true);
			return true;
		}
		return false;
	}

	/**
	 * Both factors are long, so the product is computed in long arithmetic.
	 */
	private long getMaxFileSizeInBytes() {
		return MAX_FILE_SIZE_IN_MB * Constants.ONE_MEGABYTE_IN_BYTES;
	}

	/**
	 * Only the first picked item is used. An empty path or a missing file shows a toast, and a
	 * file over the limit shows the size dialog. Because the comparison is strictly greater-than,
	 * a file of exactly 5 MB is accepted, while 6 MB gives 6 × ONE_MEGABYTE_IN_BYTES > 5 ×
	 * ONE_MEGABYTE_IN_BYTES and is rejected. A null or empty list does nothing. Unit.INSTANCE is
	 * returned to satisfy the Kotlin callback type.
	 */
	private Unit addFile(List<AddFileBottomSheetDialog.FileItem> fileItems) {
		if (fileItems != null && fileItems.size() >= 1) {
			String fileName = fileItems.get(0).getName();

			if (fileItems.get(0).getPath().isEmpty()) {
				Toast.makeText(getContext(), R.string.attachment_file_error, Toast.LENGTH_SHORT).show();
			} else {
				File file = new File(fileItems.get(0).getPath());
				if (!file.exists()) {
					Toast.makeText(getContext(), R.string.attachment_file_error, Toast.LENGTH_SHORT).show();
					return Unit.INSTANCE;
				}

				AttachmentFile attachmentFile = new AttachmentFile(file.getPath(), file.length(), fileName);
				if (file.length() > getMaxFileSizeInBytes()) {
					showAttachmentsSizeLimitDialog();
					return Unit.INSTANCE;
				}
				// The overlay is shown before the upload flag is set, because setLoading is a
				// no-op while the flag is true.
				setLoading(true);
				uploadAttachment(attachmentFile);
			}
		}
		return Unit.INSTANCE;
	}

	private void showAttachmentsSizeLimitDialog() {
		DialogUtils.createAndShowDialog(requireActivity(),
				getString(R.string.attachment_size_limit_dialog_message, MAX_FILE_SIZE_IN_MB),
				getString(R.string.attachment_dialog_title));
	}

	/**
	 * Does nothing when no item was chosen. On success the toast shows the success text followed
	 * by the folder name and the file name.
	 */
	private void saveAttachment() {
		if (attachmentFile == null) {
			return;
		}

		if (!FileUtils.saveFile(requireContext(), attachmentFile.getFilePath())) {
			Toast.makeText(requireContext(), getString(R.string.attachment_save_error), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(requireContext(), String.format("%s\n%s/%s", getString(R.string.attachment_save_success),
					"SchoolFox", attachmentFile.getName()), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroy() {
		// adapter is null if init returned early, so the observer is only unregistered when it was
		// registered.
		if (adapter != null) {
			adapter.unregisterAdapterDataObserver(observer);
		}
		super.onDestroy();
	}

	protected LoaderManager.LoaderCallbacks<DiscussionAttachmentsLoader.Result> attachmentsLoaderCallback = new LoaderManager.LoaderCallbacks<DiscussionAttachmentsLoader.Result>() {
		@NonNull
		@Override
		public Loader<DiscussionAttachmentsLoader.Result> onCreateLoader(int id, @Nullable Bundle bundle) {
			// With no bundle the loader does not refresh the local data.
			boolean refreshLocal = false;
			if (bundle != null) {
				refreshLocal = bundle.getBoolean(BUNDLE_SYNC_DISCUSSION);
			}
			return new DiscussionAttachmentsLoader(getContext(), discussionId, refreshLocal);
		}

		@Override
		public void onLoadFinished(@NonNull Loader<DiscussionAttachmentsLoader.Result> loader, DiscussionAttachmentsLoader.Result result) {
			// An error result hides the overlay, leaves the list as it is and goes to the host's
			// ErrorHandler, if the host implements it.
			if (result.hasError()) {
				setLoading(false);
				if (getActivity() instanceof ErrorHandler) {
					ErrorHandler errorHandler = (ErrorHandler) getActivity();
					errorHandler.onHandleError(result.getError());
				}
				return;
			}
			updateUI(result);
		}

		@Override
		public void onLoaderReset(@NonNull Loader<DiscussionAttachmentsLoader.Result> loader) {

		}
	};
}
