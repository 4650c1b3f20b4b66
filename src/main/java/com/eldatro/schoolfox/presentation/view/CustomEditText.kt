/*
 * A labelled text field that wraps a TextInputEditText from an inflated layout and paints its own
 * rounded, stroked background to show one of three looks: default (stroke colour set by focus),
 * validate (green stroke) or error (red stroke, red underlined text and a red message box).
 * Callers choose a look through setState. Focus changes and every text edit can return the field
 * to the default look, which clears hasValidationState. After the view has updated itself, text
 * and focus events are passed to optional listeners. Input type choices set keyboard flags, and
 * the password choice makes the help icon a show/hide toggle.
 */
package com.eldatro.schoolfox.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputEditText
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.drawable
import com.eldatro.schoolfox.common.extension.gone
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.common.extension.showSoftKeyboard
import com.eldatro.schoolfox.common.extension.visible

class CustomEditText : ConstraintLayout {
  private var textChangedListener: OnTextChanged? = null
  private var onFocusChangedListener: OnFocusChanged? = null
  /**
   * True after a Validate or Error state and false after the default look; the focus listener
   * reads it to decide whether losing or gaining focus may wipe that state.
   */
  private var hasValidationState: Boolean = false

  private val llDefault: LinearLayout
  private val clError: ConstraintLayout
  private val etText: TextInputEditText
  private val tvLabel: TextView
  private val tvError: TextView
  private val ivHelp: ImageView

  /**
   * Each constructor inflates the same layout and binds every view before initEditText runs,
   * because initEditText and getDefaultState touch all of these views.
   */
  constructor(context: Context) : super(context) {
    inflate(context, R.layout.layout_custom_edit_text, this)
    llDefault = findViewById(R.id.ll_default)
    clError = findViewById(R.id.cl_error)
    etText = findViewById(R.id.et_text)
    tvLabel = findViewById(R.id.tv_label)
    tvError = findViewById(R.id.tv_error)
    ivHelp = findViewById(R.id.iv_help)

    initEditText()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    inflate(context, R.layout.layout_custom_edit_text, this)
    llDefault = findViewById(R.id.ll_default)
    clError = findViewById(R.id.cl_error)
    etText = findViewById(R.id.et_text)
    tvLabel = findViewById(R.id.tv_label)
    tvError = findViewById(R.id.tv_error)
    ivHelp = findViewById(R.id.iv_help)

    initEditText()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    inflate(context, R.layout.layout_custom_edit_text, this)
    llDefault = findViewById(R.id.ll_default)
    clError = findViewById(R.id.cl_error)
    etText = findViewById(R.id.et_text)
    tvLabel = findViewById(R.id.tv_label)
    tvError = findViewById(R.id.tv_error)
    ivHelp = findViewById(R.id.iv_help)

    initEditText()
  }

  /**
   * Exposes the inner field itself; a View keeps only one focus listener, so calling
   * setOnFocusChangeListener on it would replace the one installed in initEditText.
   */
  fun getEtText(): TextInputEditText {
    return etText
  }

  fun setTextChangedListener(listener: OnTextChanged) {
    this.textChangedListener = listener
  }

  fun setOnFocusChangedListener(listener: OnFocusChanged) {
    this.onFocusChangedListener = listener
  }

  /**
   * The same text goes to the hint and to the label above the field, so the label repeats the hint
   * once text is typed; afterTextChanged hides the label when the hint is empty.
   */
  fun setHint(value: String) {
    etText.hint = value
    tvLabel.text = value
  }

  /**
   * Default reads the current focus so a focused field keeps the primary-coloured stroke instead
   * of the grey one.
   */
  fun setState(state: State) {
    when (state) {
      is State.Default -> getDefaultState(etText.hasFocus())
      is State.Validate -> getValidateState()
      is State.Error -> getErrorState(state.error)
    }
  }

  fun getText(): String? {
    return etText.text?.toString()
  }

  fun setText(text: String) {
    etText.setText(text)
  }

  /**
   * Each branch replaces the whole inputType value rather than adding flags. Only PASSWORD
   * installs the eye toggle on the help icon.
   */
  fun setInputType(type: InputTypes) {
    when (type) {
      InputTypes.EMAIL -> {
        etText.inputType = InputType.TYPE_CLASS_TEXT or
          InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
      }
      InputTypes.PASSWORD -> {
        etText.inputType = InputType.TYPE_CLASS_TEXT or
          InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
          InputType.TYPE_TEXT_VARIATION_PASSWORD
        togglePassword()
      }
      InputTypes.CAP_SENTENCES -> {
        etText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
      }
    }
    // Android switches password fields to a monospace typeface when the input type changes, so the
    // typeface is reset to keep every type looking the same.
    etText.setTypeface(null, Typeface.NORMAL)
  }

