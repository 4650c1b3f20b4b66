/*
 * Extends uCrop's cropping screen with a restyled toolbar and a menu whose selection crops and
 * saves the image. The companion builds the launch intent for a square crop under a circular
 * dimmed layer.
 */
package com.eldatro.schoolfox.presentation.base.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.yalantis.ucrop.UCropActivity
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.drawable

class BaseUCropActivity : UCropActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_primary)
        // The close icon behaves like back.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.background = drawable(R.drawable.toolbar_ucrop_background)
        toolbar.setTitle(R.string.edit_photo)
        toolbar.setTitleTextAppearance(this, R.style.TextUcrop)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selected item crops and saves; the item id is not checked.
        cropAndSaveImage()
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Returns true without calling the superclass, so the inflated menu is shown without
        // uCrop's own preparation.
        return true
    }

    companion object {
        /**
         * Input and output are the same uri, so the crop overwrites the source. With a 1:1 ratio
         * and a 600 maximum per axis, a 2000×1500 photo is saved at no more than 600×600. Grid,
         * frame and bottom controls are hidden.
         */
        fun newIntent(context: Context, uri: Uri): Intent {
            val intent = Intent(context, BaseUCropActivity::class.java)

            intent.putExtra("com.yalantis.ucrop.CircleDimmedLayer", true)
            intent.putExtra("com.yalantis.ucrop.InputUri", uri)
            intent.putExtra("com.yalantis.ucrop.OutputUri", uri)

            intent.putExtra("com.yalantis.ucrop.ShowCropGrid", false)
            intent.putExtra("com.yalantis.ucrop.ShowCropFrame", false)
            intent.putExtra("com.yalantis.ucrop.AspectRatioX", 1f)
            intent.putExtra("com.yalantis.ucrop.AspectRatioY", 1f)
            intent.putExtra("com.yalantis.ucrop.HideBottomControls", true)
            intent.putExtra("com.yalantis.ucrop.UcropToolbarTitleText", "")
            intent.putExtra("com.yalantis.ucrop.MaxSizeX", 600)
            intent.putExtra("com.yalantis.ucrop.MaxSizeY", 600)

            return intent
        }
    }
}
