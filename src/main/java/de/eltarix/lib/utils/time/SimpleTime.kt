package de.eltarix.lib.utils.time

import android.os.Bundle
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

data class SimpleTime(
    var hour: Byte = 0,
    var minute: Byte = 0,
    var second: Byte = 0,
    var tenthSec: Byte = 0
) {
    constructor(timeValueInt: Int): this() {
        hour = (timeValueInt shr 24).toByte()
        minute = (timeValueInt shr 16).toByte()
        second = (timeValueInt shr 8).toByte()
        tenthSec = ((min(timeValueInt and 0xFF, 99) / 10).toByte())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return ((other is SimpleTime) && (other.getAsTimeInt() == this.getAsTimeInt()))
    }


    /**
     * Get the int representation of the SimpleTime
     * @return (hour shl 24) or (minute shl 16) or (second shl 8) or the tenths scaled by 10
     */
    fun getAsTimeInt(): Int {
        return (hour.toInt() shl 24) or
               (minute.toInt() shl 16) or
               (second.toInt() shl 8) or
               (min(abs(tenthSec.toInt()) * 10, 99))
    }


    override fun hashCode(): Int {
        return "$hour:$minute:$second.$tenthSec".hashCode()
    }


    /**
     * Load the time values from a given bundle.
     *
     * @param prefix: Optional prefix add-on for the save keys
     * @param bundle: Bundle with the data to be loaded
     * @return: True if this data object was loaded
     */
    fun load(prefix: String?, bundle: Bundle): Boolean
    {
        val keyPrefix = prefix ?: ""

        if (bundle.containsKey(keyPrefix + "")) {
            this.hour = bundle.getByte(keyPrefix + "", 0)
            this.minute = bundle.getByte(keyPrefix + "", 0)
            this.second = bundle.getByte(keyPrefix + "", 0)
            this.tenthSec = bundle.getByte(keyPrefix + "", 0)
            return true;
        }

        return false
    }


    /**
     * Save the time values to a given bundle.
     *
     * @param prefix: Optional prefix add-on for the save keys
     */
    fun save(prefix: String?, bundle: Bundle) {
        val keyPrefix = prefix ?: ""

        bundle.putByte(keyPrefix + "",    this.hour)
        bundle.putByte(keyPrefix + "",  this.minute)
        bundle.putByte(keyPrefix + "",  this.second)
        bundle.putByte(keyPrefix + "",   this.tenthSec)
    }


    override fun toString(): String {
        return String.format(Locale.US, "", hour, minute, second)
    }
}