  /**
   * The eye icon is a selector, so isSelected picks which eye image is drawn for the hidden and
   * visible states.
   */
  private fun togglePassword() {
    ivHelp.setImageDrawable(context.drawable(R.drawable.selector_password_eye))
    ivHelp.setColorFilter(context.color(R.color.colorBasicDarkBluishGrey))
    // Switches between hidden and visible password input
    ivHelp.setOnClickListener {
      // This is an exact match on the hidden-password flags. Any other inputType value, including
      // one set through getEtText, counts as visible and is switched back to hidden.
      if (getEtText().inputType == (InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
            InputType.TYPE_TEXT_VARIATION_PASSWORD)
      ) {
        getEtText().inputType =
          InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
          InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        ivHelp.isSelected = true
      } else {
        getEtText().inputType =
          InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
          InputType.TYPE_TEXT_VARIATION_PASSWORD
        ivHelp.isSelected = false
      }
      getEtText().setTypeface(null, Typeface.NORMAL)
      // Puts the cursor back at the end of the text after the input type is swapped; an empty or
      // null text gives position 0.
      getEtText().setSelection(getEtText().text?.length ?: 0)
    }
  }

  fun setHelpImageRes(resId: Int) {
    ivHelp.setImageResource(resId)
  }

  fun setHelpImageListener(listener: OnClickListener) {
    ivHelp.setOnSingleClickListener(listener)
  }

  /**
   * Undoes every colour and underline change that getErrorState makes.
   */
  private fun getDefaultTextStyle() {
    // Masking with the inverted flag clears only the underline bit and keeps the other paint
    // flags.
    etText.paintFlags = etText.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    tvLabel.setTextColor(
      context.color(R.color.colorHintInputText)
    )
    etText.setTextColor(
      context.color(R.color.colorBasicBlack)
    )
    etText.setHintTextColor(
      context.color(R.color.colorBasicBlack)
    )
    ivHelp.setColorFilter(
      context.color(R.color.colorBasicDarkBluishGrey)
    )
  }

  /**
   * Shows the message box under the field, using a shape whose bottom corners alone are rounded,
   * and sets hasValidationState so that a later focus change with text still present keeps the
   * error look.
   */
  private fun getErrorState(error: String) {
    clError.visible()
    // This adds the underline to the paint flags. getDefaultTextStyle clears it again.
    etText.paintFlags = etText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    tvError.text = error
    tvLabel.setTextColor(
      context.color(R.color.colorNotificationsRed)
    )
    etText.setTextColor(
      context.color(R.color.colorNotificationsRed)
    )
    etText.setHintTextColor(
      context.color(R.color.colorNotificationsRed)
    )
    ivHelp.setColorFilter(
      context.color(R.color.colorNotificationsRed)
    )
    clError.background = getErrorDescriptionShape()
    hasValidationState = true
    background = getErrorShape()
  }

  private fun getValidateState() {
    clError.gone()
    getDefaultTextStyle()
    hasValidationState = true
    background = getValidShape()
  }

  /**
   * Clears hasValidationState, so later focus changes reset the look freely until setState marks
   * the field again.
   */
  private fun getDefaultState(hasFocus: Boolean) {
    clError.gone()
    getDefaultTextStyle()
    hasValidationState = false
    background = if (hasFocus) {
      getFocusedShape()
    } else {
      getDefaultShape()
    }
  }

  private fun initEditText() {
    // A new field starts unfocused, so it gets the grey stroke.
    getDefaultState(false)
    // Tapping anywhere in the default row focuses the field, moves the cursor to the end and opens
    // the keyboard.
    llDefault.setOnSingleClickListener {
      etText.requestFocus()
      etText.setSelection(etText.text?.length ?: 0)
      context.showSoftKeyboard(etText)
    }
    // Example: after setState(Error) with text "abc", leaving the field keeps the red look. If the
    // text is blank, the focus change restores the default look.
    etText.setOnFocusChangeListener { _, hasFocus ->
      if (hasValidationState) {
        if (etText.text.isNullOrBlank()) {
          getDefaultState(hasFocus)
        }
      } else {
        getDefaultState(hasFocus)
      }
      onFocusChangedListener?.onFocusChanged(hasFocus)
    }
    etText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      // Any edit, including setText called from code, resets to the default look and clears
      // hasValidationState. So a setText made after setState(Error) removes the error look.
      override fun afterTextChanged(data: Editable?) {
        getDefaultState(etText.hasFocus())
        // Example: with hint "Email" and text "a" the label shows. With empty text it is gone, and
        // the hint inside the field shows instead.
        tvLabel.visibility = if (data.isNullOrEmpty() || etText.hint.isNullOrEmpty()) View.GONE else View.VISIBLE
        textChangedListener?.onTextChanged(data)
      }
    })
  }

  interface OnFocusChanged {

    fun onFocusChanged(hasFocus: Boolean)
  }

  fun interface OnTextChanged {

    fun onTextChanged(text: Editable?)
  }

  enum class InputTypes {
    PASSWORD, EMAIL, CAP_SENTENCES
  }

  /**
   * Error carries the message that getErrorState puts into tvError.
   */
  sealed class State {
    object Default : State()
    object Validate : State()
    data class Error(val error: String) : State()
  }

