package de.eltarix.lib.mvvm.binding.livedata

import androidx.lifecycle.MutableLiveData

/**
 * LiveDataField which:
 * - provides an onChange trigger for MVVM binding classes
 *
 */
open class LiveDataField<T>: MutableLiveData<T>() {

    /**
     * Interface for an optional onChange trigger
     */
    interface IFieldChanged {
        fun onFieldChanged(fieldId: Int)
    }

    /**
     * One recipient per field; registering again replaces it, and passing null stops the
     * callbacks.
     */
    private var m_OnChanged: IFieldChanged? = null
    /**
     * Passed back unchanged to onFieldChanged; stays -1 when no id is given.
     */
    private var m_FieldId = -1


    /**
     * When the value has changed an optional callback IFieldChanged is triggered.
     * Used to support special MVVM binding classes.
     */
    fun registerOnChanged(recipient: IFieldChanged?, fieldId: Int = -1) {
        m_OnChanged = recipient
        m_FieldId = fieldId
    }

    /**
     * The value is unset while it is null.
     */
    open fun isUnset(): Boolean {
        return value == null
    }

    /**
     * Posts a task to the main thread to set the given value. If you called this method multiple
     * times before the main thread executed a posted task, only the last value would be dispatched.
     */
    override fun postValue(newValue: T) {
        // Compares with the stored value, not a still-pending post. The callback runs at once on
        // the calling thread, while value still holds the old content.
        if (newValue != value) {
            super.postValue(newValue)
            m_OnChanged?.onFieldChanged(m_FieldId)
        }
    }

    /**
     * Posts a task to the main thread to set the given value.
     * Notification would occur independent on any value change.
     */
    fun postValueForce(newValue: T) {
        // Notifies even when newValue equals the current value.
        super.postValue(newValue)
        m_OnChanged?.onFieldChanged(m_FieldId)
    }

    /**
     * Sets the value.
     * If there are active observers, the value will be dispatched to them.
     */
    override fun setValue(newValue: T?) {
        // An equal value (by equals) is dropped: no observer dispatch and no callback.
        if (newValue != value) {
            super.setValue(newValue)
            m_OnChanged?.onFieldChanged(m_FieldId)
        }
    }

}
