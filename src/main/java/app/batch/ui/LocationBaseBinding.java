/*
 * Base for the data binding of the address layout. It exposes the input field, the three image
 * buttons, the progress bar and the coordinate text views as public final fields. It holds the
 * LocationState that LocationBinding stores and observes. inflate() creates that LocationBinding
 * for R.layout.frag_trs_address. The subclass then reads the model and writes into the fields
 * declared here.
 */
package app.batch.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.model.location.LocationState;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.eltarix.LocTransformer.R;

public abstract class LocationBaseBinding extends ViewDataBinding {
  public static final int LAYOUT_REVISION = 0;

  /**
   * Null until setViewModel runs. LocationBinding reads it on every binding pass and on every
   * click, so null there means "do nothing".
   */
  protected LocationState viewModel;

  public final AdView adView;

  public final AppCompatImageButton firstButton;

  public final AppCompatImageButton secondButton;

  public final AppCompatImageButton thirdButton;

  public final ProgressBar progressBar;

  public final TextInputEditText input;

  public final TextInputLayout inputAddress;

  public final AppCompatTextView latitude;

  public final AppCompatTextView longitude;

  public final AppCompatTextView easting;

  public final AppCompatTextView northing;

  public final AppCompatTextView height;

  public final AppCompatTextView wgsLatitude;

  public final AppCompatTextView wgsLongitude;

  public final AppCompatTextView localTitle;

  /**
   * Arguments are matched only by position, and most of them share the type AppCompatTextView.
   * Swapping two of them still compiles, but the wrong view then receives text. The casts in
   * LocationBinding's private constructor must therefore follow this exact parameter order.
   */
  public LocationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppCompatImageButton firstButton, AppCompatImageButton secondButton,
      AppCompatImageButton thirdButton, MaterialCardView mcvLocal, MaterialCardView mcvWGS84,
      ProgressBar progressBar, TextInputEditText input, TextInputLayout inputAddress,
      AppCompatTextView latitude, AppCompatTextView longitude, AppCompatTextView easting,
      AppCompatTextView labelAlt, AppCompatTextView labelEasting, AppCompatTextView labelHeight,
      AppCompatTextView labelLatitude, AppCompatTextView labelLong,
      AppCompatTextView labelNorthing, AppCompatTextView northing, AppCompatTextView height,
      AppCompatTextView wgsLatitude, AppCompatTextView wgsLongitude,
      AppCompatTextView localTitle, AppCompatTextView titleLocal,
      AppCompatTextView titleWgs84) {
    // _localFieldCount tells ViewDataBinding how many observable field ids (0 up to count minus 1)
    // the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.progressBar = progressBar;
    this.input = input;
    this.inputAddress = inputAddress;
    this.latitude = latitude;
    this.longitude = longitude;
    this.easting = easting;
    this.northing = northing;
    this.height = height;
    this.wgsLatitude = wgsLatitude;
    this.wgsLongitude = wgsLongitude;
    this.localTitle = localTitle;
  }

  /**
   * LocationBinding's version stores the state, sets the viewModel dirty bit and requests a
   * rebind. That makes every bound view re-read the new model.
   */
  public abstract void setViewModel(LocationState viewModel);

  public LocationState getViewModel() {
    return viewModel;
  }

  /**
   * When attachToRoot is true, root must be non-null, because addView is called on it directly.
   */
  public static LocationBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflating against root without attaching gives the view layout params for that parent.
    // Adding it by hand afterwards then keeps those params.
    View view = inflater.inflate(R.layout.frag_trs_address, root, false);
    if (attachToRoot) root.addView(view);
    // The concrete binding maps the views and schedules its first pass itself, so the caller gets
    // a binding that fills its views on the next rebind.
    return new LocationBinding(null, view);
  }
}
