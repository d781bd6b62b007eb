/*
 * Collects the views of the main navigation layout into one holder. inflate() builds the layout
 * with no parent, looks up the toolbar, bottom navigation, content frame and navigation drawer by
 * id, and passes them to the constructor.
 */
package app.batch.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.eltarix.LocTransformer.R;

/**
 * Holds the views of the navigation layout; getRoot() returns rootView. rootView and drawerLayout
 * are the same root view, passed twice by inflate.
 */
public final class MainNavigationBinding implements ViewBinding {
  public final DrawerLayout rootView;

  public final BottomNavigationView bottomNavigation;

  public final FrameLayout contentFrame;

  public final DrawerLayout drawerLayout;

  public final NavigationView navigationView;

  public final Toolbar toolbar;

  /**
   * The parameter order differs from the field order. toolbar comes second, so callers must follow
   * this list and not the field declarations.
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
  public View getRoot() {
    return rootView;
  }

  public static MainNavigationBinding inflate(LayoutInflater inflater) {
    // With a null parent, no layout params are created from a parent. The caller must attach the
    // root, for example as an activity's content view.
    View root = inflater.inflate(R.layout.activity_main, null, false);
    // The root must be a DrawerLayout, or both casts throw. The toolbar comes from appBar,
    // bottomNavigation from bnvBottomNav, contentFrame from frameMain and navigationView from
    // navDrawerView.
    return new MainNavigationBinding((DrawerLayout) root, root.findViewById(R.id.appBar),
        root.findViewById(R.id.bnvBottomNav), root.findViewById(R.id.frameMain),
        (DrawerLayout) root, root.findViewById(R.id.navDrawerView));
  }

}
