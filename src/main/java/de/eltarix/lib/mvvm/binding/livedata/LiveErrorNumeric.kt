/*
 * Holds a number as text and rejects values that toFloat cannot parse or, unless signed is
 * enabled, negative ones, placing the message in errorInfo. getNumericValue and setNumericValue
 * convert between Float and text, and the text from setNumericValue goes through the same checks.
 */
package de.eltarix.lib.mvvm.binding.livedata

import de.eltarix.lib.tracelog.Logger
import java.util.Locale

open class LiveErrorNumeric
    : LiveErrorField<String>("")
{
    private var m_Precision: Int = 0
    private var m_Signed: Boolean = false
    private var m_ErrorSigned: String? = null

    fun getNumericValue() : Float? {
        try {
            return value?.ifBlank { null }?.toFloat()
        }
        catch (exc: NumberFormatException) {
            // invalid number format -> convert to null
            Logger.ex(exc)
            return null
        }
    }

    fun setNumericValue(newValue : Float) {
        // Locale.US writes a dot separator that toFloat accepts; with precision 2, 3.14159 becomes
        // "3.14".
        setValue(String.format(Locale.US, "%.${m_Precision}f", newValue))
    }

    fun setPrecision(decCount: Int) {
        m_Precision = if (decCount <= 0) 0 else decCount
    }

    fun setSigned(isSigned: Boolean, errorSigned: String?) {
        m_Signed = isSigned
        m_ErrorSigned = errorSigned
    }

    override fun preCheckErrors(newValue: String) : Boolean {
        if (super.preCheckErrors(newValue))
        {
            try {
                val valFloat = newValue.toFloat()
                if (!m_Signed && valFloat < 0) {
                    // Without an errorSigned text the value is still rejected, but errorInfo stays
                    // clear.
                    if (m_ErrorSigned != null) {
                        errorInfo.set(m_ErrorSigned)
                    }
                    return false
                }
            }
            catch (exc: NumberFormatException) {
                errorInfo.set(exc.toString())
                Logger.ex(exc)
                return false
            }
            return true
        }
        return false
    }

}
