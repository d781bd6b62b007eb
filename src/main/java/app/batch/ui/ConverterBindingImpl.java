/*
 * Implements Android data binding for a location screen: it keeps a LocationState view model,
 * observes eight LiveData fields of its local model, and copies their values into text views, a
 * progress bar and two editable fields. Setting a view model, or a change reported to
 * onFieldChange, sets bits in mDirtyFlags. executeBindings then takes and clears those bits,
 * re-registers the affected LiveData slots, reads their values and updates only the matching
 * views. Two InverseBindingListener objects copy user edits in edtEasting and edtNorthing back
 * into the model. Button clicks arrive through ClickActionListener objects as numbered ids, and
 * onClick turns each id into a call on the view model or its local model.
 */
package app.batch.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.callback.ClickActionListener;

import de.eltarix.LocTransformer.R;

/**
 * Binds a LocationState view model to the local page layout. In mDirtyFlags, bits 0x1 to 0x80 track
 * the eight observed LiveData slots 0 to 7. Bit 0x100 marks a new view model and 0x200 the
 * one-time listener setup. Each view update runs when any bit in its mask is set.
 */
public class ConverterBindingImpl extends BatchFragmentBindingBase  implements ClickActionListener.ClickHandler {

    /**
     * Maps the ids of views that have no binding expression to slots 13 to 24 of the array built
     * by mapBindings; slots 0 to 12 come from the layout's binding tags, with slot 0 as the root.
     * The constructor casts these slots by position, so a changed index here must match the cast
     * there.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mcvLocal, 13);
        sViewsWithIds.put(R.id.txvTitleLocal, 14);
        sViewsWithIds.put(R.id.tilEasting, 15);
        sViewsWithIds.put(R.id.tilNorthing, 16);
        sViewsWithIds.put(R.id.adViewLocal, 17);
        sViewsWithIds.put(R.id.mcvWGS84, 18);
        sViewsWithIds.put(R.id.txvTitleWGS84, 19);
        sViewsWithIds.put(R.id.txvLabelLat, 20);
        sViewsWithIds.put(R.id.txvLabelLong, 21);
        sViewsWithIds.put(R.id.txvLabelAlt, 22);
        sViewsWithIds.put(R.id.mcvAddress, 23);
        sViewsWithIds.put(R.id.txvTitleAddress, 24);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    public final android.view.View.OnClickListener clickListener1;
    /**
     * Each listener wraps this handler together with a source id, and onClick switches on that id.
     * The ids given in the constructor must stay in step with the cases in onClick, because an id
     * that has no case does nothing.
     */
    public final android.view.View.OnClickListener clickListener4;
    public final android.view.View.OnClickListener clickListener3;
    public final android.view.View.OnClickListener clickListener5;
    public final android.view.View.OnClickListener clickListener2;
    // Inverse Binding Event Handlers
    public InverseBindingListener eastingCallback = new InverseBindingListener() {
        // Registered on edtEasting during the first bind. It copies the view's text, read
        // through getTextString, into viewModel.model.eastingField, so user input flows back into the
        // model.
        @Override
        public void onChange(){
            // Inverse of viewModel.model.eastingField.getValue()
            //         is viewModel.model.eastingField.setValue(viewModelModelEastingFieldValue)
            java.lang.String viewModelModelEastingFieldValue = TextViewBindingAdapter.getTextString(edtEasting);
            // localize variables for thread safety
            // viewModel
            app.model.location.LocationState viewModel = ConverterBindingImpl.this.mViewModel;
            // viewModel.model
            app.model.location.LocalTransformModel viewModelModel = null;
            // viewModel.model.eastingField
            de.eltarix.lib.mvvm.binding.livedata.LiveDataField<java.lang.String> viewModelModelEastingField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.model != null
            boolean viewModelModelJavaLangObjectNull = false;
            // viewModel.model.eastingField != null
            boolean viewModelModelEastingFieldJavaLangObjectNull = false;

            // The text is read first and then written only if the view model, its local model and
            // eastingField all exist; when any link is null the edit is dropped without an
            // exception.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelModel = viewModel.getLocalModel();

                viewModelModelJavaLangObjectNull = (viewModelModel) != (null);
                if (viewModelModelJavaLangObjectNull) {


                    viewModelModelEastingField = viewModelModel.getEastingField();

                    viewModelModelEastingFieldJavaLangObjectNull = (viewModelModelEastingField) != (null);
                    if (viewModelModelEastingFieldJavaLangObjectNull) {




                        viewModelModelEastingField.setValue(viewModelModelEastingFieldValue);
                    }
                }
            }
        }
    };
    /**
     * Same as eastingCallback, but for edtNorthing, whose text is written into
     * viewModel.model.northingField.
     */
    public InverseBindingListener northingCallback = new InverseBindingListener() {
        @Override
        public void onChange(){
            // Inverse of viewModel.model.northingField.getValue()
            //         is viewModel.model.northingField.setValue(viewModelModelNorthingFieldValue)
            java.lang.String viewModelModelNorthingFieldValue = TextViewBindingAdapter.getTextString(edtNorthing);
            // localize variables for thread safety
            // viewModel
            app.model.location.LocationState viewModel = ConverterBindingImpl.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.model != null
            boolean viewModelModelJavaLangObjectNull = false;
            // viewModel.model
            app.model.location.LocalTransformModel viewModelModel = null;
            // viewModel.model.northingField != null
            boolean viewModelModelNorthingFieldJavaLangObjectNull = false;
            // viewModel.model.northingField
            de.eltarix.lib.mvvm.binding.livedata.LiveDataField<java.lang.String> viewModelModelNorthingField = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelModel = viewModel.getLocalModel();

                viewModelModelJavaLangObjectNull = (viewModelModel) != (null);
                if (viewModelModelJavaLangObjectNull) {


                    viewModelModelNorthingField = viewModelModel.getNorthingField();

                    viewModelModelNorthingFieldJavaLangObjectNull = (viewModelModelNorthingField) != (null);
                    if (viewModelModelNorthingFieldJavaLangObjectNull) {




                        viewModelModelNorthingField.setValue(viewModelModelNorthingFieldValue);
                    }
                }
            }
        }
    };

    public ConverterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and returns an array of 25 slots, indices 0 to 24, the
        // highest index being the 24 mapped in sViewsWithIds. The private constructor then casts
        // that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }
    private ConverterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of LiveData slots this binding observes, matching cases 0 to 7 in
        // onFieldChange. Each bindings entry is cast to the type of the superclass parameter at
        // its position, so a slot that holds another view type fails here with a
        // ClassCastException.
        super(bindingComponent, root, 8
            , (com.google.android.gms.ads.AdView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[23]
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (android.widget.ProgressBar) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views, which leaves each view's tag free for other uses.
        this.ibtMapWGS84.setTag(null);
        this.ibtSelectLocal.setTag(null);
        this.ibtSearchAddress.setTag(null);
        this.ibtShareLocal.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.edtEasting.setTag(null);
        this.edtNorthing.setTag(null);
        this.txvAddress.setTag(null);
        this.txvAltitude.setTag(null);
        this.txvLatitude.setTag(null);
        this.txvLongitude.setTag(null);
        this.txvLocalSystem.setTag(null);
        // Tagging root with the dataBinding id lets this binding be found again from its root
        // view.
        root.setTag(de.eltarix.lib.base.R.id.dataBinding, this);
        // listeners
        clickListener1 = new ClickActionListener(this, 1);
        clickListener4 = new ClickActionListener(this, 4);
        clickListener3 = new ClickActionListener(this, 3);
        clickListener5 = new ClickActionListener(this, 5);
        clickListener2 = new ClickActionListener(this, 2);
        // mark all bindings dirty
        synchronized(this) {
            // Only 0x200 is set, yet every update mask in executeBindings includes it (for example
            // 0x200 & 0x304 is nonzero), so the first pass attaches the listeners and also
            // refreshes every view. This replaces the all-ones start value of mDirtyFlags.
            mDirtyFlags = 0x200L;
        }
        // requestRebind schedules executeBindings instead of running it here, so the views are
        // filled on a later pass.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are reset to 0x200 instead of being OR-ed, which discards any pending
            // bits. Nothing is lost, because 0x200 already selects every read and every view
            // update, and it also attaches the listeners again.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a bare 0x100 from setViewModel, until
            // executeBindings clears mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout knows. Any other id leaves the state untouched and
        // returns false, so the caller can tell the value was not taken.
        if (1 == variableId) {
            setViewModel((app.model.location.LocationState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(app.model.location.LocationState ViewModel) {
        // The view model is stored before 0x100 is set, so a rebind triggered by that flag reads
        // the new instance. Bit 0x100 is in every read mask, so all eight LiveData slots are
        // registered again against the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Observers of variable id 1, the same id that setVariable accepts, are told that the view
        // model changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, and each
     * handler sets the bit 1 shifted left by that slot; slot 5, for example, sets 0x20. An unknown
     * slot returns false, meaning nothing was marked.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModelBusyFlag((de.eltarix.lib.mvvm.binding.livedata.LiveDataField) object, fieldId);
            case 1 :
                return onChangeViewModelModelRefSystemLabel((de.eltarix.lib.mvvm.binding.livedata.LiveTextInfo) object, fieldId);
            case 2 :
                return onChangeViewModelModelNorthingField((de.eltarix.lib.mvvm.binding.livedata.LiveDataField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelModelLongitudeField((de.eltarix.lib.mvvm.binding.livedata.LiveDataField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelModelAddressField((de.eltarix.lib.mvvm.binding.livedata.LiveTextInfo) object, fieldId);
            case 5 :
                return onChangeViewModelModelLatitudeField((de.eltarix.lib.mvvm.binding.livedata.LiveDataField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelModelEastingField((de.eltarix.lib.mvvm.binding.livedata.LiveDataField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelModelAltitudeField((de.eltarix.lib.mvvm.binding.livedata.LiveTextInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole LiveData value, marks the slot dirty and returns true;
     * any other fieldId is ignored and returns false. Every handler below follows this pattern
     * with its own bit.
     */
    private boolean onChangeViewModelModelBusyFlag(de.eltarix.lib.mvvm.binding.livedata.LiveDataField ViewModelModelBusyFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModelRefSystemLabel(de.eltarix.lib.mvvm.binding.livedata.LiveTextInfo ViewModelModelRefSystemLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which through mask 0x304 selects only the northingField read and the
     * edtNorthing update.
     */
    private boolean onChangeViewModelModelNorthingField(de.eltarix.lib.mvvm.binding.livedata.LiveDataField<java.lang.String> ViewModelModelNorthingField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModelLongitudeField(de.eltarix.lib.mvvm.binding.livedata.LiveDataField<java.lang.String> ViewModelModelLongitudeField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModelAddressField(de.eltarix.lib.mvvm.binding.livedata.LiveTextInfo ViewModelModelAddressField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModelLatitudeField(de.eltarix.lib.mvvm.binding.livedata.LiveDataField<java.lang.String> ViewModelModelLatitudeField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40, which through mask 0x340 selects only the eastingField read and the
     * edtEasting update.
     */
    private boolean onChangeViewModelModelEastingField(de.eltarix.lib.mvvm.binding.livedata.LiveDataField<java.lang.String> ViewModelModelEastingField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets 0x80, which drives the altitude read and txvAltitude through mask 0x380.
     */
    private boolean onChangeViewModelModelAltitudeField(de.eltarix.lib.mvvm.binding.livedata.LiveTextInfo ViewModelModelAltitudeField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one synchronized step. A change that arrives while
        // the views are being updated therefore sets fresh bits and leads to another pass instead
        // of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelModelRefSystemLabelGetValue = null;
        app.model.location.LocalTransformModel viewModelModel = null;
        java.lang.String viewModelModelNorthingFieldGetValue = null;
        androidx.lifecycle.LiveData viewModelModelNorthingField = null;
        java.lang.String viewModelModelLongitudeFieldGetValue = null;
        androidx.lifecycle.LiveData viewModelModelBusyFlag = null;
        boolean javadataBindingUtilSafeUnboxViewModelModelBusyFlagGetValue = false;
        androidx.lifecycle.LiveData viewModelModelRefSystemLabel = null;
        java.lang.String viewModelModelAddressFieldGetValue = null;
        java.lang.Boolean viewModelModelBusyFlagGetValue = null;
        androidx.lifecycle.LiveData viewModelModelLongitudeField = null;
        java.lang.String viewModelModelLatitudeFieldGetValue = null;
        androidx.lifecycle.LiveData viewModelModelAddressField = null;
        java.lang.String viewModelModelEastingFieldGetValue = null;
        androidx.lifecycle.LiveData viewModelModelEastingField1 = null;
        int viewModelModelBusyFlagViewVISIBLEViewGONE = 0;
        // mViewModel is read once into a local, so every block in this pass works with the same
        // instance.
        app.model.location.LocationState viewModel = this.mViewModel;
        androidx.lifecycle.LiveData viewModelModelAltitudeField = null;
        java.lang.String viewModelModelAltitudeFieldGetValue = null;
        androidx.lifecycle.LiveData viewModelModelLatitudeField = null;

        // 0x3ff covers every bit from 0x1 to 0x200, so any pending change enters the read phase.
        if ((dirtyFlags & 0x3ffL) != 0) {


                // With no view model, viewModelModel stays null and so does every LiveData local.
                // Each slot's registration is then cleared, the text views below receive null
                // text, and the progress bar gets GONE.
                if (viewModel != null) {
                    // read viewModel.model
                    viewModelModel = viewModel.getLocalModel();
                }


                // Each read block uses the same mask as the view update that consumes its value,
                // so a view is only written in a pass where its value was read. A change to
                // northingField alone (0x4) leaves the busy, label and other locals null and also
                // skips their updates.
                if((dirtyFlags & 0x301L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.busyFlag
                            viewModelModelBusyFlag = viewModelModel.getBusyFlag();
                        }
                    // Registration happens even when the LiveData is null, so a replaced or
                    // missing model stops slot 0 from observing the old busy flag.
                    updateLiveDataRegistration(0, viewModelModelBusyFlag);


                    if (viewModelModelBusyFlag != null) {
                        // read viewModel.model.busyFlag.getValue()
                        viewModelModelBusyFlagGetValue = (java.lang.Boolean) viewModelModelBusyFlag.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.model.busyFlag.getValue())
                    javadataBindingUtilSafeUnboxViewModelModelBusyFlagGetValue = safeUnbox(viewModelModelBusyFlagGetValue);
                    if((dirtyFlags & 0x301L) != 0) {
                        if(javadataBindingUtilSafeUnboxViewModelModelBusyFlagGetValue) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.model.busyFlag.getValue()) ? View.VISIBLE : View.GONE
                        viewModelModelBusyFlagViewVISIBLEViewGONE = ((javadataBindingUtilSafeUnboxViewModelModelBusyFlagGetValue ? android.view.View.VISIBLE : android.view.View.GONE));
                }

                if((dirtyFlags & 0x302L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.refSystemLabel
                            viewModelModelRefSystemLabel = viewModelModel.getRefSystemLabel();
                        }
                    // Slot 1 must match case 1 in onFieldChange, which casts the object to
                    // LiveTextInfo. The slot numbers passed here and the cases there must change
                    // together.
                    updateLiveDataRegistration(1, viewModelModelRefSystemLabel);


                    if (viewModelModelRefSystemLabel != null) {
                        // read viewModel.model.refSystemLabel.getValue()
                        viewModelModelRefSystemLabelGetValue = (java.lang.String) viewModelModelRefSystemLabel.getValue();
                    }
                }

                if((dirtyFlags & 0x304L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.northingField
                            viewModelModelNorthingField = viewModelModel.getNorthingField();
                        }
                    updateLiveDataRegistration(2, viewModelModelNorthingField);


                    if (viewModelModelNorthingField != null) {
                        // read viewModel.model.northingField.getValue()
                        viewModelModelNorthingFieldGetValue = (java.lang.String) viewModelModelNorthingField.getValue();
                    }
                }

                if((dirtyFlags & 0x308L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.longitudeField
                            viewModelModelLongitudeField = viewModelModel.getLongitudeField();
                        }
                    updateLiveDataRegistration(3, viewModelModelLongitudeField);


                    if (viewModelModelLongitudeField != null) {
                        // read viewModel.model.longitudeField.getValue()
                        viewModelModelLongitudeFieldGetValue = (java.lang.String) viewModelModelLongitudeField.getValue();
                    }
                }

                if((dirtyFlags & 0x310L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.addressField
                            viewModelModelAddressField = viewModelModel.getAddressField();
                        }
                    updateLiveDataRegistration(4, viewModelModelAddressField);


                    if (viewModelModelAddressField != null) {
                        // read viewModel.model.addressField.getValue()
                        viewModelModelAddressFieldGetValue = (java.lang.String) viewModelModelAddressField.getValue();
                    }
                }

                if((dirtyFlags & 0x320L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.latitudeField
                            viewModelModelLatitudeField = viewModelModel.getLatitudeField();
                        }
                    updateLiveDataRegistration(5, viewModelModelLatitudeField);


                    if (viewModelModelLatitudeField != null) {
                        // read viewModel.model.latitudeField.getValue()
                        viewModelModelLatitudeFieldGetValue = (java.lang.String) viewModelModelLatitudeField.getValue();
                    }
                }

                if((dirtyFlags & 0x340L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.eastingField
                            viewModelModelEastingField1 = viewModelModel.getEastingField();
                        }
                    // Slot 6 holds eastingField, the same LiveData that eastingCallback writes to,
                    // so an edit stored by that callback is observed through this slot.
                    updateLiveDataRegistration(6, viewModelModelEastingField1);


                    if (viewModelModelEastingField1 != null) {
                        // read viewModel.model.eastingField.getValue()
                        viewModelModelEastingFieldGetValue = (java.lang.String) viewModelModelEastingField1.getValue();
                    }
                }

                if((dirtyFlags & 0x380L) != 0) {

                        if (viewModelModel != null) {
                            // read viewModel.model.altitudeField
                            viewModelModelAltitudeField = viewModelModel.getAltitudeField();
                        }
                    updateLiveDataRegistration(7, viewModelModelAltitudeField);


                    if (viewModelModelAltitudeField != null) {
                        // read viewModel.model.altitudeField.getValue()
                        viewModelModelAltitudeFieldGetValue = (java.lang.String) viewModelModelAltitudeField.getValue();
                    }
                }
        }

        // This block runs only on the first pass and after invalidateAll, since 0x200 is set
        // nowhere else. Between those points the listeners stay attached.
        if ((dirtyFlags & 0x200L) != 0) {

            // ibtMapWGS84 dispatches id 4, ibtSelectLocal id 1, ibtSearchAddress id 5, ibtShareLocal
            // id 2 and txvAltitude id 3.
            this.ibtMapWGS84.setOnClickListener(clickListener4);
            this.ibtSelectLocal.setOnClickListener(clickListener1);
            this.ibtSearchAddress.setOnClickListener(clickListener5);
            this.ibtShareLocal.setOnClickListener(clickListener2);
            // Only the after-change argument is given, so eastingCallback runs after each edit to
            // the text; the before-change and on-change hooks stay empty. The same holds for
            // northingCallback on edtNorthing.
            TextViewBindingAdapter.setTextWatcher(this.edtEasting, null, null, null, eastingCallback);
            TextViewBindingAdapter.setTextWatcher(this.edtNorthing, null, null, null, northingCallback);
            this.txvAltitude.setOnClickListener(clickListener3);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.progressBar.setVisibility(viewModelModelBusyFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // edtEasting shows eastingField, and eastingCallback writes edits back to it, so the
            // pair is two-way. edtNorthing and northingField work the same way.
            TextViewBindingAdapter.setText(this.edtEasting, viewModelModelEastingFieldGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when its text already equals
            // the new value, so a value just stored by northingCallback does not rewrite the field
            // the user is typing in.
            TextViewBindingAdapter.setText(this.edtNorthing, viewModelModelNorthingFieldGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            TextViewBindingAdapter.setText(this.txvAddress, viewModelModelAddressFieldGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            TextViewBindingAdapter.setText(this.txvAltitude, viewModelModelAltitudeFieldGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            TextViewBindingAdapter.setText(this.txvLatitude, viewModelModelLatitudeFieldGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            TextViewBindingAdapter.setText(this.txvLongitude, viewModelModelLongitudeFieldGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // txvLocalSystem shows refSystemLabel from slot 1 and is refreshed when that label
            // changes or the view model is replaced.
            TextViewBindingAdapter.setText(this.txvLocalSystem, viewModelModelRefSystemLabelGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id each ClickActionListener was built with, and an id with no case is
        // ignored. Every case reads mViewModel afresh and does nothing when it, or the model part
        // it needs, is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                app.model.location.LocationState viewModel = this.mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Case 1 (ibtSelectLocal) hands the choice of reference system to the view
                    // model; no model field is touched here.
                    viewModel.requestRefSystem();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                app.model.location.LocationState viewModel = this.mViewModel;
                // viewModel.model
                app.model.location.LocalTransformModel viewModelModel = null;
                // viewModel.model.wgs84Coord
                de.eltarix.lib.core.coord.CoordWGS84 viewModelModelWgs84Coord = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelModel = viewModel.getLocalModel();
                    if (viewModelModel != null) {

                        viewModelModelWgs84Coord = viewModelModel.getCoordWGS84();
                        // Without a WGS84 coordinate nothing happens, so updateGeoUri is never
                        // called with null.
                        if (viewModelModelWgs84Coord != null) {
                            viewModelModel.getTransformModel().updateGeoUri(viewModelModelWgs84Coord);
                        }
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                app.model.location.LocationState viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.model
                app.model.location.LocalTransformModel viewModelModel = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelModel = viewModel.getLocalModel();
                    // start the altitude lookup only when none is running
                    if (viewModelModel != null && !safeUnbox(viewModelModel.getBusyFlag().getValue())) {
                        // safeUnbox makes a null busy value count as not busy, so the lookup also
                        // starts when the flag has never been set.
                        new app.model.location.FetchAltitudeTask(viewModelModel).start();
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                app.model.location.LocationState viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.model
                app.model.location.LocalTransformModel viewModelModel = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelModel = viewModel.getLocalModel();
                    if (viewModelModel != null) {
                        // The placeholder goes into addressField before SearchAddressTask starts,
                        // so txvAddress, bound to that field, shows it at once.
                        viewModelModel.getAddressField().setValue(viewModelModel.getPlaceholder());
                        new app.model.location.SearchAddressTask(viewModelModel).start();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                app.model.location.LocationState viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.model
                app.model.location.LocalTransformModel viewModelModel = null;
                // viewModel.model.wgs84Coord
                de.eltarix.lib.core.coord.CoordWGS84 viewModelModelWgs84Coord = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelModel = viewModel.getLocalModel();
                    if (viewModelModel != null) {

                        viewModelModelWgs84Coord = viewModelModel.getCoordWGS84();
                        // Case 2 (ibtShareLocal) needs a WGS84 coordinate, just as case 4 does,
                        // but passes it to updateQuery instead of updateGeoUri.
                        if (viewModelModelWgs84Coord != null) {
                            viewModelModel.getTransformModel().updateQuery(viewModelModelWgs84Coord);
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
