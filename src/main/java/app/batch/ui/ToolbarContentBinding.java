/*
 * Holds a toolbar and a content frame under a LinearLayoutCompat root. No factory is declared, so
 * a caller must find the three views and pass them in.
 */
package app.batch.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the toolbar layout; getRoot() returns the LinearLayoutCompat root.
 */
public final class ToolbarContentBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final FrameLayout contentFrame;

  public final Toolbar toolbar;

  /**
   * toolbar is passed before contentFrame, unlike the field order.
   */
  public ToolbarContentBinding(LinearLayoutCompat rootView, Toolbar toolbar,
      FrameLayout contentFrame) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentFrame = contentFrame;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
