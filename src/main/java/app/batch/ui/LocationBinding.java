/*
 * Binds the address layout to a LocationState. The constructor maps the inflated views by slot,
 * sets the setup bit and schedules a first pass. executeBindings() reads the address model's
 * LiveData fields and writes them into the text views and the busy indicators. onFieldChange()
 * turns each field notification into a dirty bit for the next pass. Clicks come back through
 * ClickActionListener as numbered source ids that onClick() turns into model calls, and text edits
 * flow back to the model through mOldListener0. All methods here change mDirtyFlags while holding
 * the object's lock.
 */
package app.batch.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.binding.callback.ClickActionListener;
import app.model.location.LocationState;
import app.model.location.LocationViewModel;
import app.model.location.SaveLocationJob;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.eltarix.lib.core.coord.CoordWGS84;
import de.eltarix.lib.mvvm.binding.livedata.LiveDataField;
import de.eltarix.lib.mvvm.binding.livedata.LiveTextInfo;

/**
 * Binds the location layout to a LocationState. Ten model fields are observed under local ids 0–9,
 * and each id owns dirty bit 1 << id. executeBindings() writes a view when its own bit, the viewModel
 * bit 0x400 or the setup bit 0x800 is set.
 */
public class LocationBinding extends LocationBaseBinding implements ClickActionListener.ClickHandler {

    /**
     * Lists the views found by id rather than by binding tag. Each value is the slot that view
     * takes in the array mapBindings() returns, for example adViewAddress in slot 20 becomes
     * adView. Slots 14 to 25 here must match the casts in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(de.eltarix.LocTransformer.R.id.tilAddress, 14);
        sViewsWithIds.put(de.eltarix.LocTransformer.R.id.mcvWGS84, 15);
        sViewsWithIds.put(de.eltarix.LocTransformer.R.id.txvTitleWGS84, 16);
        sViewsWithIds.put(de.eltarix.LocTransformer.R.id.txvLabelLat, 17);
        sViewsWithIds.put(de.eltarix.LocTransformer.R.id.txvLabelLong, 18);
        sViewsWithIds.put(de.eltarix.LocTransformer.R.id.txvLabelAlt, 19);
        sViewsWithIds.put(de.eltarix.LocTransformer.R.id.adViewAddress, 20);
        sViewsWithIds.put(de.eltarix.LocTransformer.R.id.mcvLocal, 21);
        sViewsWithIds.put(de.eltarix.LocTransformer.R.id.txvTitleLocal, 22);
        sViewsWithIds.put(de.eltarix.LocTransformer.R.id.txvLabelEasting, 23);
        sViewsWithIds.put(de.eltarix.LocTransformer.R.id.txvLabelNorthing, 24);
        sViewsWithIds.put(de.eltarix.LocTransformer.R.id.txvLabelHeight, 25);
    }
    // listeners
    public InverseBindingListener mOldListener0 = new InverseBindingListener() {
        // Attached only on the setup binding pass. When viewModel, its model or model.searchText is
        // null, the edited text is dropped, and nothing is kept for later.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.addressModel.searchText
            String inputData = TextViewBindingAdapter.getTextString(input);
            LocationState vm = viewModel;
            if (vm != null) {
                LocationViewModel vmModel = vm.getAddressModel();
                if (vmModel != null) {
                    LiveDataField<String> vmModelInput = vmModel.getSearchText();
                    if (vmModelInput != null) {
                        vmModelInput.setValue(inputData);
                    }
                }
            }
        }
    };
    // bits 0x1..0x200: model fields, 0x400: viewModel, 0x800: one-time listener setup
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView0;

    /**
     * Each listener forwards to onClick() with a fixed source id, and that id, not the field name,
     * picks the action.
     */
    public final View.OnClickListener latitudeClickListener;
    public final View.OnClickListener thirdButtonClickListener;
    public final View.OnClickListener secondButtonClickListener;
    public final View.OnClickListener firstButtonClickListener;

