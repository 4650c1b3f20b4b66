/*
 * Subclass that wires TutorialActivity at run time. Before super.onCreate it registers itself for
 * view changes and injects the settings facade. Setting the layout then notifies onViewChanged,
 * which binds the indicator, pager, next label, button and root. It then connects the button to
 * onGetStartedClicked and calls init. It also keeps a per-activity bean map and offers an intent
 * builder for starting the screen from a context or from either kind of fragment.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.viewpagerindicator.CirclePageIndicator;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialActivity_ extends TutorialActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?> , Object> BeansHolder_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapped in so the listener registered in init_ attaches to this activity's notifier, and
    // restored once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call leads to onViewChanged, so the views are bound and init runs here.
    setContentView(R.layout.activity_abstract_carousel);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a caller expecting the wrong view type gets a ClassCastException at the
    // point of use.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Assigned before the layout is set, so init, which clears the tutorial flag, already has the
    // facade.
    settingsFacade = SettingsFacade_.getInstance_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The notification follows super.setContentView so the views can be found. The same holds for
    // the two overloads below.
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

  public static TutorialActivity_.IntentBuilder_ intent(Context context) {
    return new TutorialActivity_.IntentBuilder_(context);
  }

  public static TutorialActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new TutorialActivity_.IntentBuilder_(fragment);
  }

  public static TutorialActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new TutorialActivity_.IntentBuilder_(fragment);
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
    pageIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.page_indicator));
    viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.view_pager));
    tvNext = ((TextView) hasViews.internalFindViewById(R.id.tv_next));
    btnGetStarted = ((MaterialButton) hasViews.internalFindViewById(R.id.btn_get_started));
    cRoot = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_root));
    // The click handler is attached only if the layout contains the button.
    if (btnGetStarted!= null) {
      btnGetStarted.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          TutorialActivity_.this.onGetStartedClicked();
        }

      }
      );
    }
    // Called last, because TutorialActivity.init uses viewPager, cRoot and btnGetStarted.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<TutorialActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, TutorialActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity serves as the context, and the fragment is kept so that
      // startForResult can deliver the result to it.
      super(fragment.getActivity(), TutorialActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), TutorialActivity_.class);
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
