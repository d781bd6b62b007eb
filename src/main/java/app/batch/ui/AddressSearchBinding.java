package app.batch.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the address search layout; a() returns rootView.
 */
public final class AddressSearchBinding implements h.a0.a {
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
  public View a() {
    return rootView;
  }

}
