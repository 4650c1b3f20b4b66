/*
 * Runs the attendance screen on top of AttendanceActivity and carries a messageId string from the
 * launching intent across configuration changes. onCreate installs this activity's own
 * view-changed notifier and restores state in init_, then inflates activity_container; that
 * setContentView call fires onViewChanged, which runs init() once the views exist. A logout
 * request first goes to the UI thread, and the logout work then runs on a background thread under
 * the task id that BaseActivity.onDestroy cancels. IntentBuilder_ builds the launching intent with
 * its messageId extra.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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

public final class AttendanceActivity_
  extends AttendanceActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  public final static String MESSAGE_ID_EXTRA = "messageId";
  /**
   * Holds the listeners registered while it is the current notifier; each setContentView override
   * below calls it so they learn the layout is in place.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Beans keyed by class: getBean returns null for a class never put, and putBean replaces an
   * earlier bean of the same class.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must come before init_, because registerOnViewChangedListener adds to whichever
    // notifier is current; the previous one is put back once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout last means onViewChanged, and with it init(), sees messageId and the
    // restored flag already in place.
    setContentView(R.layout.activity_container);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // A holder retained across a configuration change supplies the earlier messageId first, and
    // injectExtras_ overrides it when the intent carries the extra, so retained "a" with extra "b"
    // ends as "b".
    NonConfigurationInstancesHolder lastInstanceHolder = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
    if (lastInstanceHolder != null) {
      messageId = lastInstanceHolder.messageId;
    }
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static AttendanceActivity_.IntentBuilder_ intent(Context context) {
    return new AttendanceActivity_.IntentBuilder_(context);
  }

  public static AttendanceActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new AttendanceActivity_.IntentBuilder_(supportFragment);
  }

  public static AttendanceActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new AttendanceActivity_.IntentBuilder_(fragment);
  }

  public <T >T getBean(Class<T> beanClass) {
    return ((T) beans_.get(beanClass));
  }

  public <T >void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Views exist by now, so the inherited init() hook can use them.
    init();
  }

  @Override
  public Object getLastCustomNonConfigurationInstance() {
    // Unwraps the holder so code above this class gets back only what its own
    // onRetainCustomNonConfigurationInstance returned, or null when nothing was retained.
    NonConfigurationInstancesHolder lastInstanceHolder = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
    if (lastInstanceHolder == null) {
      return null;
    }
    return lastInstanceHolder.superNonConfigurationInstance;
  }

  @Override
  public AttendanceActivity_.NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
    // Packs messageId beside the superclass's retained object; init_ and
    // getLastCustomNonConfigurationInstance take the two apart again.
    NonConfigurationInstancesHolder holder = new NonConfigurationInstancesHolder();
    holder.messageId = messageId;
    holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
    return holder;
  }

  @Override
  public void onLogoutRequest(final boolean manually) {
    // Posted with no delay; the inherited onLogoutRequest then calls logout, which this class
    // moves off the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AttendanceActivity_.super.onLogoutRequest(manually);
      }
    }
    , 0);
  }

  @Override
  protected void logout(final boolean manually) {
    // The inherited logout runs on a worker thread and posts its navigation back with
    // runOnUiThread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          AttendanceActivity_.super.logout(manually);
        } catch (Throwable e) {
          // A throwable from the worker goes to the default uncaught exception handler instead of
          // being dropped with the task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(MESSAGE_ID_EXTRA)) {
        messageId = extras_.getString(MESSAGE_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Extras are re-read from the new intent; when it lacks messageId, the old value stays.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only this flag goes into the bundle, while messageId returns through the intent or the
    // retained holder.
    outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }
    isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<AttendanceActivity_.IntentBuilder_>
  {

    private Fragment fragment;
    private androidx.fragment.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, AttendanceActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AttendanceActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), AttendanceActivity_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launcher is picked in order: support fragment (lastOptions not passed), platform
      // fragment, then an Activity context; any other context starts the activity with no result,
      // so requestCode is ignored.
      if (fragmentSupport!= null) {
        fragmentSupport.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public AttendanceActivity_.IntentBuilder_ messageId(String messageId) {
      return super.extra("messageId", messageId);
    }

  }

  private static class NonConfigurationInstancesHolder {

    public Object superNonConfigurationInstance;
    public String messageId;

  }

}
