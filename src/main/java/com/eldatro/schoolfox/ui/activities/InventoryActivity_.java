/*
 * Subclass of the inventory screen that hooks view setup, saved state and threading into the
 * parent. onCreate makes its own notifier current while init_ restores the session-dialog flag and
 * registers for view changes, then calls the parent's onCreate and puts the previous notifier
 * back. It sets the layout last, which fires onViewChanged and so calls init to place the
 * fragment. Logout handling runs on the UI thread, while the logout itself runs on a background
 * thread. IntentBuilder_ starts the screen and carries no extras of its own.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InventoryActivity_
      extends InventoryActivity
      implements BeanHolder, HasViews, OnViewChangedListener
  {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
      // Registration in init_ goes to the current notifier, so this one must be in place before
      // init_ and kept until super.onCreate returns.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
      init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // This call triggers onViewChanged and therefore init. Because init runs on every
      // setContentView call, a later call would replace the fragment again.
      setContentView(R.layout.activity_inventory_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
      return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
      // Restores the flag before registering. A null Bundle on a first start leaves it at its
      // default.
      restoreSavedInstanceState_(savedInstanceState);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
      super.setContentView(view);
      onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InventoryActivity_.IntentBuilder_ intent(Context context) {
      return new InventoryActivity_.IntentBuilder_(context);
    }

    public static InventoryActivity_.IntentBuilder_ intent(Fragment supportFragment) {
      return new InventoryActivity_.IntentBuilder_(supportFragment);
    }

    public static InventoryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
      return new InventoryActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
      return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
      beans_.put(clazz, bean);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Only the session-dialog flag is saved here, under the key read back in
      // restoreSavedInstanceState_.
      outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
      if (savedInstanceState == null) {
        return ;
      }
      // A missing key reads as false.
      isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
      init();
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
      // Passes the parent's handling to the UI thread executor with no delay, so callers on any
      // thread reach the parent on the UI thread.
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          InventoryActivity_.super.onLogoutRequest(manually);
        }

      }, 0);
    }

    @Override
    protected void logout(final boolean manually) {
      // Background logout: a Throwable goes to the default uncaught exception handler instead of
      // being dropped by the executor.
      BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


        @Override
        public void execute() {
          try {
            InventoryActivity_.super.logout(manually);
          } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }

      });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InventoryActivity_.IntentBuilder_>
    {

      private Fragment fragment_;
      private androidx.fragment.app.Fragment fragmentSupport_;

      public IntentBuilder_(Context context) {
        super(context, InventoryActivity_.class);
      }

      public IntentBuilder_(Fragment fragment) {
        super(fragment.getActivity(), InventoryActivity_.class);
        fragment_ = fragment;
      }

      public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
        super(fragment.getActivity(), InventoryActivity_.class);
        fragmentSupport_ = fragment;
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
        // Launch order is support fragment, then platform fragment, then an Activity context. A
        // non-Activity context starts the screen without a result.
        if (fragmentSupport_ != null) {
          fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
          if (fragment_ != null) {
            fragment_.startActivityForResult(intent, requestCode, lastOptions);
          } else {
            if (context instanceof Activity) {
              ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
              context.startActivity(intent, lastOptions);
            }
          }
        }
        return new PostActivityStarter(context);
      }

    }

}
