/*
 * Toolbar screen that shows url in a WebViewFragment under the given title. It overrides four
 * event handlers with empty bodies, so on this screen system-message syncs, unauthorized errors,
 * internet-available events and foreground or background moves do nothing.
 */
package com.eldatro.schoolfox.ui.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.events.InternetAvailableEvent;
import com.eldatro.schoolfox.data.events.MoveToForegroundBackgroundEvent;
import com.eldatro.schoolfox.data.events.SyncSystemMessagesEvent;
import com.eldatro.schoolfox.data.events.UnauthorizedErrorEvent;
import com.eldatro.schoolfox.ui.fragments.WebViewFragment;

public class WebBrowserActivity extends ToolbarActivity {

    WebView webView;

    String title;

    String url;

    @Override
    public void onSyncSystemMessages(SyncSystemMessagesEvent messagesEvent) {
    }

    @Override
    public void onUnauthorizedEvent(UnauthorizedErrorEvent acceptedEvent) {
    }

    @Override
    public void onInternetAvailableEvent(InternetAvailableEvent acceptedEvent) {
    }

    @Override
    public void onMoveOrForegroundEvent(MoveToForegroundBackgroundEvent moveEvent) {
    }

    Toolbar toolbar;

    void init() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes this screen directly instead of going through Back.
                finish();
            }
        });

        // After recreation the fragment manager restores the fragment under this tag, so it is
        // only added when none exists yet, which avoids a second copy.
        if (getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, WebViewFragment.build(url), WebViewFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        super.onToolbarCreated(actionBar);
        // Runs from initToolbar during setContentView, so title must be set before the layout is.
        actionBar.setTitle(title);
    }
}
