/*
 * An ArrayList of Int2Any with linear lookups. getItemByIndex returns null instead of throwing
 * when out of range. getKeyByValue and getValueByKey return the first match, compared by equals,
 * or null, so a duplicate key or value hides every later entry with it.
 */
package de.eltarix.lib.utils.data

//-------------------------------------------------------------------------------------------------
class Int2AnyList : ArrayList<Int2Any>()
{

    //---------------------------------------------------------------------------------------------
    fun getItemByIndex(index: Int): Int2Any? {
        return if (index >= 0 && index < size) get(index) else null
    }

    //---------------------------------------------------------------------------------------------
    fun getKeyByValue(value: Any): Int? {
        return this.find {
            it.value == value
        }?.key
    }

    //---------------------------------------------------------------------------------------------
    fun getValueByKey(key: Int): Any? {
        return this.find {
            it.key == key
        }?.value
    }

    //---------------------------------------------------------------------------------------------
    override fun removeAt(index: Int): Int2Any {
        return super.removeAt(index)
    }
}
//-------------------------------------------------------------------------------------------------
