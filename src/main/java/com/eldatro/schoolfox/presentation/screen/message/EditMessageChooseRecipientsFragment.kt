/*
 * An abstract recipient-picker screen for a message: the user chooses participants, toggles
 * message settings and then sends. A subclass supplies the concrete view model. Input flows one
 * way into the view model: checkbox changes, select-all, participant taps, pull-to-refresh, send
 * and back. LiveData flows back from the view model to drive checkbox states, list contents,
 * placeholder visibility and whether send is enabled.
 */
package com.eldatro.schoolfox.presentation.screen.message

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.drawable
import com.eldatro.schoolfox.common.extension.setTextStyle
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.presentation.adapter.participants.ChooseParticipantsAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment

abstract class EditMessageChooseRecipientsFragment<T : EditMessageViewModel> : BaseNewFragment<T>() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar
    @BindView(R.id.cv_message_settings)
    lateinit var cvMessageSettings: CardView
    @BindView(R.id.cb_public)
    lateinit var cbPublicEnabled: CheckBox
    @BindView(R.id.cb_signature)
    lateinit var cbSignatureEnabled: CheckBox
    @BindView(R.id.cb_answers)
    lateinit var cbAnswersEnabled: CheckBox
    @BindView(R.id.tv_select_all)
    lateinit var tvSelectAll: TextView
    @BindView(R.id.divider)
    lateinit var viewDivider: View
    @BindView(R.id.sw_refresh)
    lateinit var swRefresh: SwipeRefreshLayout
    @BindView(R.id.rv_participants)
    lateinit var rvParticipants: RecyclerView
    @BindView(R.id.ll_placeholder)
    lateinit var vgPlaceholder: ViewGroup
    @BindView(R.id.tv_empty_text1)
    lateinit var tvPlaceholderText1: TextView
    @BindView(R.id.tv_empty_text2)
    lateinit var tvPlaceholderText2: TextView

    lateinit var adapter: ChooseParticipantsAdapter

    abstract override val viewModel: T

    /**
     * The order matters. The participants observer calls adapter.submitList, which needs the
     * lateinit adapter that initAdapter assigns. The send-enabled observer looks up the menu item
     * that initToolbar inflates, so initViewModel has to run last.
     */
    override fun init() {
        super.init()
        initViews()
        initToolbar()
        initAdapter()
        initViewModel()
    }

    protected open fun initViews() {
        val signatureDrawable = requireContext().drawable(R.drawable.ic_signature)
        val userDrawable = requireContext().drawable(R.drawable.ic_user_new)
        val answersDrawable = requireContext().drawable(R.drawable.ic_message_square)

        // Each icon goes in the end-side slot of its checkbox at its intrinsic size, and the null
        // slots leave the other sides without a drawable.
        cbPublicEnabled.setCompoundDrawablesWithIntrinsicBounds(null, null, userDrawable, null)
        cbSignatureEnabled.setCompoundDrawablesWithIntrinsicBounds(null, null, signatureDrawable, null)
        cbAnswersEnabled.setCompoundDrawablesWithIntrinsicBounds(null, null, answersDrawable, null)
        swRefresh.setOnRefreshListener { viewModel.onRefresh() }
    }

    protected open fun initToolbar() {
        toolbar.inflateMenu(R.menu.menu_choose_recepients_new)

        val sendItem = toolbar.menu.findItem(R.id.action_send)
        // Send starts disabled and stays that way until isSelectedParticipantsValid emits true.
        // The ?. skips this if the inflated menu has no such item.
        sendItem?.isEnabled = false

        // The listener returns true only for send, which marks that click as handled. Any other
        // item returns false.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_send) {
                viewModel.onSendMessageClicked()
                true
            } else false
        }

        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
    }

    protected open fun initAdapter() {
        // The lambda forwards each selection change to the view model. The fragment keeps no
        // selection state of its own.
        adapter = ChooseParticipantsAdapter(true) {
            viewModel.onParticipantSelectionChanged(it)
        }

        rvParticipants.adapter = adapter
        rvParticipants.layoutManager = LinearLayoutManager(requireContext())
        rvParticipants.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
    }

    protected open fun initViewModel() {
        // A null value exits the lambda through return@Observer, which leaves the spinner as it
        // was.
        viewModel.showProgress.observe(viewLifecycleOwner, Observer { swRefresh.isRefreshing = it ?: return@Observer })
        // The placeholder and the select-all row with its divider are mutually exclusive. For
        // example, true shows the placeholder and hides both select-all and the divider, while
        // false does the reverse.
        viewModel.showPlaceholder.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            vgPlaceholder.visibility = if (it) View.VISIBLE else View.GONE
            tvSelectAll.visibility = if (it) View.GONE else View.VISIBLE
            viewDivider.visibility = if (it) View.GONE else View.VISIBLE
        })

        // Setting isChecked here also fires onAnswersCheckChanged whenever the checked state
        // actually changes, so the view model receives the value it just emitted. setTextStyle
        // receives the same flag.
        viewModel.isAnswersEnabled.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            cbAnswersEnabled.isChecked = it
            cbAnswersEnabled.setTextStyle(it)
        })
        viewModel.isMessagePublic.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            cbPublicEnabled.isChecked = it
            cbPublicEnabled.setTextStyle(it)
        })
        viewModel.isSignatureRequired.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            cbSignatureEnabled.isChecked = it
            cbSignatureEnabled.setTextStyle(it)
        })

        viewModel.participants.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            adapter.submitList(it)
        })

        viewModel.isSelectedParticipantsValid.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            toolbar.menu.findItem(R.id.action_send)?.isEnabled = it
        })

        // When isParent is true, both the settings card and the second placeholder line are
        // hidden. When it is false, both are shown.
        viewModel.isParent.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            cvMessageSettings.visibility = if (it) View.GONE else View.VISIBLE
            tvPlaceholderText2.visibility = if (it) View.GONE else View.VISIBLE
        })
        // This observer only changes the placeholder text, and the same employeesType value goes
        // into both strings. Whether the second line is visible is decided by the isParent
        // observer above.
        viewModel.employeesType.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            tvPlaceholderText1.text = StringsHelper.getString(context, R.string.there_are_no_students, it, null)
            tvPlaceholderText2.text = StringsHelper.getString(context, R.string.use_your_browser_add_students, it, null)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_message_choose_recipients
    }

    /**
     * The fragment does not track the selection, so the resulting list arrives back through the
     * participants observer.
     */
    @OnClick(R.id.tv_select_all)
    fun onSelectAllClicked() {
        viewModel.onSelectAllClicked()
    }

    /**
     * Butterknife routes both user taps and programmatic isChecked changes made by the observers
     * to this method.
     */
    @OnCheckedChanged(R.id.cb_public)
    fun onPublicCheckChanged(isChecked: Boolean) {
        viewModel.onPublicCheckChanged(isChecked)
    }

    @OnCheckedChanged(R.id.cb_signature)
    fun onSignatureCheckChanged(isChecked: Boolean) {
        viewModel.onSignatureCheckChanged(isChecked)
    }

    @OnCheckedChanged(R.id.cb_answers)
    fun onAnswersCheckChanged(isChecked: Boolean) {
        viewModel.onAnswersCheckChanged(isChecked)
    }

}
