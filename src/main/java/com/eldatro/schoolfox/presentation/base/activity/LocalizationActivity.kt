/*
 * Abstract base on the localization library's activity, offering both superclass constructors and
 * a lazily injected TrackingClient to subclasses.
 */
package com.eldatro.schoolfox.presentation.base.activity

import com.eldatro.schoolfox.tracking.TrackingClient
import org.koin.android.ext.android.inject

abstract class LocalizationActivity : com.akexorcist.localizationactivity.ui.LocalizationActivity {

    constructor(): super()
    constructor(layoutRes: Int): super(layoutRes)

    protected val trackingClient by inject<TrackingClient>()
}
