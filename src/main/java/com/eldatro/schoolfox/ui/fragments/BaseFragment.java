/*
 * Gives subclasses delayed task queuing, click throttling, keyboard hiding and
 * foreground/background hooks. Runnables queued with runWhenReady wait in delayedRunnableList
 * until the fragment becomes visible to the user, or until a subclass calls executeTasks. They are
 * then posted to the shared handler, and onStop drops any that are still pending. The fragment is
 * on the application event bus only between onResume and onPause, where the foreground event is
 * routed to two overridable hooks.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.events.MoveToForegroundBackgroundEvent;
import com.eldatro.schoolfox.tracking.TrackingClient;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

public abstract class BaseFragment extends Fragment {

    private long lastTimeClicked = 0;

    protected List<Runnable> delayedRunnableList = new ArrayList<>();
    protected Handler handler = new Handler();
    protected TrackingClient trackingClient = KoinJavaComponent.get(TrackingClient.class);

    protected void runWhenReady(Runnable... runnable) {
        for (Runnable item : runnable) {
            // Duplicates are found with equals, so a Runnable queued twice before executeTasks
            // runs only once.
            if (!delayedRunnableList.contains(item)) {
                delayedRunnableList.add(item);
            }
        }
    }

    protected void cleanDelayedRunnableList() {
        delayedRunnableList.clear();
    }

    protected void onClickDelayed(Runnable runnable) {
        // Clicks within 1000 ms of the last accepted click are dropped. For example, after a click
        // accepted at 5000 ms, a click at 5800 is ignored and a click at 6000 is accepted.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) {
            return;
        }
        lastTimeClicked = SystemClock.elapsedRealtime();
        handler.post(runnable);
    }

    protected void executeTasks() {
        for (Runnable item : delayedRunnableList) {
            handler.post(item);
        }
        // Clearing after posting means each queued task is posted once. Posted tasks still run
        // later unless onStop removes them first.
        delayedRunnableList.clear();
    }

    protected void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }

        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A subclass can return false from shouldExecuteTasksWhenFragmentVisibleToUser to keep the
        // queue waiting and then call executeTasks itself.
        if (shouldExecuteTasksWhenFragmentVisibleToUser() && isVisibleToUser) {
            executeTasks();
        }
    }

    protected boolean shouldExecuteTasksWhenFragmentVisibleToUser() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            SchoolFoxApplication.getEventBus().register(this);
        } catch (EventBusException e) {
            // Empty.
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            SchoolFoxApplication.getEventBus().unregister(this);
        } catch (EventBusException e) {
            // Empty.
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A null token removes every callback and message on this handler, including tasks from
        // onClickDelayed and executeTasks that have not run yet.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Because the subscription is sticky, the last sticky event of this type is delivered again
     * right after each registration in onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoveOrForegroundEvent(MoveToForegroundBackgroundEvent event) {
        if (event.isForeground()) {
            onMoveToForeground();
        } else {
            onMoveToBackground();
        }
    }

    protected void onMoveToBackground() {
    }

    protected void onMoveToForeground() {
    }

    @Override
    public void onDestroyView() {
        delayedRunnableList.clear();
        // Cancels UI-thread and background tasks registered under the empty id. The true argument
        // also interrupts background tasks that are already running.
        UiThreadExecutor.cancelAll("");
        BackgroundExecutor.cancelAll("", true);
        super.onDestroyView();
    }
}
