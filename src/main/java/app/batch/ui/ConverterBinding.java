/*
 * Holds typed references to the views of the frag_trs_wgs84 layout for an Android data binding
 * whose view model is an app.model.location.LocationState. The constructor receives the views by
 * position and copies the ones it exposes into public final fields, so callers reach them without
 * looking views up by id. Subclasses decide how setViewModel stores a model. getViewModel reads
 * back the protected viewModel field, which this class never assigns itself. The static inflate
 * method builds the layout and returns a CoordinateInputBinding typed as this class.
 */
package app.batch.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import de.eltarix.LocTransformer.R;

public abstract class ConverterBinding extends ViewDataBinding {

    /**
     * DEFAULT_VALUE is assigned in the static block rather than in its declaration, so Java does
     * not treat it as a compile-time constant; other classes read its value at run time instead of
     * having 0 built into them when they are compiled.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Each public view field is assigned exactly once, in the constructor, from the argument at
     * its position; a view passed as null stays null for the life of the binding.
     */
    public final com.google.android.gms.ads.AdView adView;
    public final androidx.appcompat.widget.AppCompatImageButton ibtShareWGS84;
    public final androidx.appcompat.widget.AppCompatImageButton ibtClose;
    public final androidx.appcompat.widget.AppCompatImageButton ibtSelectLocal;
    public final androidx.appcompat.widget.AppCompatImageButton ibtSearchAddress;
    public final androidx.appcompat.widget.AppCompatImageButton ibtCopyWGS84;
    public final com.google.android.material.chip.Chip chpManualInput;
    public final com.google.android.material.chip.Chip chpAutoInput;
    public final android.widget.ProgressBar progressBar;
    public final androidx.appcompat.widget.SwitchCompat swtDecDegSplit;
    public final androidx.appcompat.widget.SwitchCompat swtDegMinSecSplit;
    public final com.google.android.material.textfield.TextInputEditText edtLatDecDeg;
    public final com.google.android.material.textfield.TextInputEditText edtLatDecMin;
    public final com.google.android.material.textfield.TextInputEditText edtLatDecSec;
    public final com.google.android.material.textfield.TextInputEditText edtLonDecDeg;
    public final com.google.android.material.textfield.TextInputEditText edtLonDecMin;
    public final com.google.android.material.textfield.TextInputEditText edtLonDecSec;
    public final com.google.android.material.textfield.TextInputLayout tilLatDecDeg;
    public final com.google.android.material.textfield.TextInputLayout tilLatDecMin;
    public final com.google.android.material.textfield.TextInputLayout tilLonDecDeg;
    public final com.google.android.material.textfield.TextInputLayout tilLonDecMin;
    public final androidx.appcompat.widget.AppCompatTextView txvAddress;
    public final androidx.appcompat.widget.AppCompatTextView txvEasting;
    public final androidx.appcompat.widget.AppCompatTextView txvHeight;
    public final androidx.appcompat.widget.AppCompatTextView txvNorthing;
    public final androidx.appcompat.widget.AppCompatTextView txvLocalSystem;
    /**
     * Only subclasses can write viewModel, so getViewModel returns null until one of them does.
     */
    protected app.model.location.LocationState viewModel;

