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
 * Holds the views of the address search layout; getRoot() returns rootView.
 */
public final class AddressSearchBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatAutoCompleteTextView addressSuggestion;

  public final TextInputEditText addressInput;

  public final AppCompatImageButton clearButton;

  public final ProgressBar progressBar;

  public final ListView suggestionList;

  /**
   * Parameter order differs from field order, so callers must follow this list: clearButton
   * second, addressSuggestion last. Swapping two views of the same type still compiles.
   */
  public AddressSearchBinding(LinearLayout rootView,
      AppCompatImageButton clearButton, ListView suggestionList,
      ProgressBar progressBar, TextInputEditText addressInput,
      TextInputLayout inputLayout,
      AppCompatAutoCompleteTextView addressSuggestion) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.suggestionList = suggestionList;
    this.progressBar = progressBar;
    this.addressInput = addressInput;
    this.addressSuggestion = addressSuggestion;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AddressSearchBinding bind(View root) {
    return new AddressSearchBinding((LinearLayout) root, root.findViewById(R.id.btnSearch),
        root.findViewById(R.id.lvwRefSystems), root.findViewById(R.id.prbEpsgSearch),
        root.findViewById(R.id.edtEpsgCode), root.findViewById(R.id.tilEpsgCode),
        root.findViewById(R.id.txvCountry));
  }

}
