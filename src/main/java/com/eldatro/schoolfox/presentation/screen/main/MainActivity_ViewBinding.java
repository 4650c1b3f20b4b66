/*
 * Looks up six required views in MainActivity's layout and stores them in the activity's fields,
 * then clears those fields again in unbind. All lookups happen in the constructor, so the layout
 * must already be in place. unbind can run only once per instance, because it empties the same
 * target reference it checks first.
 */
package com.eldatro.schoolfox.presentation.screen.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.eldatro.schoolfox.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Searches the window's decor view, which holds the whole activity layout, so it must run after
   * the content view is set. A required id that is absent makes the lookup throw an
   * IllegalStateException.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bnvNavigationBar = Utils.findRequiredViewAsType(source, R.id.bnv_navigation_bar, "field 'bnvNavigationBar'", BottomNavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Field names do not follow the ids here: navigationView comes from fcv_inventory_container
    // and clCheckSession from root. When changing the layout, search by id rather than by field
    // name.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.fcv_inventory_container, "field 'navigationView'", FragmentContainerView.class);
    target.clCheckSession = Utils.findRequiredViewAsType(source, R.id.root, "field 'clCheckSession'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.fcvContainer = Utils.findRequiredViewAsType(source, R.id.fcv_container, "field 'fcvContainer'", FragmentContainerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bnvNavigationBar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.clCheckSession = null;
    target.ivLogo = null;
    target.fcvContainer = null;
  }
}
