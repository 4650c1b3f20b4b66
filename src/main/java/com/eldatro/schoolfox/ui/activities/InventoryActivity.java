/*
 * Hosts the inventory fragment and sends every navigation request back to the main screen as a new
 * task that clears this one. It ignores the navigation arguments.
 */
package com.eldatro.schoolfox.ui.activities;

import android.content.Intent;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.screen.inventory.InventoryFragment;
import com.eldatro.schoolfox.presentation.screen.main.MainActivity;
import com.eldatro.schoolfox.ui.listeners.MainNavigationListener;

public class InventoryActivity extends SystemMessagesHandlerActivity implements MainNavigationListener {

  /**
   * replace swaps out whatever the container holds, so a repeated call installs a fresh
   * InventoryFragment instead of stacking a second one.
   */
  void init() {
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, InventoryFragment.Companion.newInstance(), "InventoryFragment")
        .commit();
  }

  @Override public void onNavigate(String moduleId, String filterId, String tabId, boolean showFilter, boolean showSearch) {
    // Clearing the task means Back from the main screen does not return here.
    startActivity(MainActivity.Companion.newIntent(this)
                      .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
  }

  @Override
  public void onLogoutRequest(boolean manually) {
    // Manual and automatic logout requests are both passed on from this screen.
    super.onLogoutRequest(manually);
  }
}
