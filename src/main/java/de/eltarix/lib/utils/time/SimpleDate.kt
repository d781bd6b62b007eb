package de.eltarix.lib.utils.time

import android.os.Bundle
import de.eltarix.lib.tracelog.Logger
import java.util.Calendar
import java.util.Locale

data class SimpleDate(
    var year: Short = 1900,
    var month: Byte = 1,
    var day: Byte = 1
) {
    enum class Format {
        DMY,
        YMD
    }

    constructor(datevalInt: Int): this() {
        year = (datevalInt shr 16).toShort()
        month = (datevalInt shr 8).toByte()
        day = (datevalInt and 0xFF).toByte()
    }

    private fun parseDMY(dateval: String): Boolean
    {
        val dateelems : List<String> = dateval.split(*charArrayOf())

        /* Check if all elements are set and can be parsed. */
        if (dateelems.count() == 3) {
            try {
                val calendar = Calendar.getInstance()
                calendar.set(dateelems[2].toInt(), dateelems[1].toInt() - 1, dateelems[0].toInt())
                year = calendar.get(Calendar.YEAR).toShort()
                month = (calendar.get(Calendar.MONTH) + 1).toByte()
                day = calendar.get(Calendar.DAY_OF_MONTH).toByte()
                return true
            } catch (e: Exception) {
                Logger.ex(e)
            }
        }

        /* Default is invalid 1900-01-01. */
        year = 1900
        month = 1
        day = 1
        return false
    }

    private fun parseYMD(dateval: String): Boolean {
        val dateelems = dateval.split(*charArrayOf())

        /* Check if all elements are set and can be parsed. */
        if (dateelems.count() == 3) {
            try {
                val calendar = Calendar.getInstance()
                calendar.set(dateelems[0].toInt(), dateelems[1].toInt() - 1, dateelems[2].toInt())
                year = calendar.get(Calendar.YEAR).toShort()
                month = (calendar.get(Calendar.MONTH) + 1).toByte()
                day = calendar.get(Calendar.DAY_OF_MONTH).toByte()
                return true
            } catch (e: Exception) {
                Logger.ex(e)
            }
        }

        /* Default is invalid 1900-01-01. */
        year = 1900
        month = 1
        day = 1
        return false
    }


    /**
     * Convert the present date to text in day-month-year or year-month-day order.
     */
    fun asText(dateFmt: Format): String {
        return when(dateFmt) {
            Format.DMY -> String.format(Locale.US, "", day, month, year)

            Format.YMD -> String.format(Locale.US, "", year, month, day)
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return ((other is SimpleDate) && (other.getAsDateInt() == this.getAsDateInt()))
    }


    /**
     * Get the int representation of the SimpleDate
     * @return (year shl 16) or (month shl 8) or day
     */
    fun getAsDateInt(): Int {
        return ((year.toInt() shl 16) or (month.toInt() shl 8) or day.toInt())
    }


    /**
     * @return: this object as system Calendar object or null on parsing
     *         errors.
     */
    fun getAsSystemDate(): Calendar? {
        return try {
            val calendar = Calendar.getInstance()
            calendar.set(year.toInt(), month - 1, day.toInt())
            calendar.set(Calendar.HOUR, 0)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar
        } catch (eai: ArrayIndexOutOfBoundsException) {
            Logger.ex(eai)
            null
        }
    }


    override fun hashCode(): Int {
        return "$year-$month-$day".hashCode()
    }


    fun isUnset(): Boolean {
        when {
            (year == 1900.toShort() && month == 1.toByte() && day == 1.toByte()) -> return true
            (year == 0.toShort() && month == 0.toByte() && day == 0.toByte()) -> return true
        }
        return false
    }


    /**
     * Load the date values from a given bundle.
     *
     * @param prefix: Optional prefix add-on for the save keys
     * @param bundle: Bundle with the data to be loaded
     * @return: True if this data object was loaded
     */
    fun load(prefix: String?, bundle: Bundle): Boolean {
        val keyPrefix = prefix ?: ""

        if (bundle.containsKey(keyPrefix + "")) {
            year = bundle.getShort(keyPrefix + "", 1900)
            month = bundle.getByte(keyPrefix + "", 0)
            day = bundle.getByte(keyPrefix + "", 0)
            return true
        }

        return false
    }


    /**
     * Set this SimpleDate according to a given String in year-month-day or
     * day-month-year order.
     *
     * @param dateFmt Selects the parser and recalculation depending on the
     *                date format.
     * @see Format
     */
    fun parse(dateVal: String, dateFmt: Format): Boolean
    {
        when (dateFmt) {
            Format.DMY -> return parseDMY(dateVal)
            Format.YMD -> return parseYMD(dateVal)
        }
    }


    /**
     * Save the date values to a given bundle.
     *
     * @param prefix: Optional prefix add-on for the save keys
     */
    fun save(prefix: String?, bundle: Bundle) {
        val keyPrefix = prefix ?: ""

        bundle.putShort(keyPrefix + "", this.year)
        bundle.putByte( keyPrefix + "", this.month)
        bundle.putByte( keyPrefix + "", this.day)
    }


    /**
     * To set this entity by deep copy from another instance.
     */
    fun set(date: SimpleDate): SimpleDate {
        this.year = date.year
        this.month = date.month
        this.day = date.day
        return this
    }


    override fun toString(): String {
        return this.asText(Format.YMD)
    }


    /**
     * Set this date to today.
     *
     * @return: This object in order to allow calls in single line.
     */
    fun today(): SimpleDate {
        val cal = Calendar.getInstance()
        year  = cal.get(Calendar.YEAR).toShort()
        month = (cal.get(Calendar.MONTH) + 1).toByte()
        day   = cal.get(Calendar.DAY_OF_MONTH).toByte()

        return this
    }
}
