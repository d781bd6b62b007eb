/*
 * Keeps a date both as text in the field value and as a SimpleDate in dateValue, converting
 * between them with dateFormat so the two stay in step.
 */
package de.eltarix.lib.mvvm.binding.livedata

import de.eltarix.lib.utils.time.SimpleDate

class LiveErrorDate
    : LiveErrorField<String>("")
{
    var dateFormat = SimpleDate.Format.YMD
    var dateValue = SimpleDate()

    override fun setValue(value: String?) {
        dateValue.parse(value ?: "", dateFormat)
        super.setValue(value)
    }

    override fun postValue(value: String) {
        super.postValue(value)
        dateValue.parse(value, dateFormat)
    }
    
    // Copies the date in, then sends its text through the inherited required check without parsing
    // it again.
    fun setDate(date: SimpleDate) {
        dateValue.set(date)
        super.setValue(dateValue.asText(dateFormat))
    }

    fun setToday() {
        dateValue.today()
        super.setValue(dateValue.asText(dateFormat))
    }
}
