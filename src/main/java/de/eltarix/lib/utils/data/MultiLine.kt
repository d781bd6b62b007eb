/*
 * Holds two lines of text, where line1 may carry both lines joined by a delimiter. equals and
 * hashCode look at the lines, and toString returns only line1.
 */
package de.eltarix.lib.utils.data

//-------------------------------------------------------------------------------------------------
data class MultiLine(var line1: String, var line2: String = "", private val delimiter: String = "#")
{
    //---------------------------------------------------------------------------------------------
    init
    {
        if (line1.contains(delimiter))
        {
            // The split always overrides any line2 passed in: "Title # Sub" gives "Title" and
            // "Sub", "A#B#C" drops "C", and "A#" sets line2 to "".
            val lines = line1.split(delimiter)
            val count = lines.count()
            if (count > 0)
            {
                this.line1 = lines[0].trim()
            }
            if (count > 1)
            {
                this.line2 = lines[1].trim()
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    override fun equals(other: Any?): Boolean
    {
        // A String equals a MultiLine when it matches line1, but the String's own equals never
        // matches back. hashCode uses only line1, so both cases stay consistent with it.
        return if (other !is MultiLine)
        {
            // If the other object is no MultiLine object but a String,
            // we just compare the first lines.
            other is String && this.line1 == other
        }
        else
        {
            this.line1 == other.line1 && this.line2 == other.line2
        }
    }

    //---------------------------------------------------------------------------------------------
    override fun hashCode(): Int
    {
        return line1.hashCode()
    }

    //---------------------------------------------------------------------------------------------
    override fun toString(): String
    {
        // Only the first line is used here.
        return line1
    }
}
//-------------------------------------------------------------------------------------------------
