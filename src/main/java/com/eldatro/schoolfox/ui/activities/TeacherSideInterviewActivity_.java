/*
 * Subclass that wires TeacherSideInterviewActivity at run time. onCreate registers it as a
 * view-change listener, restores saved state and sets the layout. Each setContentView then
 * notifies onViewChanged, which binds the toolbar and calls init. It also keeps a per-activity
 * bean map and saves and restores isSessionDialogDisplayed. onLogoutRequest is moved to the UI
 * thread and logout to a background executor. Its intent builder starts the screen from a context
 * or from either kind of fragment.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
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

public final class TeacherSideInterviewActivity_ extends TeacherSideInterviewActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?> , Object> BeansHolder_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is swapped in only while init_ and super.onCreate run. That way the
    // listener registered in init_ attaches to it, and the previous notifier is put back
    // afterward.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout goes through ToolbarActivity, which wraps it in the base toolbar layout. The
    // override below then notifies onViewChanged.
    setContentView(R.layout.activity_teacher_side_interview);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a caller expecting the wrong view type gets a ClassCastException at the
    // point of use.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The notification comes after super.setContentView, so the views exist when onViewChanged
    // looks them up. The same holds for the two overloads below.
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

  public static TeacherSideInterviewActivity_.IntentBuilder_ intent(Context context) {
    return new TeacherSideInterviewActivity_.IntentBuilder_(context);
  }

  public static TeacherSideInterviewActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new TeacherSideInterviewActivity_.IntentBuilder_(fragment);
  }

  public static TeacherSideInterviewActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new TeacherSideInterviewActivity_.IntentBuilder_(fragment);
  }

  @Override
  public <T> T getBean(Class<T> beanClass) {
    // Returns null for any class that was never put.
    return ((T) BeansHolder_.get(beanClass));
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    BeansHolder_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // nc_toolbar belongs to the wrapper layout added by ToolbarActivity, so this is the same
    // toolbar installed as the support action bar. init needs it to be set first.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.nc_toolbar));
    init();
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Uses the same key that restoreSavedInstanceState_ reads back.
    savedInstanceState.putBoolean("isSessionDialogDisplayed", this.isSessionDialogDisplayed);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      // On first creation there is no bundle, and the field keeps its default value.
      return ;
    }
    this.isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
  }

  @Override
  public void onLogoutRequest(boolean forgetCredentials) {
    final boolean forgetCredentials_ = forgetCredentials;
    // The base onLogoutRequest is handed to UiThreadExecutor with an empty id and no delay, so it
    // runs on the main thread whichever thread calls this.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TeacherSideInterviewActivity_.super.onLogoutRequest(forgetCredentials_);
      }

    }
    , 0L);
  }

  @Override
  protected void logout(final boolean forgetCredentials) {
    // The base logout runs on a background thread. Any Throwable is passed to the default
    // uncaught-exception handler instead of being lost inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          TeacherSideInterviewActivity_.super.logout(forgetCredentials);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);  
        }
      }

    }
    );
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<TeacherSideInterviewActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, TeacherSideInterviewActivity_.class);
    }

    /**
     * The fragment's activity serves as the context, and the fragment is kept so that
     * startForResult can deliver the result to it.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), TeacherSideInterviewActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), TeacherSideInterviewActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Dispatch order is support fragment, then platform fragment, then activity context, then
      // plain context. Only the last path uses startActivity, so no result comes back there.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      }  else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        }  else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          }  else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
