/*
 * Callback asking the host to show a fragment given by class name, title and tag.
 */
package com.eldatro.schoolfox.ui.listeners;

public interface MainNavigationListener {

    /**
     * The two flags choose bottom navigation visibility and whether the change joins the back
     * stack.
     */
    void onNavigate(String fragmentClassname,
                    String title,
                    String tag,
                    boolean showBottomNav,
                    boolean addToBackStack);
}
