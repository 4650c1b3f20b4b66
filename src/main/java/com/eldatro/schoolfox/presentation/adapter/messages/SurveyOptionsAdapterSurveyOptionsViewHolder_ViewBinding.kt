/*
 * Connects a SurveyOptionsViewHolder to its item views. It looks up et_option and iv_delete in
 * source, assigns them to the holder's fields, and forwards et_option's focus and text changes to
 * onFocusTextChanged and onOptionTextChanged. The option view and its watcher are kept so unbind
 * can detach both listeners and drop the holder; unbind may run only once.
 */
package com.eldatro.schoolfox.presentation.adapter.messages

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.google.android.material.textfield.TextInputEditText
import com.eldatro.schoolfox.R

// ButterKnife looks this class up by the holder's binary name plus "_ViewBinding"
class `SurveyOptionsAdapter$SurveyOptionsViewHolder_ViewBinding`(target: SurveyOptionsAdapter.SurveyOptionsViewHolder, source: View) : Unbinder {

    /**
     * Nullable so unbind can mark the bindings as cleared.
     */
    private var target: SurveyOptionsAdapter.SurveyOptionsViewHolder? = target

    private var view7f0901a8: View? = null

    /**
     * The same watcher instance is kept because removeTextChangedListener needs it.
     */
    private var view7f0901a8TextWatcher: TextWatcher? = null

    init {
        // Fails with an exception naming these members if the layout has no et_option.
        val optionView = Utils.findRequiredView(source, R.id.et_option, "field 'etOption', method 'onFocusTextChanged', and method 'onOptionTextChanged'")
        target.etOption = Utils.castView(optionView, R.id.et_option, "field 'etOption'", TextInputEditText::class.java)
        view7f0901a8 = optionView
        optionView.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                target.onFocusTextChanged(view, hasFocus)
            }
        }
        val textWatcher = object : TextWatcher {
            // Only onTextChanged is forwarded; the other two callbacks do nothing.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                target.onOptionTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        }
        view7f0901a8TextWatcher = textWatcher
        (optionView as TextView).addTextChangedListener(textWatcher)
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView::class.java)
    }

    override fun unbind() {
        // A second unbind finds target null and throws.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        view7f0901a8!!.onFocusChangeListener = null
        (view7f0901a8 as TextView).removeTextChangedListener(view7f0901a8TextWatcher!!)

        view7f0901a8TextWatcher = null
        view7f0901a8 = null
    }

}
