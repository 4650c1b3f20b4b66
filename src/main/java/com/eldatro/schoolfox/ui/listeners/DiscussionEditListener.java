/*
 * Callback interface for a discussion editor. It reports loading state, topic and content edits,
 * participant selection navigation, chosen pupils and teachers, and attachment changes.
 */
package com.eldatro.schoolfox.ui.listeners;

import com.eldatro.schoolfox.data.entities.AttachmentFile;

import java.util.List;

public interface DiscussionEditListener {

	void onLoadingStateChanged(boolean isLoading);

	void onTopicChanged(String s);

	void onContentChanged(String s);

	void onEditParticipantsClicked();

	void onChooseParticipantsBackPressed();

	/**
	 * The pupil count is passed as its own argument beside the list of selected pupils.
	 */
	void onSelectedPupilsUpdated(List<String> selectedPupils, int selectedPupilsCount);

	void onSelectedTeachersUpdated(List<String> selectedTeachers);

	void onAttachmentsChanged(List<AttachmentFile> selectedAttachments);
}
