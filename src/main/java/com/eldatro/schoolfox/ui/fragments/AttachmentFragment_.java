/*
 * Extends AttachmentFragment with its lifecycle wiring. onCreate reads the parcelled attachment
 * from the arguments and registers this fragment for view notifications; onCreateView inflates
 * fragment_attachment unless the parent already returned a view; onViewCreated then leads to
 * onViewChanged, which binds the four views, attaches the two click handlers and calls init().
 * onDestroyView clears the view references again. FragmentBuilder_ puts the attachment into the
 * arguments under ATTACHMENT_FILE_ARG, so an instance made without it carries no attachment.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that reads the attachment argument, binds the preview, save icon, name and size and
 * then runs init(). Create it through builder().
 */
public final class AttachmentFragment_ extends AttachmentFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Bundle key written by the builder and read back by injectFragmentArguments_.
     */
    public final static String ATTACHMENT_FILE_ARG = "attachmentFile";
    private View contentView_;
    /**
     * A notifier owned by this fragment, so view notifications from it reach only its own
     * listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class, reached only through getBean and putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in while init_ runs, so
        // registerOnViewChangedListener attaches this fragment to its own notifier; the previous
        // one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created or after it is destroyed, so lookups outside
        // that window find nothing.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent wins; the layout is inflated only when the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_attachment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every reference lets the old view hierarchy be collected while the fragment
        // instance itself lives on.
        contentView_ = null;
        ivPreview = null;
        ivSave = null;
        tvName = null;
        tvSize = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs in onCreate before super.onCreate, so attachmentFile is set well before init()
        // reads it.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is set by now, so onViewChanged can find the views through
        // internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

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
        // The fields are bound first because init() writes to tvName, tvSize and ivPreview.
        ivPreview = ((ImageView) hasViews.internalFindViewById(R.id.iv_preview));
        ivSave = ((ImageView) hasViews.internalFindViewById(R.id.iv_save));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tvSize = ((TextView) hasViews.internalFindViewById(R.id.tv_size));
        View view_iv_preview = hasViews.internalFindViewById(R.id.iv_preview);
        // A layout without this id gives null, and no click handler is attached then.
        if (view_iv_preview != null) {
            view_iv_preview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AttachmentFragment_.this.onPreviewClick();
                }
            });
        }
        View view_iv_save = hasViews.internalFindViewById(R.id.iv_save);
        if (view_iv_save != null) {
            view_iv_save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AttachmentFragment_.this.onSaveClick();
                }
            });
        }
        // Called last, once every view is bound and clickable.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(ATTACHMENT_FILE_ARG)) {
                attachmentFile = args_.getParcelable(ATTACHMENT_FILE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, AttachmentFragment> {

        @Override
        public AttachmentFragment build() {
            AttachmentFragment_ fragment_ = new AttachmentFragment_();
            // The builder's bundle becomes the arguments, which the framework keeps when it
            // recreates the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ attachmentFile(AttachmentFile attachmentFile) {
            // Stored as a Parcelable and read back with getParcelable under the same key.
            args.putParcelable(ATTACHMENT_FILE_ARG, attachmentFile);
            return this;
        }

    }
}
