/*
 * Keeps a coordinate entry screen and a LocationState model in step in both directions. Sixteen
 * LiveData fields under viewModel.wgs84Model are registered by ids 0 to 15. A change to one of
 * them ORs its bit into mDirtyFlags and schedules a pass. In that pass executeBindings() re-reads
 * the dirty fields and writes their views. User input flows back through two checked-state
 * listeners and six text listeners. Taps on five image buttons, two chips and txvHeight reach
 * onClick() through ClickActionListener source ids 1 to 8. setViewModel() and invalidateAll() set
 * the high bits 0x10000 and 0x20000, which force every block of the next pass to run.
 */
package app.batch.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.binding.callback.ClickActionListener;
import app.model.location.CoordinateViewModel;
import app.model.location.LocationState;
import app.model.location.SearchAddressCoroutineKt;
import app.model.location.WgsFetchAltitudeTask;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.eltarix.lib.core.coord.Angle;
import de.eltarix.lib.core.coord.CoordWGS84;
import de.eltarix.lib.mvvm.binding.livedata.LiveDataField;
import de.eltarix.lib.mvvm.binding.livedata.LiveTextInfo;

/**
 * Binds the coordinate input layout to a LocationState view model. Each observed LiveData owns one
 * bit of mDirtyFlags, and executeBindings() redraws only the views whose bits are set. The click
 * handlers and the inverse binding listeners write user input back into viewModel.wgs84Model.
 */
public class CoordinateInputBinding extends ConverterBinding implements ClickActionListener.ClickHandler {

