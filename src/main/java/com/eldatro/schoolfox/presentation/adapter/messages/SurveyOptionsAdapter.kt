/*
 * Shows each survey option of a message as an editable text row with a delete icon, and reports
 * edits, deletions and focus loss to an OptionChangedListener by adapter position. Each holder's
 * fields and its focus and text callbacks are named by annotations and connected by the matching
 * _ViewBinding class. List updates are diffed with DIFF_CALLBACK, which keys options by
 * optionOrder. The delete icon shows only for a non-empty option that is not being edited.
 */
package com.eldatro.schoolfox.presentation.adapter.messages

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil

import butterknife.BindView
import butterknife.OnFocusChange
import butterknife.OnTextChanged

import com.google.android.material.textfield.TextInputEditText
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.entities.MessageSurveyOptions
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder

/**
 * The same listener is handed to every holder this adapter creates.
 */
class SurveyOptionsAdapter(val listener: OptionChangedListener) :
    BaseListAdapter<MessageSurveyOptions, SurveyOptionsAdapter.SurveyOptionsViewHolder>(DIFF_CALLBACK) {

    /**
     * Positions passed here are the holder's adapterPosition, read at the moment the event fires.
     */
    interface OptionChangedListener {
        fun onDeleteOptionClicked(position: Int)
        fun onOptionChanged(s: CharSequence, adapterPosition: Int)
        fun onOptionClearedFocus()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyOptionsViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_survey_options, parent, false)
        return SurveyOptionsViewHolder(itemView, listener)
    }

    override fun onBindViewHolder(holder: SurveyOptionsViewHolder, position: Int) {
        // A null item leaves the holder unbound, so it keeps whatever it last showed.
        val item = getItem(position)
        item?.let {
            holder.onBindViewHolder(it)
        }
    }

    inner class SurveyOptionsViewHolder(
        itemView: View, val listener: OptionChangedListener
    ) : BaseRecyclerViewHolder<MessageSurveyOptions>(itemView) {

        @BindView(R.id.et_option)
        lateinit var etOption: TextInputEditText

        @BindView(R.id.iv_delete)
        lateinit var ivDelete: ImageView

        override fun onBindViewHolder(item: MessageSurveyOptions) {

            // Turning off horizontal scrolling together with maxLines lets a long option wrap onto
            // up to ten lines.
            etOption.setHorizontallyScrolling(false)
            etOption.maxLines = 10
            // setText fires the bound TextWatcher, so the listener also gets onOptionChanged for
            // the text being bound.
            etOption.setText(item.optionText)
            // Empty or focused hides the icon: "Yes" unfocused shows it, "Yes" focused or "" hides
            // it.
            ivDelete.visibility =
                if (etOption.text.isNullOrEmpty() || etOption.hasFocus()) View.GONE else View.VISIBLE

            // Set on every bind, replacing the listener from the holder's previous item.
            etOption.setOnEditorActionListener { textView, actionId, keyEvent ->

                // Older devices report the key event, newer ones the IME "done" action
                val enterPressed: Boolean = if (Build.VERSION.SDK_INT <= 23) {
                    keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN
                } else {
                    actionId == EditorInfo.IME_ACTION_DONE
                }

                if (enterPressed) {
                    // Clearing focus runs onFocusTextChanged, which may show the delete icon and
                    // calls onOptionClearedFocus.
                    textView.clearFocus()
                    val imgr =
                        textView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imgr.hideSoftInputFromWindow(textView.windowToken, 0)
                }

                // Returning true consumes the action; false leaves the default editor handling in
                // place.
                enterPressed

            }

            // The position is read at click time, so a row that moved since binding deletes its
            // current position.
            ivDelete.setOnSingleClickListener(View.OnClickListener {
                listener.onDeleteOptionClicked(adapterPosition)
            })
        }

        @OnFocusChange(R.id.et_option)
        fun onFocusTextChanged(view: View, hasFocus: Boolean) {
            // Re-checked on each focus change: gaining focus hides the icon, and losing it with
            // text shows it again.
            ivDelete.visibility =
                if (etOption.text.isNullOrEmpty() || etOption.hasFocus()) View.GONE else View.VISIBLE

            if (!hasFocus) {
                listener.onOptionClearedFocus()
            }

        }

        @OnTextChanged(R.id.et_option)
        fun onOptionTextChanged(s: CharSequence) {
            // Fires on every edit with the field's whole current text.
            listener.onOptionChanged(s, adapterPosition)
        }

    }

    companion object {
        //A custom define when two lists are different
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessageSurveyOptions>() {
            override fun areItemsTheSame(
                oldItem: MessageSurveyOptions,
                newItem: MessageSurveyOptions
            ): Boolean {
                // Items are matched by their order, so an edited option stays the same item and
                // two options with equal text remain distinct.
                return oldItem.optionOrder == newItem.optionOrder
            }

            // Only a text or order difference makes the row rebind.
            override fun areContentsTheSame(
                oldItem: MessageSurveyOptions,
                newItem: MessageSurveyOptions
            ): Boolean {
                return oldItem.optionText == newItem.optionText
                        && oldItem.optionOrder == newItem.optionOrder
            }
        }
    }
}
