/*
 * Subclass that saves itself in a static field before the base onCreate runs, so getInstance
 * already returns it there; setForTesting swaps that instance.
 */
package com.eldatro.schoolfox.app;

public final class SchoolFoxApplication_
    extends SchoolFoxApplication
{

    private static SchoolFoxApplication INSTANCE_;

    public static SchoolFoxApplication getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(SchoolFoxApplication application) {
        INSTANCE_ = application;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }

}
