/*
 * Base activity on the localization library's activity that resolves a TrackingClient from Koin at
 * construction and exposes both superclass constructors.
 */
package com.eldatro.schoolfox.ui.activities

import com.eldatro.schoolfox.tracking.TrackingClient
import org.koin.java.KoinJavaComponent

abstract class LocalizationActivity : com.akexorcist.localizationactivity.ui.LocalizationActivity {

    protected var trackingClient: TrackingClient =
        KoinJavaComponent.get(TrackingClient::class.java)

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

}
