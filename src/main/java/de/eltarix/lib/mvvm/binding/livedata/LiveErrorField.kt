package de.eltarix.lib.mvvm.binding.livedata

import androidx.databinding.ObservableField

/**
 * LiveDataField with error handling.
 *
 * Error messages are available in an [ObservableField] within [errorInfo],
 *  so the UI can detailed display any error text when the value is untrue.
 * The value of a LiveErrorField won't be set unless the value passes the error check.
 * There is a default error check provided to allow "Required" values via [setRequired(errorText).
 * Additional error checks can be implemented by overriding the specialized method preCheckErrors.
 * Use the method [isValid] to check for validity = value is set and no error.
 * Any redundant error checks can be triggered manually by calling [checkErrors]
 *
 */
open class LiveErrorField<T>(private val m_EmptyValue: T): LiveDataField<T>() {

    /**
     * Observable field containing error information from the last set [value].
     * Gets updated with a value !null on error, otherwise clears itself and the value will be set!
     */
    class ErrorInfo : ObservableField<String>()
    {
        /**
         * Null or blank text counts as no error.
         */
        fun hasError() : Boolean = get()?.isNotBlank() == true

        fun clearError()
        {
            super.set(null)
        }

        override fun set(errorMessage: String?)
        {
            // Trimmed; blank text is stored as null, so hasError stays false.
            super.set(errorMessage?.trim()?.ifBlank { null })
        }
    }

    val errorInfo = ErrorInfo()

    private var m_ErrorRequired: String? = null

    /** update the required-constraint by the current error message
     * @param errorText the error message for "field required" errors
     */
    fun setRequired(errorText: String) {
        // A blank errorText turns the required check off.
        m_ErrorRequired = errorText.trim().ifBlank { null }
    }

    /**
     * Sets the value.
     * If there are active observers, the value will be dispatched to them.
     */
    override fun setValue(newValue: T?) {
        // A rejected value is not stored; the previous value stays and errorInfo holds the
        // message.
        if (preCheckErrors(newValue as T)) {
            super.setValue(newValue)
        }
    }

    /**
     * The value is valid if it is set and there are no errors within error info.
     * @see isUnset
     * @see checkErrors
     */
    open fun isValid() : Boolean {
        return !isUnset() && !errorInfo.hasError()
    }

    /**
     * Checks all required values againsst the given [newValue].
     * If performed afterwards successfully [errorInfo] contains no errors and the [value] is set.
     * @see setRequired : every [newValue] must pass the required check.
     * @see preCheckErrors : extend this function by additional requirements.
     * @return true if the newValue passes all required errorchecks.
     */
    open fun preCheckErrors(newValue: T) : Boolean {
        // Clears first, so a message from an earlier rejected value does not linger.
        errorInfo.clearError()
        return checkRequired(newValue)
    }

    /**
     * Clear the value.
     * If there are active observers, the value will be dispatched to them.
     */
    fun clear() {
        if (!isUnset()) {
            // Goes straight to LiveDataField.setValue, so the empty value is stored even for a
            // required field; checkErrors then sets its required message.
            super.setValue(m_EmptyValue)
            checkErrors()
        }
    }

    /**
     * Checks the current value against all required criteria
     */
    fun checkErrors() : Boolean {
        return checkRequired()
    }

    /**
     * With newValue null the current value is checked. Example: empty value "" and v "  " trims to
     * "", so the required message is set.
     */
    private fun checkRequired(newValue: T? = null) : Boolean {
        if (m_ErrorRequired != null) {
            errorInfo.clearError()
            val v = newValue ?: value
            @Suppress("SENSELESS_COMPARISON")
            if (m_EmptyValue == v || (v is String && m_EmptyValue == v.trim())) {
                errorInfo.set(m_ErrorRequired)
                return false
            }
        }
        // Without a required text every value passes and errorInfo is left untouched.
        return true
    }
}
