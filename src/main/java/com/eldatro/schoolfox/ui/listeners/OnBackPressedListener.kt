/*
 * Declares a one-method callback, onBackPressed, which takes no arguments and returns nothing.
 */
package com.eldatro.schoolfox.ui.listeners

interface OnBackPressedListener {
    fun onBackPressed()
}
