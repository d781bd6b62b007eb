/*
 * Collects the views of a radio form layout into one holder. inflate() builds the layout with no
 * parent, looks up the button, the three radio buttons and the group by id, and passes them to the
 * constructor.
 */
package app.batch.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import de.eltarix.LocTransformer.R;

/**
 * Holds the views of the radio form; getRoot() returns rootView.
 */
public final class RadioGroupBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatRadioButton firstRadio;

  public final AppCompatButton submitButton;

  public final AppCompatRadioButton secondRadio;

  public final AppCompatRadioButton thirdRadio;

  /**
   * The constructor takes submitButton before the radio buttons, unlike the field order, so
   * callers must follow this parameter list.
   */
  public RadioGroupBinding(LinearLayout rootView, AppCompatButton submitButton,
      AppCompatRadioButton firstRadio, AppCompatRadioButton secondRadio,
      AppCompatRadioButton thirdRadio, RadioGroup radioGroup) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.thirdRadio = thirdRadio;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout. The ids map as follows: firstRadio to rbBigDonate,
   * secondRadio to rbNoAds, thirdRadio to rbSmallDonate, and submitButton to btnBuy. An id that is
   * absent from the layout leaves its field null.
   */
  public static RadioGroupBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dlg_purchase, null, false);
    return new RadioGroupBinding((LinearLayout) root, root.findViewById(R.id.btnBuy),
        root.findViewById(R.id.rbBigDonate), root.findViewById(R.id.rbNoAds),
        root.findViewById(R.id.rbSmallDonate), root.findViewById(R.id.rbgPurchase));
  }

}
