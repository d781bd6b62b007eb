/*
 * Stores thirteen of the views passed to its constructor in public final fields and leaves
 * view-model handling to subclasses through the abstract setViewModel. The static inflate method
 * inflates the frag_trs_local layout, adds it to the parent only when asked, and wraps the view in
 * a ConverterBindingImpl with no binding component.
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

/**
 * Holds the local page's views and its LocationState view model for the bindings derived from it.
 * The views are final and assigned once in the constructor.
 */
public abstract class  BatchFragmentBindingBase extends ViewDataBinding {

    // fields
    public static final int sDefaultIndex;

    static {
        sDefaultIndex = 0;
    }

    // view models
    protected LocationState mViewModel;

    //views
    public final AdView adView;
    public final AppCompatImageButton ibtMapWGS84;
    public final AppCompatImageButton ibtSelectLocal;
    public final AppCompatImageButton ibtSearchAddress;
    public final AppCompatImageButton ibtShareLocal;
    public final TextInputEditText edtEasting;
    public final TextInputEditText edtNorthing;
    public final AppCompatTextView txvAddress;
    public final AppCompatTextView txvAltitude;
    public final AppCompatTextView txvLatitude;
    public final AppCompatTextView txvLongitude;
    public final AppCompatTextView txvLocalSystem;
    public final ProgressBar progressBar;

    /**
     Constructor.

     @param bindingComponent The component to handle binding lifecycles.
     @param root             The root view the binding might use for bindings.
     * @param localFieldCount The number of fields the binding might have.
     */
    public BatchFragmentBindingBase(Object bindingComponent,
                                    View root,
                                    int localFieldCount,
                                    AdView adView,
                                    AppCompatImageButton ibtMapWGS84,
                                    AppCompatImageButton ibtSelectLocal,
                                    AppCompatImageButton ibtSearchAddress,
                                    AppCompatImageButton ibtShareLocal,
                                    MaterialCardView mcvAddress,
                                    MaterialCardView mcvLocal,
                                    MaterialCardView mcvWGS84,
                                    ProgressBar progressBar,
                                    TextInputEditText edtEasting,
                                    TextInputEditText edtNorthing,
                                    TextInputLayout tilEasting,
                                    TextInputLayout tilNorthing,
                                    AppCompatTextView txvAddress,
                                    AppCompatTextView txvAltitude,
                                    AppCompatTextView txvLabelAlt,
                                    AppCompatTextView txvLabelLat,
                                    AppCompatTextView txvLabelLong,
                                    AppCompatTextView txvLatitude,
                                    AppCompatTextView txvLongitude,
                                    AppCompatTextView txvLocalSystem,
                                    AppCompatTextView txvTitleAddress,
                                    AppCompatTextView txvTitleLocal,
                                    AppCompatTextView txvTitleWGS84)  {
        // localFieldCount sizes ViewDataBinding's table of observed-field slots, so any field
        // registered later needs an id below it.
        super(bindingComponent, root, localFieldCount);

        // Views are stored as passed, with no null check, and these fields are the only references
        // this class keeps to them.
        this.adView = adView;
        this.ibtMapWGS84 = ibtMapWGS84;
        this.ibtSelectLocal = ibtSelectLocal;
        this.ibtSearchAddress = ibtSearchAddress;
        this.ibtShareLocal = ibtShareLocal;
        this.progressBar = progressBar;
        this.edtEasting = edtEasting;
        this.edtNorthing = edtNorthing;
        this.txvAddress = txvAddress;
        this.txvAltitude = txvAltitude;
        this.txvLatitude = txvLatitude;
        this.txvLongitude = txvLongitude;
        this.txvLocalSystem = txvLocalSystem;
    }

    /**
     * Subclasses decide how the model is stored and when views rebind; nothing in this class calls
     * it.
     */
    public abstract void setViewModel(LocationState viewModel);

    /**
     * Nothing in this class assigns mViewModel, so the result depends on a subclass storing the
     * model here.
     */
    public LocationState getViewModel() {
        return mViewModel;
    }

    public static BatchFragmentBindingBase inflate(LayoutInflater inflater, ViewGroup root,
                                                   boolean attachToRoot) {
        // Passing root with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view, so adding it stays a separate step.
        View view = inflater.inflate(R.layout.frag_trs_local, root, false);
        // With attachToRoot true, root must not be null, because addView is called on it directly.
        if (attachToRoot) root.addView(view);
        // The inflated view, not the parent, becomes the binding's root, and the binding component
        // is null.
        return new ConverterBindingImpl(null, view);
    }

}
