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
 * Holds the batch form's views and its LocationState view model for the bindings derived from it.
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
    /**
     * The source and target path buttons, together with the two path edit fields below, form the
     * two file-selection rows of the form.
     */
    public final AppCompatImageButton btnSourcePath;
    public final AppCompatImageButton btnTargetPath;
    public final AppCompatImageButton btnConvert;
    public final AppCompatImageButton panelBatch;
    public final TextInputEditText edtSourcePath;
    public final TextInputEditText edtTargetPath;
    public final AppCompatTextView txvFormatLabel;
    public final AppCompatTextView txvInfo;
    public final AppCompatTextView txvSourceTitle;
    public final AppCompatTextView txvSourceInfo;
    public final AppCompatTextView txvTargetTitle;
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
                                    AppCompatImageButton btnSourcePath,
                                    AppCompatImageButton btnTargetPath,
                                    AppCompatImageButton btnConvert,
                                    AppCompatImageButton panelBatch,
                                    MaterialCardView mcvSourceFile,
                                    MaterialCardView mcvTargetFile,
                                    MaterialCardView mcvFileFormat,
                                    ProgressBar progressBar,
                                    TextInputEditText edtSourcePath,
                                    TextInputEditText edtTargetPath,
                                    TextInputLayout tloSource,
                                    TextInputLayout tloTarget,
                                    AppCompatTextView txvFormatLabel,
                                    AppCompatTextView txvInfo,
                                    AppCompatTextView txvSourceLabel1,
                                    AppCompatTextView txvSourceLabel2,
                                    AppCompatTextView txvSourceLabel3,
                                    AppCompatTextView txvSourceTitle,
                                    AppCompatTextView txvSourceInfo,
                                    AppCompatTextView txvTargetTitle,
                                    AppCompatTextView txvTargetInfo,
                                    AppCompatTextView txvTargetLabel2,
                                    AppCompatTextView txvTargetLabel3)  {
        // localFieldCount sets how many fields can be observed, so subclasses may register fields
        // only with ids 0 to localFieldCount - 1.
        super(bindingComponent, root, localFieldCount);

        this.adView = adView;
        this.btnSourcePath = btnSourcePath;
        this.btnTargetPath = btnTargetPath;
        this.btnConvert = btnConvert;
        this.panelBatch = panelBatch;
        this.progressBar = progressBar;
        this.edtSourcePath = edtSourcePath;
        this.edtTargetPath = edtTargetPath;
        this.txvFormatLabel = txvFormatLabel;
        this.txvInfo = txvInfo;
        this.txvSourceTitle = txvSourceTitle;
        this.txvSourceInfo = txvSourceInfo;
        this.txvTargetTitle = txvTargetTitle;
    }

    /**
     * Until this is called, viewModel is null, so every reader of that field has to handle null.
     * It is declared abstract so each subclass decides how a new model is stored and rebound.
     */
    public abstract void setViewModel(LocationState viewModel);

    public LocationState getViewModel() {
        return mViewModel;
    }

    public static BatchFragmentBindingBase inflate(LayoutInflater inflater, ViewGroup root,
                                                   boolean attachToRoot) {
        View view = inflater.inflate(R.layout.frag_trs_local, root, false);
        if (attachToRoot) root.addView(view);
        return new ConverterBindingImpl(null, view);
    }

}
