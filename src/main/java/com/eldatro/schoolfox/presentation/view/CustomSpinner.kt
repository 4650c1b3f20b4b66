/*
 * Wraps an inflated layout as a drop-down picker whose text row opens a ListPopupWindow of string
 * items and shows one of three looks: default, focused or error. Tapping the view or its arrow
 * button clears any error styling, swaps in the focused shape and shows the popup. Dismissing the
 * popup resets the arrow and default shape. Callers supply an adapter plus the matching string
 * array, and setSelection copies the chosen string into the text row and closes the popup.
 */
package com.eldatro.schoolfox.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.gone
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.common.extension.visible

class CustomSpinner : ConstraintLayout {
  private val clDefault: ConstraintLayout
  private val clError: ConstraintLayout
  private val tvItem: TextView
  private val tvError: TextView
  internal val ibDropDown: ImageButton
  /**
   * Stays -1 until setSelection runs, so getSelectedItemPosition returns -1 when nothing is
   * picked.
   */
  private var selectedPosition = -1
  internal var popUp: ListPopupWindow? = null
  /**
   * Used only by setSelection to find the text for a position, so it must list the adapter's
   * strings in the same order.
   */
  private var items: Array<String>? = null

  constructor(context: Context) : super(context) {
    inflate(getContext(), R.layout.layout_custom_spinner, this)
    clDefault = findViewById(R.id.cl_default)
    clError = findViewById(R.id.cl_error)
    tvItem = findViewById(R.id.tv_item)
    tvError = findViewById(R.id.tv_error)
    ibDropDown = findViewById(R.id.ib_drop_down)

    // Lets child views draw outside this view's bounds instead of being clipped.
    clipChildren = false
    clipToPadding = false

    // Each shape getter also sets this view's elevation, so assigning defaultShape here leaves
    // elevation at 0.
    background = defaultShape
    getDefaultState()

    initPopUp()
    // The view and the arrow button run the same steps. Calling getDefaultState first means a tap
    // hides any error text before the popup opens.
    setOnSingleClickListener {
      ibDropDown.isActivated = true
      getDefaultState()
      background = focusedShape
      popUp?.show()
    }

    ibDropDown.setOnSingleClickListener {
      ibDropDown.isActivated = true
      getDefaultState()
      background = focusedShape
      this.popUp?.show()
    }
  }

  /**
   * Runs the same setup as the single-argument constructor. This is the constructor used when the
   * view is declared in XML.
   */
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    inflate(getContext(), R.layout.layout_custom_spinner, this)
    clDefault = findViewById(R.id.cl_default)
    clError = findViewById(R.id.cl_error)
    tvItem = findViewById(R.id.tv_item)
    tvError = findViewById(R.id.tv_error)
    ibDropDown = findViewById(R.id.ib_drop_down)

    clipChildren = false
    clipToPadding = false

    background = defaultShape

    getDefaultState()

    initPopUp()
    setOnSingleClickListener {
      ibDropDown.isActivated = true
      getDefaultState()
      background = focusedShape
      this.popUp?.show()
    }

