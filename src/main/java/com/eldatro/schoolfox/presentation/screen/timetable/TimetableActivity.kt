/*
 * Hosts every timetable screen in a single container and switches between them only when the
 * TimetableViewModel says so. Each currentScreen value pairs a screen with a noReplace flag, and
 * noReplace = true skips the fragment transaction entirely. The main timetable replaces the
 * container's contents without a back-stack entry. The choose, choose-type and changes screens are
 * added on top and pushed onto the back stack under their tag. removeFragmentAction removes an
 * overlay by that same tag. The back button is handed to the view model instead of the fragment
 * manager.
 */
package com.eldatro.schoolfox.presentation.screen.timetable

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Активити расписания.
 */
class TimetableActivity : BaseNewActivity<TimetableViewModel>() {

    companion object {
        private const val ARG_SCHOOL_ID = "schoolId"
        private const val ARG_IS_FOX_ADMIN = "isFoxAdmin"

        fun getIntent(context: Context, schoolId: String, isFoxAdmin: Boolean) =
            Intent(context, TimetableActivity::class.java).apply {
                putExtra(ARG_SCHOOL_ID, schoolId)
                putExtra(ARG_IS_FOX_ADMIN, isFoxAdmin)
            }
    }

    /**
     * The view model gets the school id and the admin flag from the launch intent. The id is null
     * if the extra is absent, and the flag falls back to false.
     */
    override val viewModel: TimetableViewModel by viewModel { parametersOf(intent.getStringExtra(ARG_SCHOOL_ID), intent.getBooleanExtra(ARG_IS_FOX_ADMIN, false)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun getLayoutId(): Int = R.layout.activity_timetable

    /**
     * Загружаем фрагмент расписания.
     */
    private fun loadFragment(fragment: Fragment, tag: String, noReplace: Boolean) {
        // When noReplace is true nothing is committed, so whatever the container already holds is
        // kept.
        if (noReplace) return
        supportFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(R.id.fl_timetable_container, fragment, tag)
            .commit()
    }

    /**
     * Отображаем фрагмент расписания.
     */
    private fun addFragment(fragment: Fragment, tag: String, noReplace: Boolean) {
        // The tag doubles as the back-stack entry name, so the same string identifies the fragment
        // for removeFragment.
        if (noReplace) return
        supportFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .add(R.id.fl_timetable_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Убираем фрагмент расписания.
     */
    private fun removeFragment(tag: String) {
        // If no fragment with this tag is attached, for example because it was already removed,
        // the call does nothing.
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .remove(it)
                .commit()
        }
    }

    /**
     * Инициализация наблюдателя у ViewModel.
     */
    private fun initViewModel() {
        // Each emission is destructured into screen and noReplace. Screens not listed below
        // produce no transaction.
        viewModel.currentScreen.observe(this, Observer { (screen, noReplace) ->
            when (screen) {
                TimetableViewModel.Screen.TIMETABLE -> {
                    // The admin flag is read again from the intent rather than from the view
                    // model, with the same false default as the view-model parameters.
                    loadFragment(TimetableFragment.getInstance(intent.getBooleanExtra(ARG_IS_FOX_ADMIN, false)), "TimetableFragment", noReplace)
                }
                TimetableViewModel.Screen.CHOOSE_TIMETABLE -> {
                    addFragment(ChooseTimetableFragment.getInstance(), "ChooseTimetableFragment", noReplace)
                }
                TimetableViewModel.Screen.CHOOSE_TIMETABLE_TYPE -> {
                    addFragment(ChooseTimetableTypeFragment.getInstance(), ChooseTimetableTypeFragment.TAG, noReplace)
                }
                TimetableViewModel.Screen.TIMETABLE_CHANGES -> {
                    addFragment(TimetableChangesFragment.getInstance(), "TimetableChangesFragment", noReplace)
                }
                else -> {}
            }
        })
        // A null emission is ignored. Otherwise the screen is mapped to the tag used when it was
        // added, and TIMETABLE is never removed here.
        viewModel.removeFragmentAction.observe(this, Observer { screen ->
            if (screen != null) {
                when(screen) {
                    TimetableViewModel.Screen.CHOOSE_TIMETABLE -> { removeFragment("ChooseTimetableFragment") }
                    TimetableViewModel.Screen.CHOOSE_TIMETABLE_TYPE -> { removeFragment(ChooseTimetableTypeFragment.TAG) }
                    TimetableViewModel.Screen.TIMETABLE_CHANGES -> { removeFragment("TimetableChangesFragment") }
                    else -> {}
                }
            }
        })
    }

    /**
     * super is not called, so the default back handling never runs. Popping screens or finishing
     * depends entirely on what the view model emits.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
