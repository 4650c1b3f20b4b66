/*
 * Screen that turns a message or discussion into a video-lesson link and opens it. A tap checks
 * connectivity, shows a progress dialog and fetches the link in the background through
 * `RemoteFacade`. The shared `videoConferenceLinkCallback` sends the result to the success or
 * failure handler on the UI thread. Success opens the link in a Custom Tab when a supporting
 * browser package is found, or otherwise through a plain view intent, and then closes the screen.
 * Failure maps known server errors to specific dialogs before falling back to `BaseActivity`.
 */
package com.eldatro.schoolfox.ui.activities;

import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.util.concurrent.FutureCallback;
import com.microsoft.windowsazure.mobileservices.MobileServiceException;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.events.ReloadMessageDetailsEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.helpers.CustomTabsHelper;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_start_video_lesson)
public class StartVideoLessonActivity
    extends BaseActivity
{

    @ViewById(R.id.toolbar)
    protected MaterialToolbar toolbar;
    @Extra("id")
    protected String id;
    @Extra("pupilId")
    protected String pupilId;
    @Extra("senderName")
    protected String senderName;
    @Extra("isDiscussion")
    protected Boolean isDiscussion;
    @Bean
    protected RemoteFacade remoteFacade;
    @Bean
    protected SettingsFacade settingsFacade;
    /**
     * Single callback reused for both link requests; it only forwards to the UI-thread handlers,
     * which hide the progress dialog.
     */
    protected FutureCallback<String> videoConferenceLinkCallback = new FutureCallback<String>() {

        @Override
        public void onSuccess(String result) {
            onGetVideoConferenceLinkSuccess(result);
        }

        @Override
        public void onFailure(Throwable t) {
            onGetVideoConferenceLinkFailure(t);
        }
    };

    @AfterViews
    void init() {
        toolbar.setNavigationOnClickListener(v->finish());
    }

    @Click(R.id.btn_go_to_video_lesson)
    protected void onGoToVideoLessonClick() {
        // Without a connection, only a dialog is shown, so no progress dialog is left open and no
        // request is made.
        if (!NetworkUtil.isInternetAvailable(this)) {
            DialogUtils.createAndShowDialog(this, getString(R.string.internet_connection_dialog), getString(R.string.internet_connection_dialog_title));
            return;
        }
        DialogUtils.showProgressDialog(getSupportFragmentManager());
        getVideoConferenceLink();
    }

    @Background
    protected void getVideoConferenceLink() {
        // `isDiscussion` picks the endpoint; a parent account also sends `pupilId`, any other
        // account sends an empty string.
        if (this.isDiscussion) {
            this.remoteFacade.getDiscussionsVideoConferenceLink(this.id, settingsFacade.isParent() ? pupilId : "", this.videoConferenceLinkCallback);
        } else {
            this.remoteFacade.getMessagesVideoConferenceLink(this.id, settingsFacade.isParent() ? pupilId : "", this.videoConferenceLinkCallback);
        }
    }

    @UiThread
    protected void onGetVideoConferenceLinkSuccess(String link) {
        DialogUtils.hideProgressDialog(getSupportFragmentManager());
        String packageNameToUse = CustomTabsHelper.getPackageNameToUse(this);
        // A null package means no Custom Tabs browser was found, so a generic view intent is tried
        // instead.
        if (packageNameToUse == null) {
            Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // With no app able to open the URL, the dialog's dismiss action finishes the screen;
            // the early return skips the `finish()` below.
            if(openUrlIntent.resolveActivity(getPackageManager()) == null) {
                DialogUtils.createAndShowDialog(this, this.getString(R.string.please_install_web_browser), getString(R.string.oops), this::finish, false);
                return;
            }
            startActivity(openUrlIntent);
        }
        else {
            CustomTabColorSchemeParams params = new CustomTabColorSchemeParams.Builder()
                    .setNavigationBarDividerColor(ContextCompat.getColor(this, R.color.colorBasicMidBluishGrey))
                    .setToolbarColor(ContextCompat.getColor(this, R.color.colorBasicWhite)).build();
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(params)
                    .build();

            // Pins the Custom Tab to the chosen package so it opens in that browser.
            customTabsIntent.intent.setPackage(packageNameToUse);
            customTabsIntent.launchUrl(this, Uri.parse(link));
        }
        // Closes this screen once the link has been handed to another app.
        finish();
    }

    @UiThread
    protected void onGetVideoConferenceLinkFailure(Throwable t) {
        DialogUtils.hideProgressDialog(getSupportFragmentManager());
        // A true result means a dialog has already been shown, so the generic server-error dialog
        // is skipped.
        if (onHandleError(t)) {
            return;
        }
        DialogUtils.createAndShowDialog(this, this.getString(R.string.server_error_message), getString(R.string.oops), this::finish, false);
    }

    @Override
    public boolean onHandleError(Throwable t) {
        // Uses a fallback string when the throwable has no message, so the `contains` checks below
        // never see null.
        String errorMsg = t.getMessage() == null ? getString(R.string.error) : t.getMessage();
        if (t instanceof MobileServiceException) {
            ServiceFilterResponse response = ((MobileServiceException) t).getResponse();
            if (response != null && response.getStatus() != null) {
                // Appends the numeric status code to the text, e.g. message "x" with status 403
                // gives "x403", so the checks below look at both the message and the code.
                errorMsg += response.getStatus().code;
            }
        }

        // Forbidden or not found: a discussion always shows "closed"; for a message, forbidden
        // means "not started yet" (shown with `senderName`) and not found means "closed".
        if (errorMsg.contains(getString(R.string.error_code_forbidden)) || errorMsg.contains(getString(R.string.error_not_found))) {
            String message = isDiscussion ?
                    getString(R.string.video_lesson_is_closed) : (errorMsg.contains(getString(R.string.error_code_forbidden)) ?
                    getString(R.string.video_event_lesson_event_not_started, senderName) : getString(R.string.video_event_lesson_event_is_closed));
            DialogUtils.createAndShowDialog(this, message, getString(R.string.oops), this::finish, false);
            return true;
        }
        if (errorMsg.contains(getString(R.string.error_not_video_conference))) {
            DialogUtils.createAndShowDialog(this, getString(R.string.video_lesson_error_bad_request), getString(R.string.oops), this::finish, false);
            // Posts a sticky reload event for this `id`, so a message-detail screen can refresh
            // even if it subscribes later.
            SchoolFoxApplication.getEventBus().postSticky(new ReloadMessageDetailsEvent(this.id, true));
            return true;
        }
        // Errors that match none of the checks are left to `BaseActivity`.
        return super.onHandleError(t);
    }
}
