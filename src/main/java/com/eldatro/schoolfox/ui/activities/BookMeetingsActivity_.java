/*
 * Runs the meeting list screen on top of BookMeetingsActivity: it reads a ParentTeacherMeetings
 * array from the launching intent, keeps it across configuration changes, and binds the toolbar
 * and list views before calling init(). onCreate installs this activity's notifier and restores
 * state in init_, then sets activity_book_meetings, which fires onViewChanged. Logout requests go
 * to the UI thread, and the logout work then runs on a background thread under the task id
 * BaseActivity.onDestroy cancels. IntentBuilder_ builds the launching intent and attaches the
 * meetings extra.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.bundle.BundleHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookMeetingsActivity_
  extends BookMeetingsActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  public final static String MEETINGS_EXTRA = "meetings";
  /**
   * Receives a call from each setContentView override, which passes the change on to this
   * activity's onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ has to run while this notifier is current so its registration lands here; the earlier
    // notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_book_meetings);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // This registration lets the setContentView call at the end of onCreate reach onViewChanged.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // A retained array is taken first, and injectExtras_ replaces it whenever the intent carries
    // the meetings extra.
    NonConfigurationInstancesHolder lastInstanceHolder = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
    if (lastInstanceHolder != null) {
      meetings = lastInstanceHolder.meetings;
    }
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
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

  public static BookMeetingsActivity_.IntentBuilder_ intent(Context context) {
    return new BookMeetingsActivity_.IntentBuilder_(context);
  }

  public static BookMeetingsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new BookMeetingsActivity_.IntentBuilder_(supportFragment);
  }

  public static BookMeetingsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new BookMeetingsActivity_.IntentBuilder_(fragment);
  }

  public <T >T getBean(Class<T> beanClass) {
    return ((T) beans_.get(beanClass));
  }

  public <T >void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Both views come from activity_book_meetings and are assigned before init(), which
    // dereferences them.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.nc_toolbar));
    meetingsList = ((RecyclerView) hasViews.internalFindViewById(R.id.meetings_list));
    init();
  }

  @Override
  public Object getLastCustomNonConfigurationInstance() {
    // Callers above this class get only the superclass's retained object, or null when no holder
    // was retained.
    NonConfigurationInstancesHolder lastInstanceHolder = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
    if (lastInstanceHolder == null) {
      return null;
    }
    return lastInstanceHolder.superNonConfigurationInstance;
  }

  @Override
  public BookMeetingsActivity_.NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
    // Keeping the array in memory avoids reading it from the intent again after a configuration
    // change; the superclass's object travels alongside it.
    NonConfigurationInstancesHolder holder = new NonConfigurationInstancesHolder();
    holder.meetings = meetings;
    holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
    return holder;
  }

  @Override
  public void onLogoutRequest(final boolean manually) {
    // Posted to the UI thread with no delay; the inherited onLogoutRequest then calls the
    // background logout below.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BookMeetingsActivity_.super.onLogoutRequest(manually);
      }
    }
    , 0);
  }

  @Override
  protected void logout(final boolean manually) {
    // The inherited logout runs off the UI thread, and a throwable is passed to the default
    // uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          BookMeetingsActivity_.super.logout(manually);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(MEETINGS_EXTRA)) {
        // BundleHelper reads the stored Parcelable array so the result can be typed as
        // ParentTeacherMeetings[].
        meetings = ((ParentTeacherMeetings[]) BundleHelper.getParcelableArray(extras_, "meetings", ParentTeacherMeetings[].class));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Keeps meetings in step with a replacement intent; without the extra, the previous array
    // stays.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The meetings array is not written here; it returns through the intent or the retained
    // holder.
    outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }
    isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<BookMeetingsActivity_.IntentBuilder_>
  {

    private Fragment fragment;
    private androidx.fragment.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, BookMeetingsActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), BookMeetingsActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), BookMeetingsActivity_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launcher is chosen in order: support fragment (no lastOptions), platform fragment,
      // then an Activity context; a non-Activity context starts without a result and ignores
      // requestCode.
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

    public BookMeetingsActivity_.IntentBuilder_ meetings(ParentTeacherMeetings[] meetings) {
      // Stored under the key injectExtras_ reads back; init() needs this extra set, because
      // meetings is otherwise left null.
      return super.extra("meetings", meetings);
    }

  }

  private static class NonConfigurationInstancesHolder {

    public ParentTeacherMeetings[] meetings;
    public Object superNonConfigurationInstance;

  }

}