    /**
     * Maps layout view ids to slots 26 to 42 of the bindings array, for views that have an id but
     * no binding tag. mapBindings() reads it once per constructor call, and every instance shares
     * the one static table.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Slot numbers here must match the casts in the private constructor. For example, slot 35
        // is cast to AdView and slot 41 to MaterialCardView, so a renumbered entry hands the
        // superclass the wrong view or throws a ClassCastException.
        sViewIds.put(de.eltarix.LocTransformer.R.id.mcvWGS84, 26);
        sViewIds.put(de.eltarix.LocTransformer.R.id.txvTitleWGS84, 27);
        sViewIds.put(de.eltarix.LocTransformer.R.id.imvLatitude, 28);
        sViewIds.put(de.eltarix.LocTransformer.R.id.tilLatitude, 29);
        sViewIds.put(de.eltarix.LocTransformer.R.id.txvLabelNS, 30);
        sViewIds.put(de.eltarix.LocTransformer.R.id.imvLongitude, 31);
        sViewIds.put(de.eltarix.LocTransformer.R.id.tilLongitude, 32);
        sViewIds.put(de.eltarix.LocTransformer.R.id.txvLabelEW, 33);
        sViewIds.put(de.eltarix.LocTransformer.R.id.cpgInputMode, 34);
        sViewIds.put(de.eltarix.LocTransformer.R.id.adViewWGS84, 35);
        sViewIds.put(de.eltarix.LocTransformer.R.id.mcvLocal, 36);
        sViewIds.put(de.eltarix.LocTransformer.R.id.txvTitleLocal, 37);
        sViewIds.put(de.eltarix.LocTransformer.R.id.txvLabelEasting, 38);
        sViewIds.put(de.eltarix.LocTransformer.R.id.txvLabelNorthing, 39);
        sViewIds.put(de.eltarix.LocTransformer.R.id.txvLabelHeight, 40);
        sViewIds.put(de.eltarix.LocTransformer.R.id.mcvAddress, 41);
        sViewIds.put(de.eltarix.LocTransformer.R.id.txvTitleAddress, 42);
    }
    // views
    @Nullable
    public final View.OnClickListener mCallback11;
    /**
     * Each of these listeners is created once in the constructor and forwards a click to onClick()
     * with its own source id. None is attached to a view until executeBindings() runs with bit
     * 0x20000.
     */
    @Nullable
    public final View.OnClickListener mCallback12;
    @Nullable
    public final View.OnClickListener mCallback13;
    @Nullable
    public final View.OnClickListener mCallback14;
    @Nullable
    public final View.OnClickListener mCallback15;
    @Nullable
    public final View.OnClickListener mCallback16;
    @Nullable
    public final View.OnClickListener mCallback17;
    @Nullable
    public final View.OnClickListener mCallback18;
    /**
     * Outermost view, taken from binding slot 0. It is declared here instead of being passed to
     * the superclass constructor like the other views.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    public InverseBindingListener latNegativeCheckedListener = new InverseBindingListener() {
        // Attached to swtDecDegSplit in executeBindings() under bit 0x20000. The value it stores
        // comes back through id 4 and bit 0x10, which sets the same switch again.
        @Override
        public void onChange() {
            // writes the switch state back to viewModel.wgs84Model.latNegative
            boolean callbackArg_0 = swtDecDegSplit.isChecked();
            LocationState viewModel = CoordinateInputBinding.this.viewModel;
            // Any null along viewModel, wgs84Model or the field ends the write. The switch then
            // keeps what the user set and the model stays unchanged.
            if (viewModel != null) {
                CoordinateViewModel coordinates = viewModel.getWgs84Model();
                if (coordinates != null) {
                    LiveDataField<Boolean> gDecDegSplit = coordinates.getLatNegative();
                    if (gDecDegSplit != null) {
                        gDecDegSplit.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Mirror of latNegativeCheckedListener for swtDegMinSecSplit and lonNegative, whose changes
     * come back through id 2 and bit 0x4.
     */
    public InverseBindingListener lonNegativeCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the switch state back to viewModel.wgs84Model.lonNegative
            boolean callbackArg_0 = swtDegMinSecSplit.isChecked();
            LocationState viewModel = CoordinateInputBinding.this.viewModel;
            if (viewModel != null) {
                CoordinateViewModel coordinates = viewModel.getWgs84Model();
                if (coordinates != null) {
                    LiveDataField<Boolean> gDegMinSecSplit = coordinates.getLonNegative();
                    if (gDegMinSecSplit != null) {
                        gDegMinSecSplit.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * All six text handlers follow this pattern. Each reads the edit box executeBindings() fills from
     * the same field, e.g. latDecDeg goes to and from edtLatDecDeg.
     */
    public InverseBindingListener latMinutesTextListener = new InverseBindingListener() {
        // Fires on every text change of edtLatDecDeg. Storing into latMinutes notifies id 13 and
        // sets bit 0x2000, so executeBindings() passes the same string back to edtLatDecDeg, where
        // setText() skips text equal to what is shown; typing therefore does not loop.
        @Override
        public void onChange() {
            // writes the text back to viewModel.wgs84Model.latMinutes
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtLatDecDeg);
            LocationState viewModel = CoordinateInputBinding.this.viewModel;
            if (viewModel != null) {
                CoordinateViewModel coordinates = viewModel.getWgs84Model();
                if (coordinates != null) {
                    LiveDataField<String> latDecDeg = coordinates.getLatMinutes();
                    if (latDecDeg != null) {
                        latDecDeg.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Pairs edtLatDecMin with latSeconds, whose changes return through id 12 and bit 0x1000.
     */
    public InverseBindingListener latSecondsTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text back to viewModel.wgs84Model.latSeconds
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtLatDecMin);
            LocationState viewModel = CoordinateInputBinding.this.viewModel;
            if (viewModel != null) {
                CoordinateViewModel coordinates = viewModel.getWgs84Model();
                if (coordinates != null) {
                    LiveDataField<String> latDecMin = coordinates.getLatSeconds();
                    if (latDecMin != null) {
                        latDecMin.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Pairs edtLatDecSec with latDegrees, whose changes return through id 15 and bit 0x8000.
     */
    public InverseBindingListener latDegreesTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text back to viewModel.wgs84Model.latDegrees
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtLatDecSec);
            LocationState viewModel = CoordinateInputBinding.this.viewModel;
            if (viewModel != null) {
                CoordinateViewModel coordinates = viewModel.getWgs84Model();
                if (coordinates != null) {
                    LiveDataField<String> latDecSec = coordinates.getLatDegrees();
                    if (latDecSec != null) {
                        latDecSec.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Pairs edtLonDecDeg with lonMinutes, whose changes return through id 3 and bit 0x8.
     */
    public InverseBindingListener lonMinutesTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text back to viewModel.wgs84Model.lonMinutes
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtLonDecDeg);
            LocationState viewModel = CoordinateInputBinding.this.viewModel;
            if (viewModel != null) {
                CoordinateViewModel coordinates = viewModel.getWgs84Model();
                if (coordinates != null) {
                    LiveDataField<String> lonDecDeg = coordinates.getLonMinutes();
                    if (lonDecDeg != null) {
                        lonDecDeg.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Pairs edtLonDecMin with lonSeconds, whose changes return through id 7 and bit 0x80.
     */
    public InverseBindingListener lonSecondsTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text back to viewModel.wgs84Model.lonSeconds
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtLonDecMin);
            LocationState viewModel = CoordinateInputBinding.this.viewModel;
            if (viewModel != null) {
                CoordinateViewModel coordinates = viewModel.getWgs84Model();
                if (coordinates != null) {
                    LiveDataField<String> lonDecMin = coordinates.getLonSeconds();
                    if (lonDecMin != null) {
                        lonDecMin.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Pairs edtLonDecSec with lonDegrees, whose changes return through id 9 and bit 0x200.
     */
    public InverseBindingListener lonDegreesTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text back to viewModel.wgs84Model.lonDegrees
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtLonDecSec);
            LocationState viewModel = CoordinateInputBinding.this.viewModel;
            if (viewModel != null) {
                CoordinateViewModel coordinates = viewModel.getWgs84Model();
                if (coordinates != null) {
                    LiveDataField<String> lonDecSec = coordinates.getLonDegrees();
                    if (lonDecSec != null) {
                        lonDecSec.setValue(callbackArg_0);
                    }
                }
            }
        }
    };

    // Dirty setting
    public long mDirtyFlags = -1L;


    /**
     * mapBindings() walks the view tree under root once and fills an array of 43 slots. Slots 0 to
     * 25 hold the views tagged in the layout and slots 26 to 42 the ids listed in sViewIds.
     */
    public CoordinateInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, null, sViewIds));
    }

    /**
     * Called only from the public constructor, with the array that constructor just built. Every
     * slot index used below must match the layout's tags or sViewIds.
     */
    private CoordinateInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 matches ids 0 to 15 of executeBindings() and onFieldChange(). Field bits
        // 0x1 to 0x8000 fill the space below the view model bit 0x10000, so a seventeenth observed
        // field needs the fixed bits and every mask moved.
        super(bindingComponent, root, 16, (AdView) bindings[35], (AppCompatImageButton) bindings[17],
                (AppCompatImageButton) bindings[1], (AppCompatImageButton) bindings[19],
                (AppCompatImageButton) bindings[23], (AppCompatImageButton) bindings[16],
                (Chip) bindings[15], (Chip) bindings[14], (ChipGroup) bindings[34],
                (AppCompatImageView) bindings[28], (AppCompatImageView) bindings[31],
                (MaterialCardView) bindings[41], (MaterialCardView) bindings[36], (MaterialCardView) bindings[26],
                (ProgressBar) bindings[25], (SwitchCompat) bindings[7], (SwitchCompat) bindings[13],
                (TextInputEditText) bindings[4], (TextInputEditText) bindings[6], (TextInputEditText) bindings[2],
                (TextInputEditText) bindings[10], (TextInputEditText) bindings[12], (TextInputEditText) bindings[8],
                (TextInputLayout) bindings[3], (TextInputLayout) bindings[5], (TextInputLayout) bindings[29],
                (TextInputLayout) bindings[9], (TextInputLayout) bindings[11], (TextInputLayout) bindings[32],
                (AppCompatTextView) bindings[24], (AppCompatTextView) bindings[20], (AppCompatTextView) bindings[22],
                (AppCompatTextView) bindings[33], (AppCompatTextView) bindings[38], (AppCompatTextView) bindings[40],
                (AppCompatTextView) bindings[30], (AppCompatTextView) bindings[39], (AppCompatTextView) bindings[21],
                (AppCompatTextView) bindings[18], (AppCompatTextView) bindings[42], (AppCompatTextView) bindings[37],
                (AppCompatTextView) bindings[27]);
        // mapBindings() found these 26 views by their layout tags. Each tag is reset to null once
        // that lookup is done.
        this.ibtShareWGS84.setTag(null);
        this.ibtClose.setTag(null);
        this.ibtSelectLocal.setTag(null);
        this.ibtSearchAddress.setTag(null);
        this.ibtCopyWGS84.setTag(null);
        this.chpManualInput.setTag(null);
        this.chpAutoInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.swtDecDegSplit.setTag(null);
        this.swtDegMinSecSplit.setTag(null);
        this.edtLatDecDeg.setTag(null);
        this.edtLatDecMin.setTag(null);
        this.edtLatDecSec.setTag(null);
        this.edtLonDecDeg.setTag(null);
        this.edtLonDecMin.setTag(null);
        this.edtLonDecSec.setTag(null);
        this.tilLatDecDeg.setTag(null);
        this.tilLatDecMin.setTag(null);
        this.tilLonDecDeg.setTag(null);
        this.tilLonDecMin.setTag(null);
        this.txvAddress.setTag(null);
        this.txvEasting.setTag(null);
        this.txvHeight.setTag(null);
        this.txvNorthing.setTag(null);
        this.txvLocalSystem.setTag(null);
        // Tagging root with this binding under the dataBinding id ties the view tree to this
        // instance, so a later lookup by that tag on root finds it.
        root.setTag(de.eltarix.lib.base.R.id.dataBinding, this);

        // The second argument is the source id that onClick switches on, not the field suffix:
        // 11→5 share, 12→6 local system, 13→3 manual chip, 14→4 copy, 15→1 close, 16→2 auto chip,
        // 17→7 height, 18→8 address search; attached in executeBindings() under bit 0x20000.
        this.mCallback11 = new ClickActionListener(this, 5);
        this.mCallback12 = new ClickActionListener(this, 6);
        this.mCallback13 = new ClickActionListener(this, 3);
        this.mCallback14 = new ClickActionListener(this, 4);
        this.mCallback15 = new ClickActionListener(this, 1);
        this.mCallback16 = new ClickActionListener(this, 2);
        this.mCallback17 = new ClickActionListener(this, 7);
        this.mCallback18 = new ClickActionListener(this, 8);
        // With 0x20000 set, every mask in executeBindings() matches, so the first pass also passes
        // null texts and disabled inputs to the views while viewModel is still null.
        synchronized (this) {
            // only the "listeners not yet attached" bit is set
            mDirtyFlags = 0x20000L;
        }
        // The scheduled pass runs executeBindings() with 0x20000, which attaches every listener
        // before any model has been set.
        requestRebind();
    }


    /**
     * sourceId is the number each ClickActionListener got in the constructor. Every case reads
     * this.viewModel once into a local and does nothing while it is null.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                LocationState viewModel = this.viewModel;
                if (viewModel != null) {
                    // A tap on ibtClose stores TRUE and never toggles it, so repeated taps leave
                    // askInputMode TRUE.
                    viewModel.getAskInputMode().setValue(Boolean.TRUE);
                }
                break;
            }
            case 2: {
                LocationState viewModel = this.viewModel;
                if (viewModel != null) {
                    CoordinateViewModel coordinates = viewModel.getWgs84Model();
                    if (coordinates != null) {
                        // Reached from chpAutoInput and turns autoUpdate off; case 3, from
                        // chpManualInput, turns it on. The chips' checked states are redrawn only
                        // from enabled through bit 0x100.
                        coordinates.setAutoUpdate(false);
                    }
                }
                break;
            }
            case 3: {
                LocationState viewModel = this.viewModel;
                if (viewModel != null) {
                    CoordinateViewModel coordinates = viewModel.getWgs84Model();
                    if (coordinates != null) {
                        coordinates.setAutoUpdate(true);
                    }
                }
                break;
            }
            case 4: {
                LocationState viewModel = this.viewModel;
                if (viewModel != null) {
                    CoordinateViewModel coordinates = viewModel.getWgs84Model();
                    if (coordinates != null) {
                        // With no m_wgs84 coordinate yet, a tap on ibtCopyWGS84 does nothing.
                        // Otherwise the coordinate is handed to the transform model's
                        // updateGeoUri().
                        CoordWGS84 wgs84 = coordinates.getM_wgs84();
                        if (wgs84 != null) {
                            coordinates.getTransformModel().updateGeoUri(wgs84);
                        }
                    }
                }
                break;
            }
            case 5: {
                LocationState viewModel = this.viewModel;
                if (viewModel != null) {
                    CoordinateViewModel coordinates = viewModel.getWgs84Model();
                    if (coordinates != null) {
                        // Same guard as case 4, here for ibtShareWGS84 and updateQuery().
                        CoordWGS84 wgs84 = coordinates.getM_wgs84();
                        if (wgs84 != null) {
                            coordinates.getTransformModel().updateQuery(wgs84);
                        }
                    }
                }
                break;
            }
            case 6: {
                LocationState viewModel = this.viewModel;
                if (viewModel != null) {
                    // ibtSelectLocal asks the model for a reference system. Unlike the other cases
                    // from 2 on, this one does not need wgs84Model.
                    viewModel.requestRefSystem();
                }
                break;
            }
            case 7: {
                LocationState viewModel = this.viewModel;
                if (viewModel != null) {
                    CoordinateViewModel coordinates = viewModel.getWgs84Model();
                    // Skipped while a lookup runs (busy), so another tap on txvHeight
                    // starts no second WgsFetchAltitudeTask while that flag stays set.
                    if (coordinates != null && !safeUnbox(coordinates.getBusy().getValue())) {
                        // safeUnbox() turns a null busy value into false, so a busy field holding
                        // no value still lets the task start.
                        new WgsFetchAltitudeTask(coordinates).start();
                    }
                }
                break;
            }
            case 8: {
                LocationState viewModel = this.viewModel;
                if (viewModel != null) {
                    CoordinateViewModel coordinates = viewModel.getWgs84Model();
                    if (coordinates != null) {
                        // The address field gets the dash text before the search starts. Through
                        // bit 0x1, txvAddress then shows it until the result arrives.
                        coordinates.getAddressText().setValue(coordinates.getM_dashText());
                        SearchAddressCoroutineKt.startSearchAddress(coordinates);
                    }
                }
                break;
            }
            // Source ids outside 1 to 8 are ignored.
            default:
                break;
        }
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step means a change arriving during this
        // pass sets its bit in the fresh mask and triggers its own later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so every block of this pass uses the same model even if setViewModel() runs
        // meanwhile. A new model then gets its own pass through bit 0x10000.
        LocationState viewModel = this.viewModel;
        String latDecSecText;
        String latDecDegText;
        String latDecMinText;
        String lonDecDegText;
        String lonDecMinText;
        String lonDecSecText;
        String addressText;
        String eastingText;
        String northingText;
        String heightText;
        String localSystemText;
        boolean decDegSplit;
        boolean degMinSecSplit;
        boolean manualInput;
        boolean autoInputChecked;
        boolean manualInputChecked;
        int progressVisibility;
        int nonDegreeVisibility;
        int degMinSecVisibility;
        // 0x3ffff covers bits 0x1 to 0x20000, the only bits the shown code ORs into mDirtyFlags.
        // Each mask below is one field bit plus 0x30000.
        if ((dirtyFlags & 0x3ffffL) != 0L) {
            // coordinates is null when viewModel or its wgs84Model is null. Each block then
            // registers null for its id, which drops the observer held for that id, and passes
            // null or false to the views.
            CoordinateViewModel coordinates = viewModel != null ? viewModel.getWgs84Model() : null;
            if ((dirtyFlags & 0x30001L) != 0L) {
                LiveData address = coordinates != null ? coordinates.getAddressText() : null;
                // Id 0 here, case 0 in onFieldChange() and bit 0x1 in the mask belong together. Every
                // block below keeps the same triple, e.g. 13 and 0x2000 for latDecDeg, and
                // changing one part alone makes a change redraw the wrong view.
                updateLiveDataRegistration(0, address);
                // The field's value must be a String or null, because any other type fails this
                // cast.
                addressText = address != null ? (String) address.getValue() : null;
            } else {
                addressText = null;
            }
            long angleFormatDirty = dirtyFlags & 0x30002L;
            if (angleFormatDirty != 0L) {
                LiveData angleFormat = coordinates != null ? coordinates.getFormatUnit() : null;
                updateLiveDataRegistration(1, angleFormat);
                Angle.FmtUnit unit = angleFormat != null ? (Angle.FmtUnit) angleFormat.getValue() : null;
                boolean isDegree = unit == Angle.FmtUnit.Degree;
                boolean isDegMinSec = unit == Angle.FmtUnit.DegMinSec;
                // bits for the branches taken by the conditional expressions
                if (angleFormatDirty != 0L) {
                    // Branch bits lie above 0x3ffff and are set only on the local copy, so they
                    // never reach mDirtyFlags or hasPendingBindings().
                    dirtyFlags |= isDegree ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0x30002L) != 0L) {
                    dirtyFlags |= isDegMinSec ? 0x200000L : 0x100000L;
                }
                // Worked values: Degree gives GONE for both, hiding tilLatDecDeg, tilLonDecDeg,
                // tilLatDecMin and tilLonDecMin. DegMinSec gives VISIBLE for both. Any other unit,
                // or null, shows the DecDeg layouts and hides the DecMin ones.
                nonDegreeVisibility = isDegree ? View.GONE : View.VISIBLE;
                degMinSecVisibility = isDegMinSec ? View.VISIBLE : View.GONE;
            } else {
                degMinSecVisibility = 0;
                nonDegreeVisibility = 0;
            }
            if ((dirtyFlags & 0x30004L) != 0L) {
                LiveData gDegMinSecSplit = coordinates != null ? coordinates.getLonNegative() : null;
                updateLiveDataRegistration(2, gDegMinSecSplit);
                // safeUnbox() maps a null Boolean to false, so a lonNegative holding no value
                // leaves swtDegMinSecSplit unchecked.
                degMinSecSplit = safeUnbox(gDegMinSecSplit != null ? (Boolean) gDegMinSecSplit.getValue() : null);
            } else {
                degMinSecSplit = false;
            }
            if ((dirtyFlags & 0x30008L) != 0L) {
                LiveData lonDecDeg = coordinates != null ? coordinates.getLonMinutes() : null;
                updateLiveDataRegistration(3, lonDecDeg);
                lonDecDegText = lonDecDeg != null ? (String) lonDecDeg.getValue() : null;
            } else {
                lonDecDegText = null;
            }
            if ((dirtyFlags & 0x30010L) != 0L) {
                LiveData gDecDegSplit = coordinates != null ? coordinates.getLatNegative() : null;
                updateLiveDataRegistration(4, gDecDegSplit);
                decDegSplit = safeUnbox(gDecDegSplit != null ? (Boolean) gDecDegSplit.getValue() : null);
            } else {
                decDegSplit = false;
            }
            if ((dirtyFlags & 0x30020L) != 0L) {
                LiveData northing = coordinates != null ? coordinates.getNorthing() : null;
                updateLiveDataRegistration(5, northing);
                northingText = northing != null ? (String) northing.getValue() : null;
            } else {
                northingText = null;
            }
            long searchingDirty = dirtyFlags & 0x30040L;
            if (searchingDirty != 0L) {
                LiveData addressSearching = coordinates != null ? coordinates.getBusy() : null;
                updateLiveDataRegistration(6, addressSearching);
                boolean searching = safeUnbox(addressSearching != null ? (Boolean) addressSearching.getValue() : null);
                if (searchingDirty != 0L) {
                    dirtyFlags |= searching ? 0x800000L : 0x400000L;
                }
                // Example: busy TRUE shows progressBar. FALSE or null sets GONE, which hides the
                // bar and removes it from the layout.
                progressVisibility = searching ? View.VISIBLE : View.GONE;
            } else {
                // Never applied either: the progressBar block uses the same 0x30040 mask.
                progressVisibility = 0;
            }
            if ((dirtyFlags & 0x30080L) != 0L) {
                LiveData lonDecMin = coordinates != null ? coordinates.getLonSeconds() : null;
                updateLiveDataRegistration(7, lonDecMin);
                lonDecMinText = lonDecMin != null ? (String) lonDecMin.getValue() : null;
            } else {
                lonDecMinText = null;
            }
            if ((dirtyFlags & 0x30100L) != 0L) {
                LiveData manualInputData = coordinates != null ? coordinates.getEnabled() : null;
                updateLiveDataRegistration(8, manualInputData);
                // Example: enabled TRUE checks chpManualInput, unchecks chpAutoInput, and enables
                // both switches and all six edit boxes. Null counts as false and gives the
                // reverse, so input stays locked until enabled is TRUE.
                manualInput = safeUnbox(manualInputData != null ? (Boolean) manualInputData.getValue() : null);
                autoInputChecked = !manualInput;
                manualInputChecked = manualInput;
            } else {
                manualInput = false;
                autoInputChecked = false;
                manualInputChecked = false;
            }
            if ((dirtyFlags & 0x30200L) != 0L) {
                LiveData lonDecSec = coordinates != null ? coordinates.getLonDegrees() : null;
                updateLiveDataRegistration(9, lonDecSec);
                lonDecSecText = lonDecSec != null ? (String) lonDecSec.getValue() : null;
            } else {
                lonDecSecText = null;
            }
            if ((dirtyFlags & 0x30400L) != 0L) {
                LiveData height = coordinates != null ? coordinates.getAltitude() : null;
                updateLiveDataRegistration(10, height);
                heightText = height != null ? (String) height.getValue() : null;
            } else {
                heightText = null;
            }
            if ((dirtyFlags & 0x30800L) != 0L) {
                LiveData localSystem = coordinates != null ? coordinates.getSystemName() : null;
                updateLiveDataRegistration(11, localSystem);
                localSystemText = localSystem != null ? (String) localSystem.getValue() : null;
            } else {
                localSystemText = null;
            }
            if ((dirtyFlags & 0x31000L) != 0L) {
                LiveData latDecMin = coordinates != null ? coordinates.getLatSeconds() : null;
                updateLiveDataRegistration(12, latDecMin);
                latDecMinText = latDecMin != null ? (String) latDecMin.getValue() : null;
            } else {
                latDecMinText = null;
            }
            if ((dirtyFlags & 0x32000L) != 0L) {
                LiveData latDecDeg = coordinates != null ? coordinates.getLatMinutes() : null;
                updateLiveDataRegistration(13, latDecDeg);
                latDecDegText = latDecDeg != null ? (String) latDecDeg.getValue() : null;
            } else {
                latDecDegText = null;
            }
            if ((dirtyFlags & 0x34000L) != 0L) {
                LiveData easting = coordinates != null ? coordinates.getEasting() : null;
                updateLiveDataRegistration(14, easting);
                eastingText = easting != null ? (String) easting.getValue() : null;
            } else {
                eastingText = null;
            }
            if ((dirtyFlags & 0x38000L) != 0L) {
                LiveData latDecSec = coordinates != null ? coordinates.getLatDegrees() : null;
                updateLiveDataRegistration(15, latDecSec);
                latDecSecText = latDecSec != null ? (String) latDecSec.getValue() : null;
            } else {
                latDecSecText = null;
            }
        } else {
            // Reached only when the snapshot holds none of bits 0x1 to 0x20000. No later block
            // matches then, so these defaults satisfy definite assignment and never reach a view.
            latDecSecText = null;
            lonDecSecText = null;
            latDecDegText = null;
            latDecMinText = null;
            degMinSecSplit = false;
            decDegSplit = false;
            manualInput = false;
            lonDecMinText = null;
            lonDecDegText = null;
            progressVisibility = 0;
            manualInputChecked = false;
            nonDegreeVisibility = 0;
            autoInputChecked = false;
            localSystemText = null;
            northingText = null;
            heightText = null;
            eastingText = null;
            addressText = null;
            degMinSecVisibility = 0;
        }
        // Runs on the first pass and after invalidateAll(). setTextWatcher() removes the watcher
        // it installed before and setOnClickListener() replaces the old one, so repeating this
        // block does not stack listeners.
        if ((dirtyFlags & 0x20000L) != 0L) {
            ibtShareWGS84.setOnClickListener(mCallback11);
            ibtClose.setOnClickListener(mCallback15);
            ibtSelectLocal.setOnClickListener(mCallback12);
            ibtSearchAddress.setOnClickListener(mCallback18);
            ibtCopyWGS84.setOnClickListener(mCallback14);
            chpManualInput.setOnClickListener(mCallback13);
            chpAutoInput.setOnClickListener(mCallback16);
            // No OnCheckedChangeListener is passed, only the inverse listener, so a check change
            // on either switch just writes back into the model.
            CompoundButtonBindingAdapter.setListeners(swtDecDegSplit, null, latNegativeCheckedListener);
            CompoundButtonBindingAdapter.setListeners(swtDegMinSecSplit, null, lonNegativeCheckedListener);
            TextViewBindingAdapter.setTextWatcher(edtLatDecDeg, null, null, null, latMinutesTextListener);
            TextViewBindingAdapter.setTextWatcher(edtLatDecMin, null, null, null, latSecondsTextListener);
            TextViewBindingAdapter.setTextWatcher(edtLatDecSec, null, null, null, latDegreesTextListener);
            TextViewBindingAdapter.setTextWatcher(edtLonDecDeg, null, null, null, lonMinutesTextListener);
            TextViewBindingAdapter.setTextWatcher(edtLonDecMin, null, null, null, lonSecondsTextListener);
            TextViewBindingAdapter.setTextWatcher(edtLonDecSec, null, null, null, lonDegreesTextListener);
            // txvHeight takes taps through mCallback17, source id 7, which starts the altitude
            // lookup in onClick().
            txvHeight.setOnClickListener(mCallback17);
        }
        // Both chips and all eight inputs are written from one value of enabled, so they always
        // show the same mode.
        if ((dirtyFlags & 0x30100L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(chpManualInput, manualInputChecked);
            CompoundButtonBindingAdapter.setChecked(chpAutoInput, autoInputChecked);
            swtDecDegSplit.setEnabled(manualInput);
            swtDegMinSecSplit.setEnabled(manualInput);
            edtLatDecDeg.setEnabled(manualInput);
            edtLatDecMin.setEnabled(manualInput);
            edtLatDecSec.setEnabled(manualInput);
            edtLonDecDeg.setEnabled(manualInput);
            edtLonDecMin.setEnabled(manualInput);
            edtLonDecSec.setEnabled(manualInput);
        }
        if ((dirtyFlags & 0x30040L) != 0L) {
            progressBar.setVisibility(progressVisibility);
        }
        // setChecked() leaves a switch alone when it already shows the value, so the inverse
        // listener does not fire again for a value it just wrote.
        if ((dirtyFlags & 0x30010L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(swtDecDegSplit, decDegSplit);
        }
        if ((dirtyFlags & 0x30004L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(swtDegMinSecSplit, degMinSecSplit);
        }
        // setText() skips text equal to what is displayed. When the echo of the user's own input
        // arrives, the edit box is therefore left as it is and the cursor stays where the user is
        // typing.
        if ((dirtyFlags & 0x32000L) != 0L) {
            TextViewBindingAdapter.setText(edtLatDecDeg, latDecDegText);
        }
        if ((0x31000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(edtLatDecMin, latDecMinText);
        }
        if ((0x38000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(edtLatDecSec, latDecSecText);
        }
        if ((dirtyFlags & 0x30008L) != 0L) {
            TextViewBindingAdapter.setText(edtLonDecDeg, lonDecDegText);
        }
        if ((0x30080L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(edtLonDecMin, lonDecMinText);
        }
        if ((dirtyFlags & 0x30200L) != 0L) {
            TextViewBindingAdapter.setText(edtLonDecSec, lonDecSecText);
        }
        // Only the DecDeg and DecMin layouts change visibility here; edtLatDecSec and edtLonDecSec
        // are never hidden by this pass.
        if ((dirtyFlags & 0x30002L) != 0L) {
            tilLatDecDeg.setVisibility(nonDegreeVisibility);
            tilLatDecMin.setVisibility(degMinSecVisibility);
            tilLonDecDeg.setVisibility(nonDegreeVisibility);
            tilLonDecMin.setVisibility(degMinSecVisibility);
        }
        // Address, easting, height, northing and system name are display texts with no inverse
        // listener, so only the model changes them.
        if ((dirtyFlags & 0x30001L) != 0L) {
            TextViewBindingAdapter.setText(txvAddress, addressText);
        }
        if ((dirtyFlags & 0x34000L) != 0L) {
            TextViewBindingAdapter.setText(txvEasting, eastingText);
        }
        if ((dirtyFlags & 0x30400L) != 0L) {
            TextViewBindingAdapter.setText(txvHeight, heightText);
        }
        if ((0x30020L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(txvNorthing, northingText);
        }
        if ((dirtyFlags & 0x30800L) != 0L) {
            TextViewBindingAdapter.setText(txvLocalSystem, localSystemText);
        }
    }
    /**
     * The flags are replaced, not ORed, which drops any pending field bits. Since 0x20000 makes
     * every block match, all views are still redrawn and all listeners reattached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * True while any bit remains in mDirtyFlags, including 0x20000 before the first binding pass.
     */
    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock as every writer, so a bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted and passed to setViewModel(); any other id returns false. For
     * id 1 a value that is not a LocationState fails the cast, while null clears the model.
     */
    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        boolean variableSet = true;
        if (1 == localFieldId) {
            setViewModel(((LocationState) variable));
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * 0x10000 makes every mask in executeBindings() match, so all values are read from the new
     * model. A null model passes null or false to every bound view.
     */
    @Override
    public void setViewModel(@Nullable LocationState ViewModel) {
        // The reference is written before the locked OR, so a pass whose snapshot holds 0x10000
        // reads this model when it reads viewModel.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        // Id 1 is the same variable id that setVariable() accepts.
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * A true result makes the data binding framework request a rebind. Ids outside 0 to 15 return
     * false. Ids 0, 10 and 11 are cast to LiveTextInfo and the rest to LiveDataField.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWgs84ModelAddressText((LiveTextInfo) object, fieldId);
            case 1 :
                return onChangeViewModelWgs84ModelFormatUnit((LiveDataField) object, fieldId);
            case 2 :
                return onChangeViewModelWgs84ModelLonNegative((LiveDataField) object, fieldId);
            case 3 :
                return onChangeViewModelWgs84ModelLonMinutes((LiveDataField) object, fieldId);
            case 4 :
                return onChangeViewModelWgs84ModelLatNegative((LiveDataField) object, fieldId);
            case 5 :
                return onChangeViewModelWgs84ModelNorthing((LiveDataField) object, fieldId);
            case 6 :
                return onChangeViewModelWgs84ModelBusy((LiveDataField) object, fieldId);
            case 7 :
                return onChangeViewModelWgs84ModelLonSeconds((LiveDataField) object, fieldId);
            case 8 :
                return onChangeViewModelWgs84ModelEnabled((LiveDataField) object, fieldId);
            case 9 :
                return onChangeViewModelWgs84ModelLonDegrees((LiveDataField) object, fieldId);
            case 10 :
                return onChangeViewModelWgs84ModelAltitude((LiveTextInfo) object, fieldId);
            case 11 :
                return onChangeViewModelWgs84ModelSystemName((LiveTextInfo) object, fieldId);
            case 12 :
                return onChangeViewModelWgs84ModelLatSeconds((LiveDataField) object, fieldId);
            case 13 :
                return onChangeViewModelWgs84ModelLatMinutes((LiveDataField) object, fieldId);
            case 14 :
                return onChangeViewModelWgs84ModelEasting((LiveDataField) object, fieldId);
            case 15 :
                return onChangeViewModelWgs84ModelLatDegrees((LiveDataField) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler ORs one bit under the lock; changes accumulate until executeBindings()
     * takes its snapshot.
     */
    private boolean onChangeViewModelWgs84ModelAddressText(LiveTextInfo ViewModelWgs84ModelAddressText, int fieldId) {
        // Only fieldId 0 marks the view dirty; any other id returns false and nothing is redrawn.
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 redraws the visibility of the four input layouts from the new format unit.
     */
    private boolean onChangeViewModelWgs84ModelFormatUnit(LiveDataField ViewModelWgs84ModelFormatUnit, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelWgs84ModelLonNegative(LiveDataField ViewModelWgs84ModelLonNegative, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelWgs84ModelLonMinutes(LiveDataField ViewModelWgs84ModelLonMinutes, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 redraws the checked state of swtDecDegSplit only.
     */
    private boolean onChangeViewModelWgs84ModelLatNegative(LiveDataField ViewModelWgs84ModelLatNegative, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelWgs84ModelNorthing(LiveDataField ViewModelWgs84ModelNorthing, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40 redraws progressBar only. Case 7 of onClick() reads busy directly at tap time, so
     * it does not depend on this bit.
     */
    private boolean onChangeViewModelWgs84ModelBusy(LiveDataField ViewModelWgs84ModelBusy, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelWgs84ModelLonSeconds(LiveDataField ViewModelWgs84ModelLonSeconds, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x100 redraws both chips and enables or disables all eight inputs at once.
     */
    private boolean onChangeViewModelWgs84ModelEnabled(LiveDataField ViewModelWgs84ModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelWgs84ModelLonDegrees(LiveDataField ViewModelWgs84ModelLonDegrees, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x400 redraws txvHeight, the view whose tap starts the altitude lookup.
     */
    private boolean onChangeViewModelWgs84ModelAltitude(LiveTextInfo ViewModelWgs84ModelAltitude, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x800 redraws txvLocalSystem only.
     */
    private boolean onChangeViewModelWgs84ModelSystemName(LiveTextInfo ViewModelWgs84ModelSystemName, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelWgs84ModelLatSeconds(LiveDataField ViewModelWgs84ModelLatSeconds, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelWgs84ModelLatMinutes(LiveDataField ViewModelWgs84ModelLatMinutes, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4000 redraws txvEasting; its triple is id 14 with mask 0x34000.
     */
    private boolean onChangeViewModelWgs84ModelEasting(LiveDataField ViewModelWgs84ModelEasting, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8000 is the highest field bit. The next bit up, 0x10000, belongs to the view model.
     */
    private boolean onChangeViewModelWgs84ModelLatDegrees(LiveDataField ViewModelWgs84ModelLatDegrees, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }

}