    public ConverterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.gms.ads.AdView adView
        , androidx.appcompat.widget.AppCompatImageButton btnFirst
        , androidx.appcompat.widget.AppCompatImageButton btnSecond
        , androidx.appcompat.widget.AppCompatImageButton btnThird
        , androidx.appcompat.widget.AppCompatImageButton btnFourth
        , androidx.appcompat.widget.AppCompatImageButton btnFifth
        , com.google.android.material.chip.Chip chipFirst
        , com.google.android.material.chip.Chip chipSecond
        , com.google.android.material.chip.ChipGroup chipGroup
        , androidx.appcompat.widget.AppCompatImageView helpArrow
        , androidx.appcompat.widget.AppCompatImageView imageView5
        , com.google.android.material.card.MaterialCardView card1
        , com.google.android.material.card.MaterialCardView card2
        , com.google.android.material.card.MaterialCardView card3
        , android.widget.ProgressBar progressBar
        , androidx.appcompat.widget.SwitchCompat switchFirst
        , androidx.appcompat.widget.SwitchCompat switchSecond
        , com.google.android.material.textfield.TextInputEditText inputField1
        , com.google.android.material.textfield.TextInputEditText inputField2
        , com.google.android.material.textfield.TextInputEditText inputField3
        , com.google.android.material.textfield.TextInputEditText inputField4
        , com.google.android.material.textfield.TextInputEditText inputField5
        , com.google.android.material.textfield.TextInputEditText inputField6
        , com.google.android.material.textfield.TextInputLayout inputLayout1
        , com.google.android.material.textfield.TextInputLayout inputLayout2
        , com.google.android.material.textfield.TextInputLayout inputLayout3
        , com.google.android.material.textfield.TextInputLayout inputLayout4
        , com.google.android.material.textfield.TextInputLayout inputLayout5
        , com.google.android.material.textfield.TextInputLayout inputLayout6
        , androidx.appcompat.widget.AppCompatTextView labelText1
        , androidx.appcompat.widget.AppCompatTextView labelText2
        , androidx.appcompat.widget.AppCompatTextView labelText3
        , androidx.appcompat.widget.AppCompatTextView labelText4
        , androidx.appcompat.widget.AppCompatTextView labelText5
        , androidx.appcompat.widget.AppCompatTextView labelText6
        , androidx.appcompat.widget.AppCompatTextView labelText7
        , androidx.appcompat.widget.AppCompatTextView labelText8
        , androidx.appcompat.widget.AppCompatTextView labelText9
        , androidx.appcompat.widget.AppCompatTextView labelText10
        , androidx.appcompat.widget.AppCompatTextView labelText11
        , androidx.appcompat.widget.AppCompatTextView labelText12
        , androidx.appcompat.widget.AppCompatTextView labelText13
    ) {
        // super receives the binding component, the root view and the number of observable fields
        // the concrete binding will track, before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        // The parameter names say nothing about the views; only position decides which view lands
        // in which field. For example the fifth button becomes ibtCopyWGS84 and the second label
        // becomes txvEasting.
        this.adView = adView;
        this.ibtShareWGS84 = btnFirst;
        this.ibtClose = btnSecond;
        this.ibtSelectLocal = btnThird;
        this.ibtSearchAddress = btnFourth;
        this.ibtCopyWGS84 = btnFifth;
        this.chpManualInput = chipFirst;
        this.chpAutoInput = chipSecond;
        this.progressBar = progressBar;
        this.swtDecDegSplit = switchFirst;
        this.swtDegMinSecSplit = switchSecond;
        this.edtLatDecDeg = inputField1;
        this.edtLatDecMin = inputField2;
        this.edtLatDecSec = inputField3;
        this.edtLonDecDeg = inputField4;
        this.edtLonDecMin = inputField5;
        this.edtLonDecSec = inputField6;
        this.tilLatDecDeg = inputLayout1;
        this.tilLatDecMin = inputLayout2;
        this.tilLonDecDeg = inputLayout4;
        this.tilLonDecMin = inputLayout5;
        this.txvAddress = labelText1;
        this.txvEasting = labelText2;
        this.txvHeight = labelText3;
        this.txvNorthing = labelText9;
        this.txvLocalSystem = labelText10;
    }

    /**
     * Concrete bindings decide how a new view model is stored and when the views are refreshed
     * from it.
     */
    public abstract void setViewModel(app.model.location.LocationState viewModel);

    public app.model.location.LocationState getViewModel() {
        return viewModel;
    }

    public static ConverterBinding inflate(LayoutInflater inflater, ViewGroup root,
                                           boolean attachToRoot) {
        // The layout is always inflated with attachToRoot false, so the inflater returns the new
        // view itself and not root; attaching is then done by hand. When attachToRoot is true,
        // root must not be null, or addView throws a NullPointerException.
        View view = inflater.inflate(R.layout.frag_trs_wgs84, root, false);
        if (attachToRoot) root.addView(view);
        // The concrete binding is built with a null binding component, and the caller receives it
        // typed as ConverterBinding.
        return new CoordinateInputBinding(null, view);
    }

}
