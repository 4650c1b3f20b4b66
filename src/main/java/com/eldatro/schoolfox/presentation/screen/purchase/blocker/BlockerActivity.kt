/*
 * Shows a blocker screen whose texts and settings come from Intent extras that newIntent copies
 * out of an ExpirationScreen.Blocker. The id and skip flag from those extras become Koin
 * parameters for BlockerViewModel. The back key, the skip button and the close icon all call
 * skipScreen. The activity then reacts to two view model streams: one toggles the close icon, the
 * other opens InventoryActivity_ and finishes. The keys in newIntent and onCreate must stay
 * identical, or the values arrive as defaults.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.blocker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnClick
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.model.expiration.ExpirationScreen
import com.eldatro.schoolfox.ui.activities.InventoryActivity_
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BlockerActivity : BaseNewActivity<BlockerViewModel>() {

  @BindView(R.id.tv_title_1) lateinit var tvTitle1: TextView
  @BindView(R.id.tv_title_2) lateinit var tvTitle2: TextView
  @BindView(R.id.tv_title_3) lateinit var tvTitle3: TextView
  @BindView(R.id.tv_hint) lateinit var tvHint: TextView
  @BindView(R.id.iv_close) lateinit var ivClose: ImageView

  /**
   * The parameters lambda runs when the view model is first created, so it can read the intent. A
   * missing id becomes "" and a missing flag becomes true, so an intent built without newIntent
   * counts as skippable.
   */
  private val viewModelDelegate = viewModel<BlockerViewModel>(
      parameters = {
        parametersOf(
            intent.getStringExtra(EXTRA_ID) ?: "",
            intent.getBooleanExtra(EXTRA_CAN_BE_SKIPPED, true)
        )
      }
  )

  override val viewModel: BlockerViewModel by viewModelDelegate

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A missing extra gives null, which the TextView shows as empty text, so a missing first title
    // hides the titles below.
    tvTitle1.text = intent.getStringExtra(EXTRA_TITLE_1)
    tvTitle2.text = intent.getStringExtra(EXTRA_TITLE_2)
    tvTitle3.text = intent.getStringExtra(EXTRA_TITLE_3)
    tvHint.text = intent.getStringExtra(EXTRA_HINT)

    // Visibility of all titles depends on whether the first title is set
    tvTitle1.visibility = if (tvTitle1.text.isNotEmpty()) View.VISIBLE else View.GONE
    tvTitle2.visibility = if (tvTitle1.text.isNotEmpty()) View.VISIBLE else View.GONE
    // When hidden, the third title uses INVISIBLE rather than GONE, so it still takes up its
    // layout space.
    tvTitle3.visibility = if (tvTitle1.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE

    initViewModel()
  }

  private fun initViewModel() {
    // The observer ignores null. finish() after the start keeps the blocker out of the back stack
    // behind the inventory.
    viewModel.openInventoryScreenAction.observe(this, Observer {
      it?.let {
        InventoryActivity_.intent(this).start()
        finish()
      }
    })

    // The close icon follows the skip flag, which the LiveData already holds when the observer
    // attaches.
    viewModel.isScreenCanBeSkipped().observe(this, Observer {
      it?.let {
        ivClose.visibility = if (it) View.VISIBLE else View.GONE
      }
    })
  }

  override fun getLayoutId() = R.layout.activity_blocker

  /**
   * super is not called, so back never simply closes the screen. It goes through the same skip
   * logic as the buttons.
   */
  override fun onBackPressed() {
    viewModel.skipScreen()
  }

  @OnClick(R.id.bt_skip, R.id.iv_close)
  fun onSkipClicked() {
    viewModel.skipScreen()
  }

  companion object {
    private const val EXTRA_ID = "EXTRA_ID"
    private const val EXTRA_TITLE_1 = "EXTRA_TITLE_1"
    private const val EXTRA_TITLE_2 = "EXTRA_TITLE_2"
    private const val EXTRA_TITLE_3 = "EXTRA_TITLE_3"
    private const val EXTRA_HINT = "EXTRA_HINT"
    private const val EXTRA_CAN_BE_SKIPPED = "EXTRA_CAN_BE_SKIPPED"
    const val REQUEST_CODE = 0x06

    /**
     * Puts every field the activity reads into the extras, using the keys onCreate and the view
     * model delegate expect.
     */
    fun newIntent(
      context: Context,
      blocker: ExpirationScreen.Blocker
    ) = Intent(
        context,
        BlockerActivity::class.java
    ).apply {
      putExtra(EXTRA_ID, blocker.id)
      putExtra(EXTRA_TITLE_1, blocker.title1)
      putExtra(EXTRA_TITLE_2, blocker.title2)
      putExtra(EXTRA_TITLE_3, blocker.title3)
      putExtra(EXTRA_HINT, blocker.hint)
      putExtra(EXTRA_CAN_BE_SKIPPED, blocker.canBeSkipped)
    }
  }
}
