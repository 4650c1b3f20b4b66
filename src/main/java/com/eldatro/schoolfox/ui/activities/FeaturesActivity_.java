/*
 * Adds AndroidAnnotations wiring to FeaturesActivity. During onCreate, init_ registers this
 * activity on its own OnViewChangedNotifier and gets the SettingsFacade_ instance. Every
 * setContentView overload then notifies that notifier, so onViewChanged looks up the page
 * indicator, view pager and skip button, hooks the button to skipClicked and calls init. beans_ is
 * a per-activity map used by getBean and putBean. IntentBuilder_ starts the activity from a
 * Context, a platform fragment or a support fragment.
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
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeaturesActivity_
    extends FeaturesActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in first makes registerOnViewChangedListener in init_ attach this
        // activity to onViewChangedNotifier_. Restoring the previous notifier afterwards leaves
        // whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The previous notifier is already restored at this point, but setContentView calls
        // onViewChangedNotifier_ directly. So onViewChanged still runs, and the view fields and
        // init are set up by this call.
        setContentView(R.layout.activity_abstract_carousel);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        settingsFacade = SettingsFacade_.getInstance_(this);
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

    public static FeaturesActivity_.IntentBuilder_ intent(Context context) {
        return new FeaturesActivity_.IntentBuilder_(context);
    }

    public static FeaturesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FeaturesActivity_.IntentBuilder_(fragment);
    }

    public static FeaturesActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new FeaturesActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Returns null if nothing was put for beanClass. The cast is unchecked, but putBean stores
        // each bean under the class that types it.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pageIndicator = hasViews.internalFindViewById(R.id.page_indicator);
        viewPager = hasViews.internalFindViewById(R.id.view_pager);
        skipBtn = hasViews.internalFindViewById(R.id.skip);
        // skipBtn is null when the layout lacks the skip id. In that case no click listener is
        // set, but init still runs.
        if (skipBtn!= null) {
            skipBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeaturesActivity_.this.skipClicked();
                }
            });
        }
        // FeaturesActivity.init calls addOnPageChangeListener on viewPager, so viewPager must be
        // assigned above before this call.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FeaturesActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FeaturesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FeaturesActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), FeaturesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context)instanceof Activity) {
                        Activity activity = ((Activity)(context));
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
