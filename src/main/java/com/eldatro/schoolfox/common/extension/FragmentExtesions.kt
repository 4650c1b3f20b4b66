/*
 * Shortcuts for FragmentTransaction that show or hide a fragment by flag, or add one already
 * hidden.
 */
package com.eldatro.schoolfox.common.extension

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

fun FragmentTransaction.showOrHide(fragment: Fragment, show: Boolean) {
    if (show) {
        show(fragment)
    } else {
        hide(fragment)
    }
}

/**
 * Only queues the steps; nothing happens until the caller commits the transaction.
 */
fun FragmentTransaction.addAndHide(@IdRes containerViewId: Int, fragment: Fragment, tag: String) {
    add(containerViewId, fragment, tag)
    hide(fragment)
}
