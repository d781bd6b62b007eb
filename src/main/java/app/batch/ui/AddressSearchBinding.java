/*
 * Collects the views of a search dialog layout into one holder. bind() looks each child up by id
 * under an inflated root and passes the results to the constructor, which stores them in public
 * final fields for direct use.
 */
package app.batch.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.eltarix.LocTransformer.R;

/**
 * Holds the views of the reference-system dialog layout; getRoot() returns rootView.
 */
public final class AddressSearchBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatAutoCompleteTextView txvCountry;

  public final TextInputEditText edtEpsgCode;

  public final AppCompatImageButton btnSearch;

  /**
   * Filled from the view with id prbEpsgSearch, not one named after this field.
   */
  public final ProgressBar progressBar;

  public final ListView lvwRefSystems;

  /**
   * Parameter order differs from field order, so callers must follow this list: btnSearch
   * second, txvCountry last. Swapping two views of the same type still compiles.
   */
  public AddressSearchBinding(LinearLayout rootView,
      AppCompatImageButton btnSearch, ListView lvwRefSystems,
      ProgressBar progressBar, TextInputEditText edtEpsgCode,
      TextInputLayout tilEpsgCode,
      AppCompatAutoCompleteTextView txvCountry) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.lvwRefSystems = lvwRefSystems;
    this.progressBar = progressBar;
    this.edtEpsgCode = edtEpsgCode;
    this.txvCountry = txvCountry;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * root must be a LinearLayout, or the cast throws ClassCastException. An id that is absent from
   * the layout makes findViewById return null, and that null is stored as the field. The arguments
   * follow the constructor's parameter order, so the button comes second and the country field
   * last.
   */
  public static AddressSearchBinding bind(View root) {
    return new AddressSearchBinding((LinearLayout) root, root.findViewById(R.id.btnSearch),
        root.findViewById(R.id.lvwRefSystems), root.findViewById(R.id.prbEpsgSearch),
        root.findViewById(R.id.edtEpsgCode), root.findViewById(R.id.tilEpsgCode),
        root.findViewById(R.id.txvCountry));
  }

}
