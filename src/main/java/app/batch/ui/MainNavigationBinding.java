package app.batch.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds the views of the navigation layout; a() returns rootView. rootView and drawerLayout are
 * separate fields of the same type, and each is set from its own argument.
 */
public final class MainNavigationBinding implements h.a0.a {
  public final DrawerLayout rootView;

  public final BottomNavigationView bottomNavigation;

  public final FrameLayout contentFrame;

  public final DrawerLayout drawerLayout;

  public final NavigationView navigationView;

  public final Toolbar toolbar;

  /**
   * Arguments are positional and not in field order. rootView and drawerLayout share a type, so
   * swapping them still compiles.
   */
  public MainNavigationBinding(DrawerLayout rootView, Toolbar toolbar,
      BottomNavigationView bottomNavigation, FrameLayout contentFrame,
      DrawerLayout drawerLayout, NavigationView navigationView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bottomNavigation = bottomNavigation;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
  }

  @Override
  public View a() {
    return rootView;
  }

}