    ibDropDown.setOnSingleClickListener {
      ibDropDown.isActivated = true
      getDefaultState()
      background = focusedShape
      this.popUp?.show()
    }

  }

  /**
   * Same setup again, for callers that pass a default style attribute.
   */
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
      context,
      attrs,
      defStyleAttr
  ) {
    inflate(getContext(), R.layout.layout_custom_spinner, this)
    clDefault = findViewById(R.id.cl_default)
    clError = findViewById(R.id.cl_error)
    tvItem = findViewById(R.id.tv_item)
    tvError = findViewById(R.id.tv_error)
    ibDropDown = findViewById(R.id.ib_drop_down)

    clipChildren = false
    clipToPadding = false

    background = defaultShape

    getDefaultState()

    initPopUp()
    setOnSingleClickListener {
      ibDropDown.isActivated = true
      getDefaultState()
      background = focusedShape
      this.popUp?.show()
    }

    ibDropDown.setOnSingleClickListener {
      ibDropDown.isActivated = true
      getDefaultState()
      background = focusedShape
      this.popUp?.show()
    }

  }

  fun setHint(value: String) {
    tvItem.text = value
  }

  /**
   * popUp is built in every constructor, so the adapter is attached directly. The array is kept
   * separately for setSelection's text lookup.
   */
  fun setAdapter(
    adapter: ArrayAdapter<String>,
    array: Array<String>
  ) {
    popUp?.setAdapter(adapter)
    this.items = array
  }

  /**
   * errorShape drops elevation to 0. The error look stays until the next tap or a getDefaultState
   * call.
   */
  fun setError(error: String) {
    background = errorShape
    getErrorState(error)
  }

  fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
    popUp?.setOnItemClickListener(listener)
  }

  /**
   * Text and colour change only for a new position. With items ["a","b","c"], the first
   * setSelection(2) shows "c", and a repeat call only closes the popup. A position outside the
   * array throws, and a null array shows an empty string.
   */
  fun setSelection(position: Int) {
    if (selectedPosition != position) {
      selectedPosition = position
      tvItem.text = items?.get(position) ?: ""
      tvItem.setTextColor(context.color(R.color.colorBasicBlack))
    }
    // Runs even when the position is unchanged, so picking the current item still closes the
    // popup.
    ibDropDown.isActivated = false
    popUp?.dismiss()
  }

  fun getSelectedItemPosition(): Int {
    return this.selectedPosition
  }

  /**
   * Anchoring to tvItem places the list under the text row. A modal popup takes touches while
   * shown.
   */
  private fun initPopUp() {
    popUp = ListPopupWindow(getContext())
    popUp?.let { popUp ->
      popUp.anchorView = tvItem
      popUp.isModal = true
      popUp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
      popUp.promptPosition = ListPopupWindow.POSITION_PROMPT_BELOW
      // Resets both the arrow and the background on every dismissal, including outside taps, so
      // the focused look never outlives the popup.
      popUp.setOnDismissListener {
        ibDropDown.isActivated = false
        background = defaultShape
      }
    }
  }

  // Shows the error text and adds the underline flag to the item's paint flags
  private fun getErrorState(error: String) {
    clError.visible()
    tvItem.setTextColor(context.color(R.color.colorNotificationsRed))
    // Bitwise OR adds the underline bit and keeps every other paint flag already set.
    tvItem.paintFlags = tvItem.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    tvError.text = error
  }

  /**
   * Clearing the underline flag removes the underline that the error state sets.
   */
  internal fun getDefaultState() {
    clError.gone()
    tvItem.setTextColor(context.color(R.color.colorBasicBlack))
    // Bitwise AND with the inverted mask clears only the underline bit.
    tvItem.paintFlags = tvItem.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
  }

  /**
   * Builds a new drawable on each access rather than caching one. Corner radius comes from
   * std_margin as whole pixels converted to float.
   */
  private val defaultShape: MaterialShapeDrawable
    get() {
      val cornerSize = resources.getDimensionPixelSize(R.dimen.std_margin)
      val shapeAppearanceModel = ShapeAppearanceModel().toBuilder().setAllCorners(
          CornerFamily.ROUNDED,
          cornerSize.toFloat()
      ).build()

      val materialShapeDrawable = MaterialShapeDrawable()
      materialShapeDrawable.shapeAppearanceModel = shapeAppearanceModel
      materialShapeDrawable.fillColor =
          ColorStateList.valueOf(context.color(R.color.colorBasicBrightBluishGrey))
      materialShapeDrawable.strokeWidth = resources.getDimension(R.dimen.one_dip)
      materialShapeDrawable.strokeColor =
          ColorStateList.valueOf(context.color(R.color.grey_light))

      // Reading this property changes the view's elevation as a side effect.
      elevation = 0f

      return materialShapeDrawable
    }

  /**
   * Focused look: white fill with no stroke. It raises elevation by the corner_size dimension to
   * lift the view while the popup is open.
   */
  internal val focusedShape: MaterialShapeDrawable
    get() {
      val cornerSize = resources.getDimensionPixelSize(R.dimen.std_margin)
      val shapeAppearanceModel = ShapeAppearanceModel().toBuilder().setAllCorners(
          CornerFamily.ROUNDED,
          cornerSize.toFloat()
      ).build()

      val materialShapeDrawable = MaterialShapeDrawable()
      materialShapeDrawable.shapeAppearanceModel = shapeAppearanceModel
      materialShapeDrawable.fillColor =
          ColorStateList.valueOf(context.color(R.color.colorBasicWhite))

      elevation = resources.getDimension(R.dimen.corner_size)

      return materialShapeDrawable
    }

  /**
   * Uses the same fill as the default shape but a red stroke, matching the red text set in
   * getErrorState.
   */
  private val errorShape: MaterialShapeDrawable
    get() {
      val cornerSize = resources.getDimensionPixelSize(R.dimen.std_margin)
      val shapeAppearanceModel = ShapeAppearanceModel().toBuilder().setAllCorners(
          CornerFamily.ROUNDED,
          cornerSize.toFloat()
      ).build()

      val materialShapeDrawable = MaterialShapeDrawable()
      materialShapeDrawable.shapeAppearanceModel = shapeAppearanceModel

      materialShapeDrawable.strokeWidth = resources.getDimension(R.dimen.one_dip)
      materialShapeDrawable.strokeColor =
          ColorStateList.valueOf(context.color(R.color.colorNotificationsRed))
      materialShapeDrawable.fillColor =
          ColorStateList.valueOf(context.color(R.color.colorBasicBrightBluishGrey))

      elevation = 0f

      return materialShapeDrawable
    }
}
