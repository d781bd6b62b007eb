/*
 * Pairs an Int key with any non-null value; toString returns only the value's text, so displays of
 * this pair show just the value.
 */
package de.eltarix.lib.utils.data

//-------------------------------------------------------------------------------------------------
data class Int2Any (
    var key: Int,
    var value: Any
)
{
    //---------------------------------------------------------------------------------------------
    override fun toString(): String
    {
        return value.toString()
    }
}
//-------------------------------------------------------------------------------------------------
