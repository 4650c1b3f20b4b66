package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Base of the app's loaders. The first start runs loadInBackground once; later starts (for example
 * after a configuration change) deliver the cached result again instead of loading anew. A fresh
 * load needs restartLoader, or a content change reported through onContentChanged.
 */
public abstract class OneTimeLoader<T> extends AsyncTaskLoader<T> {

    private T result;
    private boolean loaded;

    public OneTimeLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        if (loaded) {
            deliverResult(result);
        }
        if (!loaded || takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(T data) {
        // A result that arrives after a reset is dropped.
        if (isReset()) {
            return;
        }
        result = data;
        loaded = true;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
        loaded = false;
    }
}
