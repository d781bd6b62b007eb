package app.batch.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the converter layout binding. It holds the views it keeps as public final fields, plus
 * the current view model. Subclasses perform the binding itself.
 */
public abstract class ConverterBinding extends ViewDataBinding {

    /**
     * Fixed at 0 by the static initializer and never changed.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final com.google.android.gms.ads.AdView adView;
    public final androidx.appcompat.widget.AppCompatImageButton btnFirst;
    public final androidx.appcompat.widget.AppCompatImageButton btnSecond;
    public final androidx.appcompat.widget.AppCompatImageButton btnThird;
    public final androidx.appcompat.widget.AppCompatImageButton btnFourth;
    public final androidx.appcompat.widget.AppCompatImageButton btnFifth;
    public final com.google.android.material.chip.Chip chipFirst;
    public final com.google.android.material.chip.Chip chipSecond;
    public final android.widget.ProgressBar progressBar;
    public final androidx.appcompat.widget.SwitchCompat switchFirst;
    public final androidx.appcompat.widget.SwitchCompat switchSecond;
    public final com.google.android.material.textfield.TextInputEditText inputField1;
    public final com.google.android.material.textfield.TextInputEditText inputField2;
    public final com.google.android.material.textfield.TextInputEditText inputField3;
    public final com.google.android.material.textfield.TextInputEditText inputField4;
    public final com.google.android.material.textfield.TextInputEditText inputField5;
    public final com.google.android.material.textfield.TextInputEditText inputField6;
    public final com.google.android.material.textfield.TextInputLayout inputLayout1;
    public final com.google.android.material.textfield.TextInputLayout inputLayout2;
    public final com.google.android.material.textfield.TextInputLayout inputLayout3;
    public final com.google.android.material.textfield.TextInputLayout inputLayout4;
    public final androidx.appcompat.widget.AppCompatTextView labelText1;
    public final androidx.appcompat.widget.AppCompatTextView labelText2;
    public final androidx.appcompat.widget.AppCompatTextView labelText3;
    public final androidx.appcompat.widget.AppCompatTextView labelText9;
    public final androidx.appcompat.widget.AppCompatTextView labelText10;
    /**
     * Not final, because setViewModel in a subclass replaces it. Binding code reads it again on
     * each pass.
     */
    public app.model.location.LocationState mViewModel;

    /**
     * Views arrive from the subclass in the order listed. _localFieldCount sizes the base's table
     * of observed-field slots, so a subclass using slots 0 to n-1 must pass at least n.
     */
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
        // The base constructor must run first. Each final view field below is assigned exactly
        // once.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.btnThird = btnThird;
        this.btnFourth = btnFourth;
        this.btnFifth = btnFifth;
        this.chipFirst = chipFirst;
        this.chipSecond = chipSecond;
        this.progressBar = progressBar;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.inputField1 = inputField1;
        this.inputField2 = inputField2;
        this.inputField3 = inputField3;
        this.inputField4 = inputField4;
        this.inputField5 = inputField5;
        this.inputField6 = inputField6;
        this.inputLayout1 = inputLayout1;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout4;
        this.inputLayout4 = inputLayout5;
        this.labelText1 = labelText1;
        this.labelText2 = labelText2;
        this.labelText3 = labelText3;
        this.labelText9 = labelText9;
        this.labelText10 = labelText10;
    }

    /**
     * Implementations store the view model, mark their bindings dirty and request a rebind, so the
     * views pick up its values.
     */
    public abstract void setViewModel(app.model.location.LocationState viewModel);

}
