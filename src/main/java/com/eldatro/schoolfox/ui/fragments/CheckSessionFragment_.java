/*
 * Subclass of CheckSessionFragment that injects its dependencies, fragment arguments and views,
 * and moves two methods onto a background thread. In onCreate, init_ reads the isSplashScreen
 * argument, registers this fragment as a view-change listener and fetches the three facade
 * instances. Once the view exists, onViewCreated fires onViewChanged, which binds logo,
 * progressBar and root and then calls init. checkUserToken and saveUser hand the superclass call
 * to BackgroundExecutor, so callers return at once. Instances come from the nested builder, whose
 * arguments bundle is what injectFragmentArguments_ reads back.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.data.remote.beans.LoginResponse;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckSessionFragment_ extends CheckSessionFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap<>();
  private View contentView_;
  public static final String IS_SPLASH_SCREEN_ARG = "isSplashScreen";

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap brackets init_, so the static registerOnViewChangedListener call there
    // attaches this fragment to onViewChangedNotifier_. The previous notifier is restored
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so a lookup at those times leaves
    // the bound view fields null.
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A view supplied by the superclass wins. fragment_check_session is inflated only when the
    // superclass returns null, and attachToRoot is false because the fragment manager adds the
    // view to the container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_check_session, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The view and the widget fields are cleared after the superclass drops its view, so the
    // fragment keeps no reference to the destroyed hierarchy.
    contentView_ = null;
    logo = null;
    progressBar = null;
    root = null;
  }

  private void init_(Bundle savedInstanceState) {
    injectFragmentArguments_();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    remoteFacade = RemoteFacade_.getInstance_(getActivity());
    settingsFacade = SettingsFacade_.getInstance_(getActivity());
    persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      // Without the key, isSplashScreen keeps its field default instead of being forced to
      // getBoolean's false.
      if (args_.containsKey(IS_SPLASH_SCREEN_ARG)) {
        isSplashScreen = args_.getBoolean(IS_SPLASH_SCREEN_ARG);
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the superclass so that onViewChanged, which binds views and calls init, sees the
    // created view.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getBean(Class<T> beanClass) {
    return (T) beans_.get(beanClass);
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    logo = (ImageView) hasViews.internalFindViewById(R.id.iv_logo);
    progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
    root = (RelativeLayout) hasViews.internalFindViewById(R.id.root);
    // init runs only after all three views are looked up, so it can use them.
    init();
  }

  @Override
  protected void checkUserToken(final boolean isInternetAvailable) {
    // The task has an empty id and serial and no delay. Any throwable goes to the default
    // uncaught-exception handler on the worker thread instead of back to the caller.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          CheckSessionFragment_.super.checkUserToken(isInternetAvailable);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void saveUser(final LoginResponse loginResponse) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          CheckSessionFragment_.super.saveUser(loginResponse);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CheckSessionFragment> {

    @Override
    public CheckSessionFragment build() {
      // The concrete subclass is returned so the injection above runs for every built fragment.
      CheckSessionFragment_ fragment_ = new CheckSessionFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ isSplashScreen(boolean isSplashScreen) {
      // Stored under the same key that injectFragmentArguments_ reads.
      args.putBoolean(IS_SPLASH_SCREEN_ARG, isSplashScreen);
      return this;
    }
  }
}
