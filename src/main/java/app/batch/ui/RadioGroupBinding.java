package app.batch.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Holds the views of the radio form; a() returns rootView.
 */
public final class RadioGroupBinding implements h.a0.a {
  public final LinearLayout rootView;

  public final AppCompatRadioButton firstRadio;

  public final AppCompatButton submitButton;

  public final AppCompatRadioButton secondRadio;

  public final AppCompatRadioButton thirdRadio;

  /**
   * Arguments are positional: submitButton first, then the three radio buttons. The radio buttons
   * share a type, so a swapped order still compiles.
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
  public View a() {
    return rootView;
  }

}
