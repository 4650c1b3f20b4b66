/*
 * Shows and edits one class's settings for the signed-in teacher. On start, init shows a progress
 * overlay and starts a loader; updateUI then fills the form from the loaded class, link and
 * colleague lists. Saving is a chain: the class is updated remotely first, then the
 * teacher-to-class link is saved, and only after both succeed does the screen post reload events
 * and finish with RESULT_OK. Logo changes go through a feature check, a photo picker, a crop
 * screen and an upload, while deleting the logo reloads the whole screen. The isLoading flag, set
 * by showProgress and cleared by hideProgress, shuts out a second save while one is running.
 */
package com.eldatro.schoolfox.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.collection.ArrayMap;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.yalantis.ucrop.UCrop;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication_;
import com.eldatro.schoolfox.data.entities.Person;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.enums.PupilSortOrderType;
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.events.ReloadClassOrChildFragmentEvent;
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.data.loaders.ClassInfoLoader;
import com.eldatro.schoolfox.data.workers.SyncClassByIdWorker;
import com.eldatro.schoolfox.domain.model.FeatureForClassData;
import com.eldatro.schoolfox.presentation.base.activity.BaseUCropActivity;
import com.eldatro.schoolfox.presentation.dialog.EditPhotoBottomSheetDialog;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.adapters.TeacherNameListAdapter;
import com.eldatro.schoolfox.ui.views.ExpandableHeightListView;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import org.koin.java.KoinJavaComponent;

/**
 * Acts as the loader callback for class info and as the feature-check callback used by the plan
 * row.
 */
public class ClassSettingsActivity extends LocalizationActivity implements LoaderManager.LoaderCallbacks<ClassInfoLoader.TeacherClassInfo>, ReadOnlyPlusFeatureHelper.CheckFeatureCallback {

	public static final int REQUEST_CODE = 31324;
	/**
	 * Loader id that restartLoader passes to the LoaderManager, so each call replaces the previous
	 * load instead of adding a second one.
	 */
	public static final int LOADER_ID = 341;

	/**
	 * Request code sent with the crop screen intent; onActivityResult only handles results that
	 * carry it.
	 */
	private static final int REQUEST_CODE_EDIT_IMAGE_ID = 2;

	protected String classId;
	/**
	 * Used as the toolbar title in init until updateUI replaces the title with the loaded class
	 * name.
	 */
	protected String className_ = "";

	protected MaterialToolbar toolbar;

	protected SchoolClasses schoolClass;
	protected TeacherToClasses teacherToClasses;

	protected TextInputEditText className;
	protected TextInputLayout classNameBox;

	protected TextInputEditText teacherSubject;
	protected TextInputLayout teacherSubjectBox;

	protected View schoolYearLine;
	protected LinearLayout schoolYearEditLayout;
	protected AppCompatSpinner schoolYearEditSpinner;

	protected ImageView btnEditLogo;
	protected ImageView ivLogo;

	protected SwitchMaterial blockCallerSwitch;
	protected SwitchMaterial swShareWithTeachers;
	protected RelativeLayout blockCallerLabelLayout;
	protected RelativeLayout rlTeachersLabel;
	protected RelativeLayout rlAdminTeachersLabel;
	protected RelativeLayout classCurrentPlanLayout;
	protected CardView blockCallerCard;
	protected CardView teachersCard;
	protected CardView cvAdminTeachers;
	protected AppCompatSpinner orderOfStudentsSpinner;
	protected FrameLayout flProgress;
	protected FrameLayout frameLogo;

	protected TextView school;
	protected TextView schoolYearLabel;
	protected TextView schoolYear;
	protected TextView tvPlan;
	protected TextView planUntilTextView;
	protected TextView classArchiveTextView;
	protected TextView teachersLabel;
	/**
	 * Spinner entries for pupil order; updateUI takes index 0 to mean first-name order and any
	 * other stored value to mean index 1, so the order of this array matters.
	 */
	protected String[] orderOfStudentList;

	protected ExpandableHeightListView teachersList;
	protected ExpandableHeightListView lvAdminTeachersList;

