/*
 * Base for the data binding of the batch form layout. It exposes the form's views as public final
 * fields and holds the LocationState that a subclass stores through setViewModel. inflate() builds
 * the concrete BatchFragmentBinding for R.layout.frag_trs_batch.
 */
package app.batch.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.model.location.LocationState;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;

import de.eltarix.LocTransformer.R;

public abstract class FormBaseBinding extends ViewDataBinding {
  public static final int FORM_REVISION = 0;

  /**
   * Stays null until a subclass's setViewModel stores a state, so getViewModel() can return null
   * before that.
   */
  protected LocationState viewModel;

  public final AppCompatButton submitButton;

  public final AppCompatImageButton ibtRefSystem;

  public final AppCompatImageButton btnSourcePath;

  public final AppCompatTextView txvRefSystem;

  public final AppCompatTextView txvSourceInfo;

  public final AppCompatTextView txvSourceFile;

  public final ProgressBar progressBar;

  public final AdView adView;

  public FormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppCompatImageButton ibtRefSystem,
      AppCompatImageButton btnSourcePath, AppCompatButton submitButton, MaterialCardView mcvSourceFile,
      MaterialCardView mcvTargetFile, ProgressBar progressBar, RadioGroup rbgTextFmt,
      AppCompatTextView txvRefSystem, AppCompatTextView txvSourceInfo, AppCompatTextView txvSourceFile,
      AppCompatTextView txvSourceTitle, AppCompatTextView txvTargetFile) {
    // The binding component, root and local field count go to ViewDataBinding unchanged. The count
    // must equal the number of field ids the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.ibtRefSystem = ibtRefSystem;
    this.btnSourcePath = btnSourcePath;
    this.submitButton = submitButton;
    this.progressBar = progressBar;
    this.txvRefSystem = txvRefSystem;
    this.txvSourceInfo = txvSourceInfo;
    this.txvSourceFile = txvSourceFile;
  }

  /**
   * Subclasses store the state in viewModel and schedule a rebind so that the views pick up the
   * new model.
   */
  public abstract void setViewModel(LocationState viewModel);

  public LocationState getViewModel() {
    return viewModel;
  }

  /**
   * root must be non-null when attachToRoot is true, because addView is called on it.
   */
  public static FormBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passing root with attach set to false lets the inflater build layout params for that parent
    // without adding the view. The view is then added by hand only when the caller asks for it.
    View view = inflater.inflate(R.layout.frag_trs_batch, root, false);
    if (attachToRoot) root.addView(view);
    // No binding component is passed, so the subclass gets null as its component.
    return new BatchFragmentBinding(null, view);
  }
}
