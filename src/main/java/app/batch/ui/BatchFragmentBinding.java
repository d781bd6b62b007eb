/*
 * Keeps the batch screen's views in step with the view model's batch state through a bitmask of
 * dirty bits. Observed fields report changes through onFieldChange, which sets one bit each.
 * setViewModel sets a bit of its own, and the constructor and invalidateAll set a first-pass bit.
 * executeBindings takes and clears the mask under the object's lock, re-reads and re-registers
 * only the fields whose bits are set, and then pushes those values to the views, while the
 * reference-system button forwards clicks to the view model.
 */
package app.batch.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.callback.ClickActionListener;
import app.model.location.BatchViewState;
import app.model.location.LocationState;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;

import de.eltarix.LocTransformer.R;
import de.eltarix.lib.mvvm.binding.livedata.LiveDataField;
import de.eltarix.lib.mvvm.binding.livedata.LiveTextInfo;

/**
 * Binds the batch form to LocationState.batchModel. Six observed fields drive the two format radios,
 * the submit button, the progress bar and the source-file and reference-system texts, and the radios
 * write their checked state back into the model.
 */
public class BatchFragmentBinding extends FormBaseBinding implements ClickActionListener.ClickHandler {

    //fields
    public static final SparseIntArray sViewIndices = new SparseIntArray();

    static {
        // Views without binding expressions get fixed slots 8 to 15 in the array built by
        // mapBindings. Slots 0 to 7 hold the eight views whose tags the constructor clears, so the
        // array size of 16 must stay above the highest index listed here.
        sViewIndices.put(R.id.mcvSourceFile, 8);
        sViewIndices.put(R.id.txvSourceTitle, 9);
        sViewIndices.put(R.id.btnSourcePath, 10);
        sViewIndices.put(R.id.txvSourceInfo, 11);
        sViewIndices.put(R.id.adViewBatch, 12);
        sViewIndices.put(R.id.mcvTargetFile, 13);
        sViewIndices.put(R.id.txvTargetFile, 14);
        sViewIndices.put(R.id.rbgTextFmt, 15);
    }

    // views
    public final ConstraintLayout rootLayout;
    public final AppCompatRadioButton rbFmtText;
    /**
     * Created once in the constructor and attached to ibtRefSystem only on the first pass of
     * executeBindings.
     */
    public final View.OnClickListener clickListener;
    public final AppCompatRadioButton rbFmtGpx;