	/**
	 * True while the overlay is shown; it makes the save item both disabled and ignored.
	 */
	private boolean isLoading = false;
	/**
	 * Maps each school-year label in the spinner to its start year. updateUI rebuilds it, and
	 * saveClassSettings reads it.
	 */
	protected ArrayMap<String, Integer> schoolYearMap;
	protected RemoteFacade remoteFacade;
	protected PersistenceFacade persistenceFacade;
	protected SettingsFacade settingsFacade;
	protected String lastFilename;
	private final ReadOnlyPlusFeatureHelper readOnlyPlusFeatureHelper = KoinJavaComponent.get(ReadOnlyPlusFeatureHelper.class);

	/**
	 * Last step of the save chain; it runs after the class update has succeeded.
	 */
	private final FutureCallback<TeacherToClasses> updateTeacherToClassesSettingsCallback = new FutureCallback<TeacherToClasses>() {
		@Override
		public void onSuccess(TeacherToClasses result) {
			// Sticky events stay on the bus, so subscribers that register after this screen has
			// finished still receive the reload requests.
			SchoolFoxApplication_.getEventBus().postSticky(new ReloadInventoryEvent());
			SchoolFoxApplication_.getEventBus().postSticky(new ReloadClassOrChildFragmentEvent(classId));
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onFailure(Throwable t) {
			// Hiding the overlay clears isLoading, so the user can try saving again.
			hideProgress();
			String errorMessage = getErrorMessage(t);
			DialogUtils.createAndShowDialog(ClassSettingsActivity.this, errorMessage, getString(R.string.class_info_block_caller));
		}
	};

	/**
	 * First step of the save chain; on success the teacher-to-class link is saved.
	 */
	private final RemoteFacade.Listener<String> remoteListener = new RemoteFacade.Listener<String>() {
		@Override
		public void onSuccess(String result) {
			saveTeacherToClass();
		}

		@Override
		public void onFailed(Throwable exception) {
			hideProgress();
			String errorMessage = getErrorMessage(exception);
			DialogUtils.createAndShowDialog(ClassSettingsActivity.this, errorMessage, getString(R.string.error));
		}
	};

	/**
	 * Turns a server message into user text by substring match. For example, a message that
	 * contains the error_not_found text becomes error_alert_not_found. A null message gives the
	 * generic server error, and a message that matches nothing is returned as it is.
	 */
	private String getErrorMessage(Throwable t) {
		String errorMessage = t.getMessage();
		if (errorMessage == null) {
			return getString(R.string.server_error_message);
		}
		if (errorMessage.contains(getString(R.string.error_not_found))) {
			errorMessage = getString(R.string.error_alert_not_found);
		} else if (errorMessage.contains(getString(R.string.error_message_class_settings))) {
			errorMessage = getString(R.string.error_alert_db_operation_failed);
		} else if (errorMessage.contains(getString(R.string.error_unauthorized))) {
			errorMessage = getString(R.string.error_alert_unauthorized);
		}
		return errorMessage;
	}

	/**
	 * Restarting rather than initLoader forces a fresh load each time, which is how a logo
	 * deletion refreshes the screen.
	 */
	protected void restartLoader() {
		getSupportLoaderManager().restartLoader(LOADER_ID, null, this);
	}

	/**
	 * Dereferences toolbar and flProgress, so both must already be set when this runs.
	 */
	void init() {

		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(this.className_);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationIcon(R.drawable.ic_action_navigation_close);
		toolbar.setNavigationOnClickListener(v -> finish());
		// The overlay is shown here and hidden by updateUI once the data is valid.
		restartLoader();
		showProgress();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is cleared before inflating so it holds only the save menu's items.
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// A save tapped while a load or save is running falls through to the default handling.
		if (isLoading) {
			return super.onOptionsItemSelected(item);
		}

		final int itemId = item.getItemId();
		if (itemId == R.id.action_save) {
			hideKeyboard();

			// Both fields are checked before returning, so both error markers can appear at once.
			final String className = this.className.getText().toString().trim();
			if (TextUtils.isEmpty(className)) {
				classNameBox.setError(getString(R.string.empty_field_error));
			}

			final String teacherSubject = this.teacherSubject.getText().toString().trim();
			if (TextUtils.isEmpty(teacherSubject)) {
				teacherSubjectBox.setError(getString(R.string.empty_field_error));
			}

			// The teacherToClasses check keeps a save from starting before the loader has
			// delivered data.
			if (this.teacherToClasses != null && !TextUtils.isEmpty(className) && !TextUtils.isEmpty(teacherSubject)) {
				showProgress();
				saveClassSettings();
			}
			// Consumes the tap even when validation fails.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Writes the edited name and school year into the loaded class and sends it to the server;
	 * remoteListener continues the chain.
	 */
	protected void saveClassSettings() {
		if (schoolClass == null) {
			return;
		}
		// The name is taken from the field as typed; the trimmed copy is only used for validation.
		schoolClass.setName(className.getText().toString());
		String selectedYear = (String) schoolYearEditSpinner.getSelectedItem();
		// The selected label is turned back into its start year, for example "2019/2020" gives
		// 2019.
		int schoolYearStart = schoolYearMap.get(selectedYear);
		schoolClass.setSchoolYearStart(schoolYearStart);
		remoteFacade.updateClasses(schoolClass, classId, remoteListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A crop that is cancelled or returns no output Uri ends here and nothing is uploaded.
		if (requestCode == REQUEST_CODE_EDIT_IMAGE_ID) {
			if (data == null) {
				return;
			}

			Uri resultUri = UCrop.getOutput(data);
			if (resultUri == null) {
				return;
			}

			File fileImage = new File(resultUri.getPath());
			// A modal progress dialog covers the upload, separate from the flProgress overlay.
			DialogUtils.showProgressDialog(getSupportFragmentManager());
			remoteFacade.uploadLogoForClass(classId, fileImage, new FutureCallback<Void>() {
				@Override
				public void onSuccess(Void v) {
					DialogUtils.hideProgressDialog(getSupportFragmentManager());
					RoleType activeRole = settingsFacade.getActiveRole();
					// After the upload, a background sync for the class is queued under a name
					// built from the active role. With KEEP, a request whose name matches pending
					// work is dropped.
					OneTimeWorkRequest work = SyncClassByIdWorker.newWorker(classId, activeRole);
					WorkManager.getInstance().enqueueUniqueWork("SyncClassByIdWorker" + activeRole, ExistingWorkPolicy.KEEP, work);

					SchoolFoxApplication_.getEventBus().postSticky(new ReloadInventoryEvent());
					final RequestOptions requestOptions = new RequestOptions().circleCrop();
					// The new logo is shown from the local cropped file, circle-cropped, without
					// waiting for the sync.
					Glide.with(ClassSettingsActivity.this).load(fileImage).apply(requestOptions).into(ivLogo);
				}

				@Override
				public void onFailure(Throwable t) {
					// On an upload failure the dialog is closed and no message is shown.
					DialogUtils.hideProgressDialog(getSupportFragmentManager());
				}
			});
		}
	}

	/**
	 * Copies the switches, subject and sort order into the loaded link and saves it under the
	 * teacher's id; updateTeacherToClassesSettingsCallback finishes or reports the result.
	 */
	protected void saveTeacherToClass() {
		if (teacherToClasses != null) {
			teacherToClasses.setBlockCallerId(blockCallerSwitch.isChecked());
			teacherToClasses.setShareMessageWithColleagues(swShareWithTeachers.isChecked());
			teacherToClasses.setSubject(teacherSubject.getText() != null ? teacherSubject.getText().toString() : "");
			// The spinner shows display titles; this turns the chosen title back into the value
			// stored in the database.
			String pupilSortOrder = PupilSortOrderType.getTitleInDbByTitle(this, (String) orderOfStudentsSpinner.getSelectedItem());
			teacherToClasses.setPupilSortOrder(pupilSortOrder);
			remoteFacade.saveTeacherToClasses(teacherToClasses.getTeacherId(), teacherToClasses, updateTeacherToClassesSettingsCallback);
		}
	}

	private void hideKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void hideProgress() {
		flProgress.setVisibility(View.GONE);
		isLoading = false;
		// Invalidating the menu makes onPrepareOptionsMenu run again and update whether save is
		// enabled.
		invalidateOptionsMenu();
	}

	private void showProgress() {
		flProgress.setVisibility(View.VISIBLE);
		isLoading = true;
		invalidateOptionsMenu();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.findItem(R.id.action_save);
		if (menuItem != null) {
			boolean isEnableSave = !isLoading;
			menuItem.setEnabled(isEnableSave);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@NonNull
	@Override
	public Loader<ClassInfoLoader.TeacherClassInfo> onCreateLoader(int id, Bundle args) {
		// Each load reads the class given by classId.
		return new ClassInfoLoader(this, classId);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<ClassInfoLoader.TeacherClassInfo> loader, ClassInfoLoader.TeacherClassInfo data) {
		updateUI(data);
	}

	@Override
	public void onLoaderReset(@NonNull Loader<ClassInfoLoader.TeacherClassInfo> loader) {

	}

	/**
	 * Fills every view from the loaded info. It returns early, leaving the overlay up, when
	 * handleExceptionsTeacherClassInfo reports unusable data.
	 */
	private void updateUI(ClassInfoLoader.TeacherClassInfo teacherClassInfo) {

		if (handleExceptionsTeacherClassInfo(teacherClassInfo)) return;
		hideProgress();

		schoolClass = teacherClassInfo.getSchoolClass();
		teacherToClasses = teacherClassInfo.getTeacherToClasses();
		ArrayList<Person> teachers = new ArrayList<>(teacherClassInfo.getTeachers());
		ArrayList<Person> adminTeachers = new ArrayList<>(teacherClassInfo.getPrincipals());

		// With a null URL Glide shows the placeholder circle, because it is also set as the error
		// image.
		String logoPictureUrl = (schoolClass != null) ? SchoolClasses.getLogoUrl(schoolClass.getPictureId()) : null;
		loadClassLogo(logoPictureUrl);

		OrganizationEmployeesType organizationTeacherType = settingsFacade.getOrganizationEmployeesType();
		OrganizationParticipantsType organizationChildType = settingsFacade.getOrganizationParticipantsType();
		teachersLabel.setText(StringsHelper.getString(this, R.string.teachers_label, organizationTeacherType, organizationChildType, null));

		teacherSubject.setText(teacherToClasses.getSubject());
		orderOfStudentsSpinner.setAdapter(new ArrayAdapter(this, R.layout.item_spinner, orderOfStudentList));
		// Index 0 is chosen only when the stored order matches the first-name enum text; any other
		// value, null included, selects index 1.
		int position = getString(R.string.enum_order_by_first_name).equals(teacherToClasses.getPupilSortOrder()) ? 0 : 1;
		orderOfStudentsSpinner.setSelection(position);

		// Only the "Admin" role may edit the logo, and it also gets different archive text.
		boolean isAdmin = teacherToClasses.getTeacherRole().equals("Admin");
		String classSettingsText = isAdmin ? getString(R.string.class_archive_teacher_admin) : getString(R.string.class_archive_teacher);
		setLogoEditAccess(isAdmin);

		classArchiveTextView.setText(classSettingsText);

		blockCallerSwitch.setChecked(teacherToClasses.isBlockCallerId());
		blockCallerLabelLayout.setVisibility(View.VISIBLE);
		blockCallerCard.setVisibility(View.VISIBLE);

		swShareWithTeachers.setChecked(teacherToClasses.isShareMessageWithColleagues());
		setTeacherNameListAdapter(teachers, teachersList, rlTeachersLabel, teachersCard);
		setTeacherNameListAdapter(adminTeachers, lvAdminTeachersList, rlAdminTeachersLabel, cvAdminTeachers);

		school.setText(schoolClass.getSchoolName());
		className.setText(schoolClass.getName());
		setTitle(schoolClass.getName());

		int schoolYearStart = schoolClass.getSchoolYearStart();
		// A start year of 2020 is shown as "2020/2021".
		schoolYear.setText(String.format(Locale.getDefault(), "%d/%d", schoolYearStart, schoolYearStart + 1));
		updateSchoolYearEditSpinner(schoolYearStart);

		PurchasedFeatureType purchasedFeatureType = getPurchasedFeatureType();
		int idPlanName;
		// Sets up the plan row before the plan name is chosen.
		checkTypeSchoolClass();
		// getPurchasedFeatureType only returns these four values, so the default branch is not
		// reached from this class.
		switch (purchasedFeatureType) {
			case BASIC:
				idPlanName = R.string.basic;
				break;
			case DEMO:
				idPlanName = R.string.demo;
				break;
			case MAX:
				idPlanName = R.string.max;
				break;
			case PLUS:
				idPlanName = R.string.plus;
				break;
			default:
				throw new IllegalArgumentException();
		}

		tvPlan.setText(idPlanName);
		// A class linked to a principal keeps its name locked and its school year read-only.
		// Otherwise the read-only year row is hidden and the year spinner is shown.
		className.setEnabled(!schoolClass.isConnectedToPrincipal());
		if (!schoolClass.isConnectedToPrincipal()) {
			schoolYear.setVisibility(View.GONE);
			schoolYearLabel.setVisibility(View.GONE);
			schoolYearLine.setVisibility(View.GONE);
			schoolYearEditLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true when rendering should stop. A load exception always stops it. Offline data
	 * stops it only when the result is empty, so data that is present is still shown after the
	 * warning.
	 */
	private boolean handleExceptionsTeacherClassInfo(ClassInfoLoader.TeacherClassInfo teacherClassInfo) {
		if (teacherClassInfo.getException() != null) {
			DialogUtils.createAndShowDialog(this, getString(R.string.server_error_message), getString(R.string.error));
			return true;
		} else if (!teacherClassInfo.isInternetAvailable()) {
			DialogUtils.createAndShowDialog(this, getString(R.string.no_internet_connection), getString(R.string.error));
			return teacherClassInfo.isEmpty();
		}
		return false;
	}

	/**
	 * For basic or demo-plus classes the plan row runs the feature check with this activity as
	 * callback. onFeatureEnabled does nothing here, while onFeatureDisabled opens the helper's
	 * screen.
	 */
	private void checkTypeSchoolClass() {
		if (schoolClass.isBasic() || schoolClass.isPlusDemo()) {
			classCurrentPlanLayout.setOnClickListener(view -> readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(this));
		}

		// The "until" label is set only when the class has a purchased-until date.
		if (!schoolClass.isPlusDemo() && schoolClass.isPlusDemo() || schoolClass.getPurchasedUntil() == null) {
			return;
		}
		// The date is shown as day.month.year, with two-digit day and month and a four-digit year.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
		String purchasedUntil = simpleDateFormat.format(schoolClass.getPurchasedUntil());
		String labelUntil = getString(R.string.until_date, purchasedUntil);
		planUntilTextView.setText(labelUntil);
	}

	/**
	 * Checks run in order plus, demo, max, so a class flagged as several of these reports the
	 * first that matches; with none of them set, it reports BASIC.
	 */
	private PurchasedFeatureType getPurchasedFeatureType() {
		PurchasedFeatureType purchasedFeatureType = PurchasedFeatureType.BASIC;
		if (schoolClass.isPlus()) {
			purchasedFeatureType = PurchasedFeatureType.PLUS;
		} else if (schoolClass.isPlusDemo()) {
			purchasedFeatureType = PurchasedFeatureType.DEMO;
		} else if (schoolClass.isMax()) {
			purchasedFeatureType = PurchasedFeatureType.MAX;
		}
		return purchasedFeatureType;
	}

	/**
	 * An empty list hides both the section label and its card; otherwise the list gets a new
	 * adapter and both are shown.
	 */
	private void setTeacherNameListAdapter(List<Person> tabUsers, ExpandableHeightListView tabList, RelativeLayout tabLabel, CardView tabCard) {
		if (tabUsers.size() > 0) {
			TeacherNameListAdapter teacherListAdapter = new TeacherNameListAdapter(this, tabUsers);
			tabList.setAdapter(teacherListAdapter);
			tabList.setExpanded(true);
			tabLabel.setVisibility(View.VISIBLE);
			tabCard.setVisibility(View.VISIBLE);
		} else {
			tabLabel.setVisibility(View.GONE);
			tabCard.setVisibility(View.GONE);
		}
	}

	private void loadClassLogo(@Nullable String logoUrl) {
		Glide.with(this)
				.load(logoUrl)
				.placeholder(R.drawable.ic_logo_placeholder_circle)
				.error(R.drawable.ic_logo_placeholder_circle)
				.apply(new RequestOptions().circleCrop())
				.into(ivLogo);
	}

	/**
	 * Offers the current school year and the two before it. For a start year of 2020 the entries
	 * are "2018/2019"→2018, "2019/2020"→2019 and "2020/2021"→2020.
	 */
	private void updateSchoolYearEditSpinner(int schoolYearStart) {
		int schoolYearBeforeMinus = schoolYearStart - 2;
		int schoolYearMinus = schoolYearStart - 1;

		schoolYearMap = new ArrayMap<>();

		schoolYearMap.put(String.format(Locale.getDefault(), "%d/%d", schoolYearBeforeMinus, schoolYearMinus), (schoolYearBeforeMinus));
		schoolYearMap.put(String.format(Locale.getDefault(), "%d/%d", schoolYearMinus, schoolYearStart), (schoolYearMinus));
		schoolYearMap.put(String.format(Locale.getDefault(), "%d/%d", schoolYearStart, (schoolYearStart + 1)), (schoolYearStart));

		ArrayList<String> yearList = new ArrayList<>(schoolYearMap.keySet());
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, yearList);
		schoolYearEditSpinner.setAdapter(adapter);
		// Selects the last item of the adapter's list, which follows the map's key-set order.
		schoolYearEditSpinner.setSelection(adapter.getCount() - 1);
	}

	/**
	 * The photo dialog opens only when the feature check passes; otherwise the same handler as the
	 * plan row runs.
	 */
	protected void onEditLogoClick() {
		readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(new ReadOnlyPlusFeatureHelper.CheckFeatureCallback() {
			@Override
			public void onFeatureEnabled() {
				showEditPhotoDialog();
			}

			@Override
			public void onFeatureDisabled(FeatureForClassData.Disabled featureDisabledForClassData) {
				ClassSettingsActivity.this.onFeatureDisabled(featureDisabledForClassData);
			}
		});
	}

	/**
	 * Starts the screen from the helper for the given disabled feature, using the request code the
	 * helper also returns, and slides it up over this screen.
	 */
	@Override
	public void onFeatureDisabled(FeatureForClassData.Disabled disabled) {
		final Pair<Intent, Integer> intentPair = ReadOnlyPlusFeatureHelper.Companion.getIntent(this, disabled);
		startActivityForResult(intentPair.getFirst(), intentPair.getSecond());
		overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
	}

	/**
	 * Hides the edit button and turns off taps on the logo frame for users who are not admins.
	 */
	private void setLogoEditAccess(boolean enable) {
		if (enable) {
			btnEditLogo.setVisibility(View.VISIBLE);
			frameLogo.setClickable(true);
		} else {
			btnEditLogo.setVisibility(View.GONE);
			frameLogo.setClickable(false);
		}
	}

	/**
	 * Intentionally empty: an enabled feature needs no action from the plan row.
	 */
	@Override
	public void onFeatureEnabled() {
	}

	/**
	 * Delete shows the overlay and removes the logo on the server. A picked photo goes to the crop
	 * screen first, and the upload happens in onActivityResult.
	 */
	private void showEditPhotoDialog() {
		EditPhotoBottomSheetDialog bottomSheetDialog = (EditPhotoBottomSheetDialog) EditPhotoBottomSheetDialog.Companion.newInstance(
			new EditPhotoBottomSheetDialog.Listener() {
				@Override
				public void onDeleteClicked() {
					showProgress();
					deleteLogo();
				}

				@Override
				public void onPhotoSelected(EditPhotoBottomSheetDialog.FileItem fileItem) {
					Uri sourceUri = Uri.fromFile(new File(fileItem.getPath()));
					if (sourceUri == null) {
						return;
					}
					setCircleClassLogo(sourceUri);
				}
			});
		bottomSheetDialog.show(getSupportFragmentManager(), "EditPhotoBottomSheetDialog");
	}

	/**
	 * On success the loader is restarted so the logo and the screen reload. On failure the
	 * overlay is hidden and the error dialog is shown.
	 */
	private void deleteLogo() {
		remoteFacade.deleteClassPicture(classId, new RemoteFacade.Listener<Void>() {
			@Override
			public void onSuccess(Void param) {
				restartLoader();
			}

			@Override
			public void onFailed(Throwable e) {
				hideProgress();
				String errorMessage = getErrorMessage(e);
				DialogUtils.createAndShowDialog(ClassSettingsActivity.this, errorMessage, getString(R.string.error));
			}
		});
	}

	/**
	 * The crop screen's result comes back to onActivityResult under REQUEST_CODE_EDIT_IMAGE_ID.
	 */
	private void setCircleClassLogo(Uri sourceUri) {
		startActivityForResult(BaseUCropActivity.Companion.newIntent(ClassSettingsActivity.this, sourceUri), REQUEST_CODE_EDIT_IMAGE_ID);
	}
}
