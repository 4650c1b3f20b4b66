/*
 * Shows a child's class on a swipe-to-refresh screen with the class logo, class name and teacher
 * list, all fed by ChildClassInfoViewModel through LiveData. onViewCreated first sets up the
 * refresh gesture and options menu, then creates the list adapter, and only then subscribes to the
 * view model. The adapter must exist before the observers are attached, because the teacher-list
 * observer writes into it. The refresh gesture calls onRefresh, and the showProgress stream turns
 * the spinner on and off. When the teacher list is empty, the teacher heading and card are hidden.
 */
package com.eldatro.schoolfox.presentation.screen.childclassinfo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.getDrawable
import com.eldatro.schoolfox.data.entities.Teachers
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.ui.adapters.PersonNameListAdapter
import com.eldatro.schoolfox.ui.views.ExpandableHeightListView
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Класс фрагмента с информацией о классе ребенка
 */
class ChildClassInfoFragment : BaseNewFragment<ChildClassInfoViewModel>() {

    companion object {
        /**
         * Получить экземпляр фрагмента
         */
        fun getInstance() = ChildClassInfoFragment()
    }

    @BindView(R.id.srl_refresh_class_info)
    lateinit var srlRefreshClassInfo: SwipeRefreshLayout
    @BindView(R.id.iv_logo)
    lateinit var ivLogo: ImageView
    @BindView(R.id.tv_child_class_label)
    lateinit var tvClassLabel: AppCompatTextView
    @BindView(R.id.tv_child_class_name)
    lateinit var tvClassName: AppCompatTextView
    @BindView(R.id.tv_child_label)
    lateinit var tvChildLabel: AppCompatTextView
    @BindView(R.id.sv_scroll_class_info)
    lateinit var svScrollClassInfo: ScrollView
    @BindView(R.id.lv_teachers_list)
    lateinit var lvTeachersList: ExpandableHeightListView
    @BindView(R.id.cv_child_teacher_card)
    lateinit var cvTeacherCard: CardView
    @BindView(R.id.cv_child_class_card)
    lateinit var cvClassCard: CardView

    /**
     * Адаптер списка преподавателей
     */
    private lateinit var adapter: PersonNameListAdapter

    /**
     * The view model is resolved lazily through Koin's viewModel delegate.
     */
    override val viewModel by viewModel<ChildClassInfoViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_child_class_info
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        initViews()
        // This must run before initViewModel. LiveData can deliver a stored value as soon as it is
        // observed, and touching the lateinit adapter before this point throws
        // UninitializedPropertyAccessException.
        initAdapter()
        initViewModel()
    }

    /**
     * Инициализировать все View
     */
    private fun initViews() {
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
        srlRefreshClassInfo.setOnRefreshListener {
            viewModel.onRefresh()
        }

    }

    /**
     * Инициализировать нужные обозреватели
     */
    private fun initViewModel() {
        // Every observer is tied to viewLifecycleOwner, so updates stop once the fragment's view
        // is destroyed and are never delivered to stale views.
        viewModel.showProgress.observe(viewLifecycleOwner, Observer<Boolean> {
            srlRefreshClassInfo.isRefreshing = it
        })

        viewModel.teacherList.observe(viewLifecycleOwner, Observer<List<Teachers>> {
            adapter.setItems(it)
        })

        viewModel.className.observe(viewLifecycleOwner, Observer<String> {
            tvClassName.text = it
        })

        viewModel.pictureUrl.observe(viewLifecycleOwner, Observer<String> {
            loadClassLogo(it)
        })

        viewModel.employeesType.observe(viewLifecycleOwner, Observer<OrganizationEmployeesType> {
            // The heading text is built from the employees type, so the teacher label can differ
            // between organization kinds.
            tvChildLabel.text = StringsHelper.getString(context, R.string.teachers_label, it, null, null)
        })

        // A value of true hides both the heading and the teacher card, and false shows both. The
        // list view inside the card is not changed directly.
        viewModel.isTeacherListEmpty.observe(viewLifecycleOwner, Observer<Boolean> {
            tvChildLabel.visibility = if (it) View.GONE else View.VISIBLE
            cvTeacherCard.visibility = if (it) View.GONE else View.VISIBLE
        })
    }

    /**
     * Инициализировать адаптер списка
     */
    private fun initAdapter() {
        adapter = PersonNameListAdapter(requireContext())
        lvTeachersList.setAdapter(adapter)
        // The list is placed inside svScrollClassInfo, and expanded mode is set once here, before
        // any items arrive.
        lvTeachersList.setExpanded(true)
    }

    /**
     * Загрузить логотип класса
     */
    @SuppressLint("CheckResult")
    private fun loadClassLogo(pictureUrl: String) {
        val color = ContextCompat.getColor(requireContext(), R.color.colorPrimaryLight)
        // The tinted fox drawable is used both while the image loads and when loading fails, so
        // the logo area is never left blank.
        val noAvatarDrawable = context?.getDrawable(R.drawable.ic_fox_placeholder, 0, color)
        Glide.with(requireContext())
                .load(pictureUrl)
                .placeholder(noAvatarDrawable)
                .error(noAvatarDrawable)
                .apply(RequestOptions().circleCrop())
                .into(ivLogo)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before inflating menu_settings, which drops items added elsewhere
        // and avoids duplicate settings entries.
        menu.clear()
        inflater.inflate(R.menu.menu_settings, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
