package com.eldatro.schoolfox.presentation.base.activity

import android.os.Bundle
import androidx.annotation.LayoutRes
import butterknife.ButterKnife
import butterknife.Unbinder

/**
 * Screen whose layout comes from [getLayoutId] and whose views and click handlers are bound by
 * ButterKnife (the subclass's generated _ViewBinding) right after the layout is set.
 */
abstract class ButterKnifeActivity : LocalizationActivity() {

    private var unbinder: Unbinder? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        unbinder = ButterKnife.bind(this)
    }

    override fun onDestroy() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroy()
    }
}
