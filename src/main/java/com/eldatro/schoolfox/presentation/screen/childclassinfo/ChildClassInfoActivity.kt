/*
 * Fills the screen from the view model's LiveData: onCreate wires the toolbar back button and the
 * pull-to-refresh gesture, installs the teacher adapter and then subscribes to each stream.
 * Refreshing only asks the view model to reload, and its showProgress stream later turns the
 * spinner off again. One empty flag shows or hides the teacher label and card together. The class
 * logo is loaded as a round image with a tinted placeholder.
 */
package com.eldatro.schoolfox.presentation.screen.childclassinfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.getDrawable
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.ui.adapters.PersonNameListAdapter
import com.eldatro.schoolfox.ui.views.ExpandableHeightListView
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * The child's class for a parent: class logo and name and the list of the class's teachers.
 */
class ChildClassInfoActivity : BaseNewActivity<ChildClassInfoViewModel>() {

    /**
     * These views are read right after super.onCreate, so they must be bound by the time it
     * returns.
     */
    @BindView(R.id.iv_logo)
    lateinit var ivLogo: ImageView
    @BindView(R.id.tv_child_class_name)
    lateinit var tvClassName: AppCompatTextView
    @BindView(R.id.tv_child_label)
    lateinit var tvChildLabel: AppCompatTextView
    @BindView(R.id.cv_child_teacher_card)
    lateinit var cvTeacherCard: CardView
    @BindView(R.id.lv_teachers_list)
    lateinit var lvTeachersList: ExpandableHeightListView
    @BindView(R.id.srl_refresh_class_info)
    lateinit var srlRefreshClassInfo: SwipeRefreshLayout
    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    private lateinit var adapter: PersonNameListAdapter

    /**
     * Resolved lazily through Koin on first access.
     */
    override val viewModel by viewModel<ChildClassInfoViewModel>()

    override fun getLayoutId() = R.layout.fragment_child_class_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar.setNavigationOnClickListener { finish() }
        // The spinner is cleared by the showProgress observer, not here.
        srlRefreshClassInfo.setOnRefreshListener { viewModel.onRefresh() }

        // The adapter must exist before the teacher list observer fires.
        adapter = PersonNameListAdapter(this)
        lvTeachersList.setAdapter(adapter)
        lvTeachersList.setExpanded(true)

        initViewModel()
    }

    private fun initViewModel() {
        // Every observer is tied to this activity's lifecycle, so updates arrive only while it is
        // started and stop when it is destroyed.
        viewModel.showProgress.observe(this) {
            srlRefreshClassInfo.isRefreshing = it
        }
        viewModel.name.observe(this) {
            toolbar.title = it
        }
        viewModel.teacherList.observe(this) {
            adapter.setItems(it)
        }
        viewModel.className.observe(this) {
            tvClassName.text = it
        }
        viewModel.pictureUrl.observe(this) {
            loadClassLogo(it)
        }
        viewModel.employeesType.observe(this) {
            // The label wording comes from the employee type the view model reports, so the
            // heading names the staff by that type.
            tvChildLabel.text = StringsHelper.getString(this, R.string.teachers_label, it, null, null)
        }
        // An empty list hides both the label and the card instead of showing an empty card.
        viewModel.isTeacherListEmpty.observe(this) {
            tvChildLabel.visibility = if (it) View.GONE else View.VISIBLE
            cvTeacherCard.visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    /**
     * The request returned by into is not kept, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    private fun loadClassLogo(pictureUrl: String) {
        val color = ContextCompat.getColor(this, R.color.colorPrimaryLight)
        // One tinted drawable serves as both placeholder and error image, so a failing load still
        // shows it.
        val noAvatarDrawable = getDrawable(R.drawable.ic_fox_placeholder, 0, color)
        Glide.with(this)
            .load(pictureUrl)
            .placeholder(noAvatarDrawable)
            .error(noAvatarDrawable)
            .apply(RequestOptions().circleCrop())
            .into(ivLogo)
    }

    companion object {
        /**
         * The intent carries no extras.
         */
        fun newIntent(context: Context) = Intent(context, ChildClassInfoActivity::class.java)
    }
}
