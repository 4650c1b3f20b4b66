/*
 * Wraps each content view in a base layout that holds a toolbar, as long as needToAddBaseToolbar
 * returns true, which is the default. The caller's layout or view goes into nc_content_container,
 * and the toolbar becomes the support action bar with an up arrow. Subclasses adjust the action
 * bar in onToolbarCreated, or override needToAddBaseToolbar to keep their layout unwrapped.
 */
package com.eldatro.schoolfox.ui.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.eldatro.schoolfox.R;

public class ToolbarActivity extends SystemMessagesHandlerActivity {

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (needToAddBaseToolbar()) {
            super.setContentView(R.layout.nc_activity_toolbar);
            ViewGroup contentContainer = findViewById(R.id.nc_content_container);
            // If the container is missing, the content is not added but the toolbar is still set
            // up. The same holds in the two overloads below.
            if (contentContainer != null) {
                getLayoutInflater().inflate(layoutResID, contentContainer);
            }
            // Runs after the content is inserted, so onToolbarCreated sees the full view tree.
            initToolbar();
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (needToAddBaseToolbar()) {
            super.setContentView(R.layout.nc_activity_toolbar);
            ViewGroup contentContainer = findViewById(R.id.nc_content_container);
            if (contentContainer != null) {
                contentContainer.addView(view);
            }
            initToolbar();
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (needToAddBaseToolbar()) {
            super.setContentView(R.layout.nc_activity_toolbar);
            ViewGroup contentContainer = findViewById(R.id.nc_content_container);
            if (contentContainer != null) {
                contentContainer.addView(view, params);
            }
            initToolbar();
        } else {
            super.setContentView(view, params);
        }
    }

    public void setTitle(final String title) {
        // Posted to the UI thread so it can be called from any thread. The null check covers
        // screens that set no action bar.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(title);
                }
            }
        });
    }

    private void initToolbar() {
        // After setSupportActionBar, getSupportActionBar returns that toolbar's action bar, so the
        // calls below can dereference it.
        setSupportActionBar((Toolbar) findViewById(R.id.nc_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left);

        onToolbarCreated(getSupportActionBar());
    }

    protected boolean needToAddBaseToolbar() {
        // Defaults to true, so every subclass gets the toolbar wrapper unless it overrides this.
        return true;
    }

    protected void onToolbarCreated(ActionBar actionBar) {

    }

}