// shapes region
  private fun getDefaultShape(): MaterialShapeDrawable {
    // Each call builds a new drawable. The four field shapes share the std_margin rounded radius
    // (corner family 0 is rounded), the same fill and a one_dip stroke; only the stroke colour
    // differs.
    val dimen = resources.getDimensionPixelSize(R.dimen.std_margin)
    val shape = ShapeAppearanceModel()
      .toBuilder()
      .setAllCorners(0, dimen.toFloat()).build()
    return MaterialShapeDrawable().apply {
      shapeAppearanceModel = shape
      fillColor = ColorStateList.valueOf(
        context.color(R.color.colorBasicBrightBluishGrey)
      )
      strokeWidth = resources.getDimension(R.dimen.one_dip)
      strokeColor = ColorStateList.valueOf(
        context.color(R.color.grey_light)
      )
    }
  }

  private fun getFocusedShape(): MaterialShapeDrawable {
    // Same as the default shape, but with a primary-coloured stroke for a focused field.
    val dimen = resources.getDimensionPixelSize(R.dimen.std_margin)
    val shape = ShapeAppearanceModel()
      .toBuilder()
      .setAllCorners(0, dimen.toFloat()).build()
    return MaterialShapeDrawable().apply {
      shapeAppearanceModel = shape
      fillColor = ColorStateList.valueOf(
        context.color(R.color.colorBasicBrightBluishGrey)
      )
      strokeWidth = resources.getDimension(R.dimen.one_dip)
      strokeColor = ColorStateList.valueOf(
        context.color(R.color.colorPrimary)
      )
    }
  }

  private fun getValidShape(): MaterialShapeDrawable {
    // A green stroke marks a field that setState(Validate) has marked.
    val dimen = resources.getDimensionPixelSize(R.dimen.std_margin)
    val shape = ShapeAppearanceModel()
      .toBuilder()
      .setAllCorners(0, dimen.toFloat()).build()
    return MaterialShapeDrawable().apply {
      shapeAppearanceModel = shape
      fillColor = ColorStateList.valueOf(
        context.color(R.color.colorBasicBrightBluishGrey)
      )
      strokeWidth = resources.getDimension(R.dimen.one_dip)
      strokeColor = ColorStateList.valueOf(
        context.color(R.color.colorNotificationsGreen)
      )
    }
  }

  private fun getErrorShape(): MaterialShapeDrawable {
    // A red stroke matches the red label, text and icon that getErrorState sets.
    val dimen = resources.getDimensionPixelSize(R.dimen.std_margin)
    val shape = ShapeAppearanceModel()
      .toBuilder()
      .setAllCorners(0, dimen.toFloat()).build()
    return MaterialShapeDrawable().apply {
      shapeAppearanceModel = shape
      strokeWidth = resources.getDimension(R.dimen.one_dip)
      strokeColor = ColorStateList.valueOf(
        context.color(R.color.colorNotificationsRed)
      )
      fillColor = ColorStateList.valueOf(
        context.color(R.color.colorBasicBrightBluishGrey)
      )
    }
  }

  private fun getErrorDescriptionShape(): MaterialShapeDrawable {
    // Only the bottom corners are rounded, so the message box reads as a tab hanging under the
    // field. Its colour comes from setTint rather than from fillColor.
    val dimen = resources.getDimensionPixelSize(R.dimen.std_margin)
    val shape = ShapeAppearanceModel()
      .toBuilder()
      .setBottomLeftCorner(0, dimen.toFloat()).setBottomRightCorner(0, dimen.toFloat()).build()
    return MaterialShapeDrawable().apply {
      shapeAppearanceModel = shape
      setTint(
        context.color(R.color.colorNotificationsRedFilled)
      )
    }
  }
// endregion shapes
}