    public LocationBinding(DataBindingComponent bindingComponent, View root) {
        // 26 is the size of the bindings array: the tagged views in slots 0 to 13 plus the twelve
        // id-only views in slots 14 to 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }
    private LocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the local field count: ids 0–9, registered in executeBindings() and handled in
        // onFieldChange(). The casts are positional against the LocationBaseBinding constructor,
        // so their order must follow its parameter list.
        super(bindingComponent, root, 10
            , (AdView) bindings[20]
            , (AppCompatImageButton) bindings[8]
            , (AppCompatImageButton) bindings[10]
            , (AppCompatImageButton) bindings[4]
            , (MaterialCardView) bindings[21]
            , (MaterialCardView) bindings[15]
            , (ProgressBar) bindings[3]
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[14]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[23]
            , (AppCompatTextView) bindings[25]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[18]
            , (AppCompatTextView) bindings[24]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[22]
            , (AppCompatTextView) bindings[16]
            );
        // Clears the binding tags that mapBindings() used to locate these views. The views are
        // held in fields from here on.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.input.setTag(null);
        this.latitude.setTag(null);
        this.longitude.setTag(null);
        this.easting.setTag(null);
        this.northing.setTag(null);
        this.height.setTag(null);
        this.wgsLatitude.setTag(null);
        this.wgsLongitude.setTag(null);
        this.localTitle.setTag(null);
        root.setTag(de.eltarix.lib.base.R.id.dataBinding, this);
        // listeners
        latitudeClickListener = new ClickActionListener(this, 2);
        thirdButtonClickListener = new ClickActionListener(this, 1);
        secondButtonClickListener = new ClickActionListener(this, 4);
        firstButtonClickListener = new ClickActionListener(this, 3);
        // Replaces the initial -1 with the setup bit 0x800 alone. Every mask in executeBindings()
        // includes 0x800, so the first pass attaches the listeners and writes every bound view.
        synchronized (this) {
            mDirtyFlags = 2048L;
        }
        // Schedules a pass instead of running one now. Until it runs, no listener is attached and
        // no view text is written.
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        LocationState viewModel = this.viewModel;
        switch (sourceId) {
            case 1:
                {
                    if (viewModel != null) {
                        LocationViewModel viewModelModel = viewModel.getAddressModel();
                        if (viewModelModel != null) {
                            // A null position makes the click do nothing, so there is no query
                            // until the model has a coordinate.
                            CoordWGS84 viewModelModelCoordinate = viewModelModel.getPosition();
                            if (viewModelModelCoordinate != null) {
                                viewModelModel.getTransformModel().updateQuery(viewModelModelCoordinate);
                            }
                        }
                    }
                    break;
                }
            case 2:
                {
                    if (viewModel != null) {
                        LocationViewModel viewModelModel = viewModel.getAddressModel();
                        // only start a new job when none is active
                        if (viewModelModel != null && !safeUnbox(viewModelModel.getBusy().getValue())) {
                            new SaveLocationJob(viewModelModel).start();
                        }
                    }
                    break;
                }
            case 3:
                {
                    if (viewModel != null) {
                        LocationViewModel viewModelModel = viewModel.getAddressModel();
                        if (viewModelModel != null) {
                            CoordWGS84 viewModelModelCoordinate = viewModelModel.getPosition();
                            if (viewModelModelCoordinate != null) {
                                viewModelModel.getTransformModel().updateGeoUri(viewModelModelCoordinate);
                            }
                        }
                    }
                    break;
                }
            case 4:
                {
                    if (viewModel != null) {
                        // Needs only the state, not its address model.
                        viewModel.requestRefSystem();
                    }
                    break;
                }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared under the lock. A change from onFieldChange() or setViewModel
        // while this pass runs sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // One read of the state serves the whole pass. A model set during the pass is picked up by
        // the 0x400 bit on the next pass.
        LocationState viewModel = this.viewModel;
        String viewModelNorthingData;
        boolean inputEnabled;
        String viewModelEastingData;
        String viewModelLatitudeData;
        String viewModelLocalTitleData;
        String viewModelLongitudeData;
        String viewModelHeightData;
        String viewModelWgsLatitudeData;
        int localTitleVisibility;
        String viewModelInputData;
        int progressBarVisibility;
        String viewModelWgsLongitudeData;

        // 0xfff covers every bit tested below: the ten field bits, 0x400 and 0x800. When none of
        // them is set, the else branch fills in defaults and no view is touched, because every
        // later mask is a subset of 0xfff.
        if ((dirtyFlags & 0xfffL) != 0L) {
            // Field ids map to model getters and target views as follows: 0 getLatitude to
            // northing; 1 getSearchText to input; 2 getNorthing to wgsLatitude; 3 getSystemInfo to
            // wgsLongitude; 4 getAltitudeInfo to latitude; 5 getAddressInfo to localTitle; 6
            // getEasting to longitude; 7 getLongitude to height; 8 getBusy to the progress bar,
            // input enabling and localTitle visibility; 9 getAltitudeText to easting. Each view's
            // write uses the same mask as its read.
            LocationViewModel viewModelModel;
            if (viewModel != null) {
                viewModelModel = viewModel.getAddressModel();
            } else {
                viewModelModel = null;
            }
            // Each mask is one field bit plus 0xc00 (viewModel and setup). For example, with only
            // the busy bit set, dirtyFlags is 0x100. Then 0x100 & 0xc01 is 0, so the northing
            // read, registration and write are all skipped and the view keeps its text.
            if ((dirtyFlags & 0xc01L) != 0L) {
                LiveData viewModelModelNorthing;
                if (viewModelModel != null) {
                    viewModelModelNorthing = viewModelModel.getLatitude();
                } else {
                    viewModelModelNorthing = null;
                }
                // The id here must match the onFieldChange() case that casts and handles this field.
                updateLiveDataRegistration(0, viewModelModelNorthing);
                // With a null model, null is registered, which drops any observer that id 0 held
                // for an earlier model.
                if (viewModelModelNorthing != null) {
                    // The field must hold a String. Any other value type fails this cast at
                    // runtime.
                    viewModelNorthingData = (String) viewModelModelNorthing.getValue();
                } else {
                    viewModelNorthingData = null;
                }
            } else {
                viewModelNorthingData = null;
            }
            if ((dirtyFlags & 0xc02L) != 0L) {
                LiveData viewModelInput;
                if (viewModelModel != null) {
                    viewModelInput = viewModelModel.getSearchText();
                } else {
                    viewModelInput = null;
                }
                updateLiveDataRegistration(1, viewModelInput);
                if (viewModelInput != null) {
                    viewModelInputData = (String) viewModelInput.getValue();
                } else {
                    viewModelInputData = null;
                }
            } else {
                viewModelInputData = null;
            }
            if ((dirtyFlags & 0xc04L) != 0L) {
                LiveData viewModelModelWgsLatitude;
                if (viewModelModel != null) {
                    viewModelModelWgsLatitude = viewModelModel.getNorthing();
                } else {
                    viewModelModelWgsLatitude = null;
                }
                updateLiveDataRegistration(2, viewModelModelWgsLatitude);
                if (viewModelModelWgsLatitude != null) {
                    viewModelWgsLatitudeData = (String) viewModelModelWgsLatitude.getValue();
                } else {
                    viewModelWgsLatitudeData = null;
                }
            } else {
                viewModelWgsLatitudeData = null;
            }
            if ((dirtyFlags & 0xc08L) != 0L) {
                LiveData viewModelModelWgsLongitude;
                if (viewModelModel != null) {
                    viewModelModelWgsLongitude = viewModelModel.getSystemInfo();
                } else {
                    viewModelModelWgsLongitude = null;
                }
                updateLiveDataRegistration(3, viewModelModelWgsLongitude);
                if (viewModelModelWgsLongitude != null) {
                    viewModelWgsLongitudeData = (String) viewModelModelWgsLongitude.getValue();
                } else {
                    viewModelWgsLongitudeData = null;
                }
            } else {
                viewModelWgsLongitudeData = null;
            }
            if ((dirtyFlags & 0xc10L) != 0L) {
                LiveData viewModelLatitude;
                if (viewModelModel != null) {
                    viewModelLatitude = viewModelModel.getAltitudeInfo();
                } else {
                    viewModelLatitude = null;
                }
                updateLiveDataRegistration(4, viewModelLatitude);
                if (viewModelLatitude != null) {
                    viewModelLatitudeData = (String) viewModelLatitude.getValue();
                } else {
                    viewModelLatitudeData = null;
                }
            } else {
                viewModelLatitudeData = null;
            }
            if ((dirtyFlags & 0xc20L) != 0L) {
                LiveData viewModelModelLocalTitle;
                if (viewModelModel != null) {
                    viewModelModelLocalTitle = viewModelModel.getAddressInfo();
                } else {
                    viewModelModelLocalTitle = null;
                }
                updateLiveDataRegistration(5, viewModelModelLocalTitle);
                if (viewModelModelLocalTitle != null) {
                    viewModelLocalTitleData = (String) viewModelModelLocalTitle.getValue();
                } else {
                    viewModelLocalTitleData = null;
                }
            } else {
                viewModelLocalTitleData = null;
            }
            if ((dirtyFlags & 0xc40L) != 0L) {
                LiveData viewModelModelLongitude;
                if (viewModelModel != null) {
                    viewModelModelLongitude = viewModelModel.getEasting();
                } else {
                    viewModelModelLongitude = null;
                }
                updateLiveDataRegistration(6, viewModelModelLongitude);
                if (viewModelModelLongitude != null) {
                    viewModelLongitudeData = (String) viewModelModelLongitude.getValue();
                } else {
                    viewModelLongitudeData = null;
                }
            } else {
                viewModelLongitudeData = null;
            }
            if ((dirtyFlags & 0xc80L) != 0L) {
                LiveData viewModelModelHeight;
                if (viewModelModel != null) {
                    viewModelModelHeight = viewModelModel.getLongitude();
                } else {
                    viewModelModelHeight = null;
                }
                updateLiveDataRegistration(7, viewModelModelHeight);
                if (viewModelModelHeight != null) {
                    viewModelHeightData = (String) viewModelModelHeight.getValue();
                } else {
                    viewModelHeightData = null;
                }
            } else {
                viewModelHeightData = null;
            }
            // 0xd00 is the busy bit 0x100 plus 0xc00. One busy value drives three views, so they
            // are refreshed together.
            long busyDirtyFlags = dirtyFlags & 0xd00L;
            if (busyDirtyFlags != 0L) {
                LiveData viewModelModelBusy;
                if (viewModelModel != null) {
                    viewModelModelBusy = viewModelModel.getBusy();
                } else {
                    viewModelModelBusy = null;
                }
                updateLiveDataRegistration(8, viewModelModelBusy);
                // A missing busy field, or one with no value, counts as not busy.
                boolean busy = safeUnbox(viewModelModelBusy != null ? (Boolean) viewModelModelBusy.getValue() : null);
                if (busyDirtyFlags != 0L) {
                    long visibilityFlags;
                    long enabledFlags;
                    if (busy) {
                        visibilityFlags = dirtyFlags | 0x2000L;
                        enabledFlags = 32768L;
                    } else {
                        visibilityFlags = dirtyFlags | 0x1000L;
                        enabledFlags = 16384L;
                    }
                    // The bits OR'd in here lie above 0xfff, so they change none of the masks
                    // tested later in this pass.
                    dirtyFlags = visibilityFlags | enabledFlags;
                }
                // For example, when busy is true, the progress bar is VISIBLE, input is disabled
                // and localTitle is INVISIBLE, so it keeps its space. When busy is false, the
                // progress bar is GONE, input is enabled and localTitle is VISIBLE.
                inputEnabled = true;
                if (busy) {
                    inputEnabled = false;
                }
                progressBarVisibility = busy ? View.VISIBLE : View.GONE;
                localTitleVisibility = busy ? View.INVISIBLE : View.VISIBLE;
            } else {
                // These defaults are never written out, because the write further down uses the
                // same 0xd00 mask.
                inputEnabled = false;
                localTitleVisibility = 0;
                progressBarVisibility = 0;
            }
            if ((dirtyFlags & 0xe00L) != 0L) {
                LiveData viewModelModelEasting;
                if (viewModelModel != null) {
                    viewModelModelEasting = viewModelModel.getAltitudeText();
                } else {
                    viewModelModelEasting = null;
                }
                // Id 9 must match case 9 in onFieldChange(), which sets bit 0x200.
                updateLiveDataRegistration(9, viewModelModelEasting);
                if (viewModelModelEasting != null) {
                    viewModelEastingData = (String) viewModelModelEasting.getValue();
                } else {
                    viewModelEastingData = null;
                }
            } else {
                viewModelEastingData = null;
            }
        } else {
            // Nothing was dirty, so these values only satisfy definite assignment. No write below
            // runs in this case.
            viewModelEastingData = null;
            viewModelNorthingData = null;
            inputEnabled = false;
            progressBarVisibility = 0;
            localTitleVisibility = 0;
            viewModelInputData = null;
            viewModelHeightData = null;
            viewModelWgsLatitudeData = null;
            viewModelWgsLongitudeData = null;
            viewModelLongitudeData = null;
            viewModelLatitudeData = null;
            viewModelLocalTitleData = null;
        }
        // The listeners read viewModel when they fire, so they need attaching only on the setup
        // pass and keep working after setViewModel().
        if ((dirtyFlags & 0x800L) != 0L) {
            this.firstButton.setOnClickListener(this.firstButtonClickListener);
            this.secondButton.setOnClickListener(this.secondButtonClickListener);
            this.thirdButton.setOnClickListener(this.thirdButtonClickListener);
            // Only the after-change callback is given. Each edit of input calls
            // mOldListener0.onChange(), which writes the text back into the model.
            TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, mOldListener0);
            this.latitude.setOnClickListener(this.latitudeClickListener);
        }
        // The three busy-driven views are updated together, with the values computed from a single
        // busy read.
        if ((dirtyFlags & 0xd00L) != 0L) {
            this.progressBar.setVisibility(progressBarVisibility);
            this.input.setEnabled(inputEnabled);
            this.localTitle.setVisibility(localTitleVisibility);
        }
        // setText returns without touching the view when the new text equals the current text. The
        // value the inverse listener has just written back therefore does not reset the field
        // while the user types.
        if ((dirtyFlags & 0xc02L) != 0L) {
            TextViewBindingAdapter.setText(this.input, viewModelInputData);
        }
        if ((dirtyFlags & 0xc10L) != 0L) {
            TextViewBindingAdapter.setText(this.latitude, viewModelLatitudeData);
        }
        if ((dirtyFlags & 0xc40L) != 0L) {
            TextViewBindingAdapter.setText(this.longitude, viewModelLongitudeData);
        }
        if ((dirtyFlags & 0xe00L) != 0L) {
            TextViewBindingAdapter.setText(this.easting, viewModelEastingData);
        }
        if ((dirtyFlags & 0xc01L) != 0L) {
            TextViewBindingAdapter.setText(this.northing, viewModelNorthingData);
        }
        if ((dirtyFlags & 0xc80L) != 0L) {
            TextViewBindingAdapter.setText(this.height, viewModelHeightData);
        }
        if ((dirtyFlags & 0xc04L) != 0L) {
            TextViewBindingAdapter.setText(this.wgsLatitude, viewModelWgsLatitudeData);
        }
        if ((dirtyFlags & 0xc08L) != 0L) {
            TextViewBindingAdapter.setText(this.wgsLongitude, viewModelWgsLongitudeData);
        }
        if ((dirtyFlags & 0xc20L) != 0L) {
            TextViewBindingAdapter.setText(this.localTitle, viewModelLocalTitleData);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(LocationState ViewModel) {
        this.viewModel = ViewModel;
        // Bit 0x400 is in every field mask, so the next pass re-reads all ten fields from the new
        // model. Property id 1 is the same id that setVariable() accepts.
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * True while any dirty bit is pending, including bits set after the last pass took the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any other variable id returns false and leaves the binding unchanged. For id 1, a value
        // that is not a LocationState fails the cast.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((LocationState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cast type must match what executeBindings() registered under the same id:
        // LiveTextInfo for ids 3 to 5 and LiveDataField for the rest. A true result tells
        // ViewDataBinding to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModelNorthing((LiveDataField) object, fieldId);
            case 1 :
                return onChangeViewModelInput((LiveDataField) object, fieldId);
            case 2 :
                return onChangeViewModelModelWgsLatitude((LiveDataField) object, fieldId);
            case 3 :
                return onChangeViewModelModelWgsLongitude((LiveTextInfo) object, fieldId);
            case 4 :
                return onChangeViewModelLatitude((LiveTextInfo) object, fieldId);
            case 5 :
                return onChangeViewModelModelLocalTitle((LiveTextInfo) object, fieldId);
            case 6 :
                return onChangeViewModelModelLongitude((LiveDataField) object, fieldId);
            case 7 :
                return onChangeViewModelModelHeight((LiveDataField) object, fieldId);
            case 8 :
                return onChangeViewModelModelBusy((LiveDataField) object, fieldId);
            case 9 :
                return onChangeViewModelModelEasting((LiveDataField) object, fieldId);
        }
        // Ids outside 0 to 9 are never registered here and request no rebind.
        return false;
    }
    /**
     * Only fieldId 0, a change to the whole object, sets the bit. Any other field id returns false
     * and leaves the flags as they are. The other nine handlers follow the same pattern with their
     * own bit.
     */
    private boolean onChangeViewModelModelNorthing(LiveDataField ViewModelModelNorthing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInput(LiveDataField ViewModelInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModelWgsLatitude(LiveDataField ViewModelModelWgsLatitude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModelWgsLongitude(LiveTextInfo ViewModelModelWgsLongitude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLatitude(LiveTextInfo ViewModelLatitude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModelLocalTitle(LiveTextInfo ViewModelModelLocalTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModelLongitude(LiveDataField ViewModelModelLongitude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModelHeight(LiveDataField ViewModelModelHeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 selects the busy block, which refreshes the progress bar, input enabling and
     * localTitle visibility in one pass.
     */
    private boolean onChangeViewModelModelBusy(LiveDataField ViewModelModelBusy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is tested by the 0xe00 mask, which re-reads getAltitudeText and rewrites easting.
     */
    private boolean onChangeViewModelModelEasting(LiveDataField ViewModelModelEasting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
}