    // listeners
    public InverseBindingListener fmtTextCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The radio's checked state is written back into textEnabled. If the view
            // model, its batch state or the field is null, the change is dropped.
            boolean fmtTextChecked = rbFmtText.isChecked();
            // viewModel is read once into a local, so the null check and the getter call see the
            // same reference.
            LocationState vm = viewModel;
            if (vm != null){
                BatchViewState batchVM = vm.getBatchModel();
                if (batchVM != null){
                    LiveDataField<Boolean> viewStatePropertyVal = batchVM.getTextEnabled();
                    if (viewStatePropertyVal != null){
                        viewStatePropertyVal.setValue(fmtTextChecked);
                    }
                }
            }
        }
    };
    /**
     * This writes the GPX radio back into gpxEnabled under the same null rules as
     * fmtTextCheckedListener.
     */
    public InverseBindingListener fmtGpxCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean fmtGpxChecked = rbFmtGpx.isChecked();
            LocationState vm = viewModel;
            if (vm != null){
                BatchViewState batchVM = vm.getBatchModel();
                if (batchVM != null){
                    LiveDataField<Boolean> viewStatePropertyVal = batchVM.getGpxEnabled();
                    if (viewStatePropertyVal != null){
                        viewStatePropertyVal.setValue(fmtGpxChecked);
                    }
                }
            }
        }
    };

    // other
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 16-slot array, using sViewIndices for the
     * untagged views, and the private constructor unpacks it.
     */
    public BatchFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewIndices));
    }

    private BatchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must match the layout and sViewIndices; a slot holding a different view
        // type fails its cast with a ClassCastException.
        super(bindingComponent, root, 6, (AdView) bindings[12], (AppCompatImageButton) bindings[3],
                (AppCompatImageButton) bindings[10], (AppCompatButton) bindings[6], (MaterialCardView) bindings[8],
                (MaterialCardView) bindings[13], (ProgressBar) bindings[7], (RadioGroup) bindings[15],
                (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[14]);
        // Clearing the tags removes the markers used to find these views, now that their
        // references are stored.
        this.ibtRefSystem.setTag(null);
        this.submitButton.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.rbFmtText = (AppCompatRadioButton)bindings[4];
        this.rbFmtText.setTag(null);
        this.rbFmtGpx = (AppCompatRadioButton)bindings[5];
        this.rbFmtGpx.setTag(null);
        this.progressBar.setTag(null);
        this.txvSourceFile.setTag(null);
        this.txvRefSystem.setTag(null);
        // Storing this binding on the root under the dataBinding id lets code holding only the
        // root view find it again.
        root.setTag(de.eltarix.lib.base.R.id.dataBinding, this);
        //listener
        this.clickListener = new ClickActionListener(this, 1);

        // mark all bindings dirty
        synchronized(this) {
            // 0x80 is the first-pass bit and replaces the -1 the field started with. Because every
            // field mask in executeBindings includes 0x80, the first pass reads all six fields and
            // attaches the listeners.
            this.mDirtyFlags = 0x80L;
        }
        this.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The sourceId is not used. Without a view model the click does nothing.
        LocationState vm = this.viewModel;
        if (vm != null){
            vm.requestRefSystem();
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized(this) {
            // Taking the mask and clearing it under the lock means a change reported while views
            // are being updated sets fresh bits for another pass instead of being lost.
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // These defaults reach a view only when its mask bit is set, and in that case the matching
        // block below assigns the real value first.
        boolean submitEnabled = false;
        boolean fmtTextChecked = false;
        String panelTitle = null;
        String panelInfo = null;
        int contentVisible = 0;
        boolean fmtGpxChecked = false;

        // Bits 0x01 to 0x20 each stand for one observed field, 0x40 for a new view model and 0x80
        // for the first pass. Every field mask below also includes 0xc0, so 0xc1, for example,
        // re-reads busy when it changes, when the view model is replaced, or on the
        // first bind.
        if ((0xffL & flags) != 0L) {
            // from view model properties
            BatchViewState batchState = null;
            // One read of the batch state serves all six blocks; with no view model it stays null
            // and every field resolves to false or null.
            LocationState vm = this.viewModel;
            if (vm != null){
                batchState = vm.getBatchModel();
            }

            if ((0xc1L & flags) != 0L) {
                LiveDataField<Boolean> viewStatePropertyVal = null;
                if (batchState != null){
                    viewStatePropertyVal = batchState.getBusy();
                }
                // Slot 0 matches case 0 of onFieldChange, which sets bit 0x1. Re-registering on
                // each pass moves the observer to the current field after the view model changes.
                this.updateLiveDataRegistration(0, viewStatePropertyVal);
                // safeUnbox turns a null Boolean into false, so a missing busy field hides the
                // progress bar.
                boolean busy = safeUnbox(viewStatePropertyVal != null? viewStatePropertyVal.getValue() : null);
                if ((flags & 0xc1L) != 0L){
                    if (busy) { flags |= 0x200; } else { flags |= 0x100; }
                }
                // Example: busy becomes true, onFieldChange sets 0x1, and mask 0xc1 matches, so
                // the progress bar becomes VISIBLE. The other blocks skip because their masks
                // share no bit with 0x1.
                contentVisible = busy ? View.VISIBLE : View.GONE;
            }

            if ((0xc2L & flags) != 0L) {
                LiveDataField<Boolean> viewStatePropertyVal = null;
                if (batchState != null){
                    viewStatePropertyVal = batchState.getGpxEnabled();
                }
                // Each slot n is reported by onFieldChange case n as bit 1 << n; for example, slot
                // 4 sets 0x10, which the mask 0xd0 for the reference-system text catches.
                this.updateLiveDataRegistration(1, viewStatePropertyVal);
                fmtGpxChecked = safeUnbox(viewStatePropertyVal != null? viewStatePropertyVal.getValue() : null);
            }

            if ((0xc4L & flags) != 0L) {
                LiveDataField<Boolean> viewStatePropertyVal = null;
                if (batchState != null){
                    viewStatePropertyVal = batchState.getFileSelected();
                }
                this.updateLiveDataRegistration(2, viewStatePropertyVal);
                submitEnabled = safeUnbox(viewStatePropertyVal != null? viewStatePropertyVal.getValue() : null);
            }

            if ((flags & 0xc8L) != 0L) {
                LiveDataField<Boolean> viewStatePropertyVal = null;
                if (batchState != null){
                    viewStatePropertyVal = batchState.getTextEnabled();
                }

                this.updateLiveDataRegistration(3, viewStatePropertyVal);
                fmtTextChecked = safeUnbox(viewStatePropertyVal != null? viewStatePropertyVal.getValue() : null);
            }

            if ((flags & 0xd0L) != 0L) {
                LiveTextInfo viewStatePropertyVal = null;
                if (batchState != null){
                    viewStatePropertyVal = batchState.getSystemInfo();
                }

                this.updateLiveDataRegistration(4, viewStatePropertyVal);
                panelInfo = viewStatePropertyVal != null? viewStatePropertyVal.getValue() : null;
            }

            if ((0xe0L & flags) != 0L) {
                LiveTextInfo viewStatePropertyVal = null;
                if (batchState != null){
                    viewStatePropertyVal = batchState.getSourceInfo();
                }

                this.updateLiveDataRegistration(5, viewStatePropertyVal);
                panelTitle = viewStatePropertyVal != null? viewStatePropertyVal.getValue() : null;
            }
        }

        // Only the constructor and invalidateAll set 0x80, so listeners are attached once; after a
        // new view model they still work because they read viewModel when an event arrives.
        if ((0x80L & flags) != 0L) {
            // set listeners
            this.ibtRefSystem.setOnClickListener(this.clickListener);
            CompoundButtonBindingAdapter.setListeners(this.rbFmtText, null, this.fmtTextCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.rbFmtGpx, null, this.fmtGpxCheckedListener);
        }

        if ((flags & 0xc4L) != 0L) {
            this.submitButton.setEnabled(submitEnabled);
        }

        if ((flags & 0xc8L) != 0L) {
            // The adapter changes the button only when the state differs, so the value
            // fmtTextCheckedListener writes back does not start another change event.
            CompoundButtonBindingAdapter.setChecked(this.rbFmtText, fmtTextChecked);
        }

        if ((flags & 0xc2L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.rbFmtGpx, fmtGpxChecked);
        }

        if ((flags & 0xc1L) != 0L) {
            this.progressBar.setVisibility(contentVisible);
        }

        if ((flags & 0xe0L) != 0L) {
            TextViewBindingAdapter.setText(this.txvSourceFile, panelTitle);
        }

        if ((flags & 0xd0L) != 0L) {
            TextViewBindingAdapter.setText(this.txvRefSystem, panelInfo);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing drops pending bits but loses nothing, since 0x80 is in
            // every mask and rebinds everything, listeners included.
            this.mDirtyFlags = 0x80L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the mask, and again
            // after any field change, new view model or invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;

        // The case number is the registration slot used in executeBindings; for example, case 3,
        // textEnabled, sets 0x8. Only fieldId 0, a change of the whole value, marks the field
        // dirty, and the true result reports that a rebind is needed.
        switch(localFieldId) {
            case 0:
                LiveDataField<Boolean> viewStateProp = (LiveDataField<Boolean>)object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 0x1L;
                    }
                    result = true;
                }
                break;

            case 1:
                viewStateProp = (LiveDataField<Boolean>)object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 0x2L;
                    }
                    result = true;
                }
                break;

            case 2:
                viewStateProp = (LiveDataField<Boolean>)object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 0x4L;
                    }
                    result = true;
                }
                break;

            case 3:
                LiveDataField<Boolean> viewStateProp2 = (LiveDataField<Boolean>)object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 0x8L;
                    }
                    result = true;
                }
                break;

            case 4:
                LiveTextInfo viewStateProp3 = (LiveTextInfo)object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 0x10L;
                    }
                    result = true;
                }
                break;

            case 5:
                viewStateProp3 = (LiveTextInfo)object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 0x20L;
                    }
                    result = true;
                }
                break;
        }

        return result;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean result = true;
        // Variable id 1 is the view model. Any other id returns false, and a value that is not a
        // LocationState throws ClassCastException.
        if (1 == variableId) {
            this.setViewModel((LocationState) value);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void setViewModel(LocationState viewModel) {
        // Bit 0x40 is in every field mask, so the next pass re-reads and re-registers all six
        // fields of the new model, while the first-pass listeners stay attached.
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

}
