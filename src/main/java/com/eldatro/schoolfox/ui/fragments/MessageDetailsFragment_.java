/*
 * Extends MessageDetailsFragment to hook it into the AndroidAnnotations runtime. onCreate injects
 * a string array, the facade singletons and any saved fields before the base onCreate runs.
 * onCreateView supplies the root view, and onViewCreated fires the notifier, which calls back into
 * onViewChanged to bind view fields and listeners and then call init(). onDestroyView clears those
 * references again. Overridden work methods re-dispatch the base implementation: some to the main
 * thread, the rest to a background executor.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.viewpagerindicator.CirclePageIndicator;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.ui.views.EditTextWithSelectionFix;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageDetailsFragment_ extends MessageDetailsFragment
		implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Notifier owned by this fragment; listeners join it only while onCreate has made it the
	 * current static notifier.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ =
			new OnViewChangedNotifier();

	/**
	 * Root view held from onCreateView until onDestroyView; outside that span every view lookup
	 * yields null.
	 */
	private View contentView_;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swaps this fragment's notifier in so the static registration inside init_ attaches to
		// it, and restores the previous one afterwards. init_ runs before super.onCreate, so the
		// base onCreate already sees injected facades and restored fields.
		OnViewChangedNotifier previousNotifier =
				OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before a view exists or after it is destroyed; the cast is unchecked, so
		// the caller's expected type must match the layout.
		return contentView_ == null ? null : (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The base class may build its own view; the default layout is inflated only when it
		// returns null, with attachToRoot false because the fragment manager adds the view to the
		// container itself.
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(
					R.layout.fragment_message_details, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the root and every bound view field so a fragment kept without a view does not
		// hold the old hierarchy; the next onViewCreated rebinds them through onViewChanged.
		contentView_ = null;
		icon = null;
		user = null;
		tvSentTo = null;
		tvIsSignedBy = null;
		topic = null;
		content = null;
		contentEdit = null;
		subjectRow = null;
		subjectView = null;
		startsRow = null;
		startsDate = null;
		startDateLabel = null;
		endDateLabel = null;
		endsRow = null;
		endsDate = null;
		dueRow = null;
		dueDateLabel = null;
		dueDate = null;
		oldTimeRow = null;
		oldTime = null;
		newTimeRow = null;
		newTime = null;
		placeRow = null;
		placeView = null;
		attendanceRow = null;
		attendance = null;
		signMessageBtn = null;
		btnYourVideoLesson = null;
		signMessageBtnLayout = null;
		attachmentsLayout = null;
		attachmentsProgress = null;
		attachmentList = null;
		changesList = null;
		llChangeList = null;
		pageIndicator = null;
		translateLayout = null;
		tvAttachments = null;
		tvDate = null;
		switchAbsenceAllDay = null;
		vgAbsenceAllDay = null;
		vgAbsenceReason = null;
		tvAbsenceReason = null;
		spAbsenceReason = null;
		tlTabs = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the base onViewCreated, so inside super.onViewCreated the view fields are
		// still null; the notifier then calls onViewChanged on this fragment, which binds them.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * Entry point for creating instances with arguments; see FragmentBuilder_.
	 */
	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	private void init_(Bundle savedInstanceState) {
		// getActivity() is dereferenced directly, so this needs the fragment to be attached, as it
		// is during onCreate.
		Resources resources_ = getActivity().getResources();
		// Registers with whichever notifier is current, which is onViewChangedNotifier_ only
		// because onCreate swapped it in first; called elsewhere it would join a different
		// notifier.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The string array resource is read once per creation and kept as a field.
		attendanceList = resources_.getStringArray(R.array.attendance);
		persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
		settingsFacade = SettingsFacade_.getInstance_(getActivity());
		settingsFacade = SettingsFacade_.getInstance_(getActivity());
		remoteFacade = RemoteFacade_.getInstance_(getActivity());
		// Done last so saved values overwrite defaults before the base onCreate reads them; a null
		// bundle on first creation leaves them unchanged.
		restoreSavedInstanceState_(savedInstanceState);
	}

	@Override
	public <T> T getBean(Class<T> beanClass) {
		// Looks the bean up by its class key; an absent class yields null, and the cast is
		// unchecked.
		return (T) beans_.get(beanClass);
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	/**
	 * Per-instance map, so beans stored here are not shared between fragment instances.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup goes through internalFindViewById, so an id missing from the inflated layout
		// leaves its field null, while a view of the wrong type throws ClassCastException at this
		// cast.
		icon = (ImageView) hasViews.internalFindViewById(R.id.message_icon);
		user = (TextView) hasViews.internalFindViewById(R.id.message_user);
		tvSentTo = (TextView) hasViews.internalFindViewById(R.id.tv_sent_to);
		tvIsSignedBy = (AppCompatTextView) hasViews.internalFindViewById(R.id.tv_signed_by);
		topic = (EditText) hasViews.internalFindViewById(R.id.topic);
		content = (TextView) hasViews.internalFindViewById(R.id.content);
		contentEdit = (EditTextWithSelectionFix) hasViews.internalFindViewById(R.id.content_edit);
		subjectRow = (TableRow) hasViews.internalFindViewById(R.id.subject_row);
		subjectView = (EditText) hasViews.internalFindViewById(R.id.subject);
		startsRow = (TableRow) hasViews.internalFindViewById(R.id.starts_row);
		startsDate = (TextView) hasViews.internalFindViewById(R.id.starts_date);
		startDateLabel = (AppCompatTextView) hasViews.internalFindViewById(R.id.starts_hint_label);
		endDateLabel = (AppCompatTextView) hasViews.internalFindViewById(R.id.ends_hint_label);
		endsRow = (TableRow) hasViews.internalFindViewById(R.id.ends_row);
		endsDate = (TextView) hasViews.internalFindViewById(R.id.ends_date);
		dueRow = (TableRow) hasViews.internalFindViewById(R.id.due_row); //due date row
		dueDateLabel = (TextView) hasViews.internalFindViewById(R.id.due_date_label);
		dueDate = (TextView) hasViews.internalFindViewById(R.id.due_date);
		oldTimeRow = (TableRow) hasViews.internalFindViewById(R.id.old_time_row);
		oldTime = (TextView) hasViews.internalFindViewById(R.id.old_time);
		newTimeRow = (TableRow) hasViews.internalFindViewById(R.id.new_time_row);
		newTime = (TextView) hasViews.internalFindViewById(R.id.new_time);
		placeRow = (TableRow) hasViews.internalFindViewById(R.id.place_row);
		placeView = (EditText) hasViews.internalFindViewById(R.id.place);
		attendanceRow = (TableRow) hasViews.internalFindViewById(R.id.attendance_row);
		attendance = (AppCompatSpinner) hasViews.internalFindViewById(R.id.attendance);
		signMessageBtn = (Button) hasViews.internalFindViewById(R.id.sign_message_btn);
		btnYourVideoLesson = (Button) hasViews.internalFindViewById(R.id.btn_video_lesson);
		signMessageBtnLayout = (FrameLayout) hasViews.internalFindViewById(R.id.sign_message_btn_layout);
		attachmentsLayout = (ViewGroup) hasViews.internalFindViewById(R.id.attachments_layout);
		attachmentsProgress = (ProgressBar) hasViews.internalFindViewById(R.id.progressbar_message_details_attachment);
		attachmentList = (ViewPager) hasViews.internalFindViewById(R.id.attachment_list);
		changesList = (ExpandableListView) hasViews.internalFindViewById(R.id.changes_list);
		llChangeList = (LinearLayout) hasViews.internalFindViewById(R.id.ll_change_list);
		pageIndicator = (CirclePageIndicator) hasViews.internalFindViewById(R.id.page_indicator);
		translateLayout = (ViewGroup) hasViews.internalFindViewById(R.id.translate_layout);
		tvAttachments = (TextView) hasViews.internalFindViewById(R.id.tvAttachments);
		tvDate = (TextView) hasViews.internalFindViewById(R.id.tvDate);
		switchAbsenceAllDay = (Switch) hasViews.internalFindViewById(R.id.switch_absence_all_day);
		vgAbsenceAllDay = (ConstraintLayout) hasViews.internalFindViewById(R.id.vg_absence_all_day);
		vgAbsenceReason = (LinearLayout) hasViews.internalFindViewById(R.id.vg_absence_reason);
		tvAbsenceReason = (TextView) hasViews.internalFindViewById(R.id.tv_absence_reason);
		spAbsenceReason = (Spinner) hasViews.internalFindViewById(R.id.sp_absence_reason);
		tlTabs = (TabLayout) hasViews.internalFindViewById(R.id.tl_tabs);
		{
			// Each listener block attaches only when its view exists, so a layout without that id
			// silently gets no handler.
			View view = hasViews.internalFindViewById(R.id.link_to_profile);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MessageDetailsFragment_.this.linkToProfileClicked();
					}
				});
			}
		}
		{
			// The date and time views for tvDate, starts_date, ends_date, new_time and old_time
			// all route to onDateClicked with the clicked view itself, which is how the base
			// method can tell which field was tapped.
			View view = hasViews.internalFindViewById(R.id.tvDate);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MessageDetailsFragment_.this.onDateClicked((TextView) view);
					}
				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.starts_date);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MessageDetailsFragment_.this.onDateClicked((TextView) view);
					}
				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.ends_date);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MessageDetailsFragment_.this.onDateClicked((TextView) view);
					}
				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.new_time);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MessageDetailsFragment_.this.onDateClicked((TextView) view);
					}
				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.old_time);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MessageDetailsFragment_.this.onDateClicked((TextView) view);
					}
				});
			}
		}
		{
			// Taps on the attachments label go to onAttachmentsClicked with no argument.
			View view = hasViews.internalFindViewById(R.id.tvAttachments);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MessageDetailsFragment_.this.onAttachmentsClicked();
					}
				});
			}
		}
		{
			// Forwards only the new checked state; programmatic setChecked calls on the switch
			// also reach onAllDaySwitchChanged once this listener is set.
			CompoundButton compoundButton = (CompoundButton) hasViews.internalFindViewById(R.id.switch_absence_all_day);
			if (compoundButton != null) {
				compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						MessageDetailsFragment_.this.onAllDaySwitchChanged(b);
					}
				});
			}
		}
		// Called after every field and listener above is bound, so init() can rely on them; it
		// runs again each time the view is recreated.
		init();
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		// Keys must match those read in restoreSavedInstanceState_; a field added to one side and
		// not the other is lost across recreation.
		state.putString("fileName", fileName);
		state.putString("pupilId", pupilId);
		state.putBoolean("withSync", withSync);
		state.putBoolean("needOpenAttendanceList", needOpenAttendanceList);
		state.putBoolean("isMessageSent", isMessageSent);
		state.putBoolean("isEditMode", isEditMode);
		// selectedAttendance is stored as a boolean here and read back the same way.
		state.putBoolean("selectedAttendance", selectedAttendance);
		state.putBoolean("needDisplayToast", needDisplayToast);
		state.putParcelable("translatedMessage", translatedMessage);
		state.putParcelable("messagesInfo", messagesInfo);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		// Null on a fresh creation, leaving every field at its default.
		if (savedInstanceState == null) {
			return;
		}

		fileName = savedInstanceState.getString("fileName");
		pupilId = savedInstanceState.getString("pupilId");
		// getBoolean returns false when a key is absent, and getString or getParcelable return
		// null, so a bundle saved without these keys resets them to those values.
		withSync = savedInstanceState.getBoolean("withSync");
		needOpenAttendanceList = savedInstanceState.getBoolean("needOpenAttendanceList");
		isMessageSent = savedInstanceState.getBoolean("isMessageSent");
		isEditMode = savedInstanceState.getBoolean("isEditMode");
		selectedAttendance = savedInstanceState.getBoolean("selectedAttendance");
		needDisplayToast = savedInstanceState.getBoolean("needDisplayToast");
		// The two message objects travel as Parcelables, so their classes must keep implementing
		// Parcelable for saving to work.
		translatedMessage = savedInstanceState.getParcelable("translatedMessage");
		messagesInfo = savedInstanceState.getParcelable("messagesInfo");
	}

	/**
	 * Builds the subclass rather than the base fragment, so the injection in onCreate and the view
	 * binding take place; args comes from FragmentBuilder and becomes the fragment's arguments.
	 */
	public static class FragmentBuilder_
			extends FragmentBuilder<FragmentBuilder_, MessageDetailsFragment> {

		@Override
		public MessageDetailsFragment build() {
			MessageDetailsFragment_ fragment_ = new MessageDetailsFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}

	@Override
	protected void showSignErrorDialog(final String detailed_message) {
		// Hands the base call to the main-thread executor with no delay, so a caller on a
		// background thread can trigger UI work; the call returns before the dialog is shown.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				MessageDetailsFragment_.super.showSignErrorDialog(detailed_message);
			}
		}, 0);
	}

	@Override
	protected void restartLoader(final boolean attendance, final boolean showEventOrSurvey) {
		// Loader restarts go through the main-thread executor with both flags captured at call
		// time.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				MessageDetailsFragment_.super.restartLoader(attendance, showEventOrSurvey);
			}
		}, 0);
	}

	@Override
	protected void onMessageCompleted() {
		// Completion handling in the base class runs on the main thread, whichever thread calls
		// this.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				MessageDetailsFragment_.super.onMessageCompleted();
			}
		}, 0);
	}

	@Override
	protected void doneMessageInUI(final RemoteFacade.MessageDoneResult result) {
		// The result object is captured and passed unchanged to the base method once the main
		// thread runs the task.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				MessageDetailsFragment_.super.doneMessageInUI(result);
			}
		}, 0);
	}

	@Override
	protected void signMessage() {
		// The base signing work runs on the background executor and this call returns at once; any
		// Throwable is passed to the default uncaught exception handler so it is not lost on the
		// worker thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					MessageDetailsFragment_.super.signMessage();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	protected void signSignatureMessage() {
		// Same background dispatch and error forwarding as signMessage, applied to the base
		// signSignatureMessage.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					MessageDetailsFragment_.super.signSignatureMessage();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	protected void updateAttendance() {
		// Attendance updates run off the calling thread; results the base method needs on screen
		// must reach the UI through the main-thread wrappers above.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					MessageDetailsFragment_.super.updateAttendance();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	protected void changeCompletedState(final Messages message, final boolean isCompletedBySender) {
		// The message reference and flag are captured at call time; the base method sees the
		// message object as it stands when the task runs, not a copy.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					MessageDetailsFragment_.super.changeCompletedState(message, isCompletedBySender);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	protected void translateMessage() {
		// Translation runs in the background; the base method's translatedMessage field is among
		// the values saved in onSaveInstanceState.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					MessageDetailsFragment_.super.translateMessage();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
