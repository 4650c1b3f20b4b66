/*
 * Extension helpers on Context, Activity and Fragment for screen and status-bar sizes, network
 * reachability, drawable loading with optional square scaling and tint, colours, the soft keyboard
 * and Play services availability. Each reads system services at call time and keeps no state; the
 * Fragment versions forward to the Activity or Context ones and do nothing once the fragment is
 * detached.
 */
package com.eldatro.schoolfox.common.extension

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

fun Context.getStatusBarHeight(): Int {
    // Looks up the platform dimension by name; if it is not found the identifier is 0 and the
    // height falls back to 0.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        return resources.getDimensionPixelSize(resourceId)
    }
    return 0
}

fun Context.getWindowDimensions(): Point {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val size = Point()
    // Fills the point with the default display's width in x and height in y.
    display.getSize(size)
    return size
}

fun Context.getWindowWidth() = getWindowDimensions().x
fun Context.getWindowHeight() = getWindowDimensions().y

fun Context.getConnectivityStatus(): Boolean {
    return (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { cm ->
        if (SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            capabilities?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
                    hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            } ?: false
        } else {
            cm.activeNetworkInfo?.let {
                it.type == ConnectivityManager.TYPE_WIFI ||
                    it.type == ConnectivityManager.TYPE_MOBILE ||
                    it.type == ConnectivityManager.TYPE_VPN
            } ?: false
        }
    } ?: false
}

fun Context.getDrawable(@DrawableRes id: Int, size: Int = 0, @ColorInt color: Int = 0): Drawable? {
    var drawable = ContextCompat.getDrawable(this, id).apply {
        // Mutating first keeps the colour filter applied below from changing other drawables
        // loaded from the same resource.
        this?.mutate()
    }
    if (size > 0) {
        // A size above 0 rasterises the drawable and scales it to a square, so with size 48 any
        // shape becomes 48 by 48 pixels.
        val bitmap = drawable?.toBitmap()?.let {
            Bitmap.createScaledBitmap(it, size, size, true)
        }
        if (bitmap != null) {
            drawable = BitmapDrawable(resources, bitmap)
        }
    }
    // A color of 0 means no tint, so fully transparent black can never be applied as a filter.
    if (color != 0 && drawable != null) {
        drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
    return drawable
}

fun Context.drawable(@DrawableRes drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(this!!, drawableRes)
}

@ColorInt
fun Context.color(@ColorRes colorId: Int): Int = ContextCompat.getColor(this, colorId)

fun Fragment.hideKeyboard() =
    activity?.hideKeyboard()
        fun Fragment.showKeyboard() =
    context?.showKeyboard()

fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as
            InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

/**
 * Toggles rather than shows, so calling it while the keyboard is already open hides it.
 */
fun Context.showKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun Context.showSoftKeyboard(view : View){
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    inputManager?.showSoftInput(view, 0)
}

/**
 * True only for SUCCESS; states such as an outdated Play services version count as unavailable.
 */
fun Context.isAvailableGooglePlayService() =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
