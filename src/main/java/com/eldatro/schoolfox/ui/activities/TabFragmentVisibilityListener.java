/*
 * Contract for asking whether the tab fragment with a given tag is currently visible.
 */
package com.eldatro.schoolfox.ui.activities;

public interface TabFragmentVisibilityListener {
    boolean isTabFragmentVisible(final String fragmentTag);

}
