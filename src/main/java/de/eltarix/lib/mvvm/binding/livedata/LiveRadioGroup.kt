package de.eltarix.lib.mvvm.binding.livedata

/**
 * Radiogroup with live-data selection
 *
 */
class LiveRadioGroup: LiveDataField<Int>() {

    /**
     * Names are matched to ids by index.
     */
    private var m_ButtonResIDs: IntArray? = null
    private var m_ButtonNames : Array<String?>? = null

    /**
     * Set the radio buttons resource-ids and optional names
     * @param buttonResIDs the resource-ids of your radio buttons in your radio group.
     * @param buttonNames optional array of names regarding the resource-ids within [buttonResIDs]
     */
    fun addRadioButtons(buttonResIDs: IntArray, buttonNames: Array<String?>?) {
        m_ButtonResIDs = buttonResIDs
        m_ButtonNames = buttonNames
    }

    /**
     * The name of the currently selected radio button.
     * @return if not null the name of the current value.
     */
    fun getValueName() : String? {
        var result: String? = null
        value?.let{ v ->
            val idx = m_ButtonResIDs?.indexOf(v) ?: -1
            // An unknown id gives index -1, and getOrNull then returns null; so does a names array
            // shorter than the ids.
            result = m_ButtonNames?.getOrNull(idx)
        }
        return result
    }

    /**
     * Is the current value a known radio button resource-id?
     */
    fun getValueResId() : Int? {
        // Null when nothing is selected, no ids were added, or the value is not among them.
        value?.let{ v ->
            if (m_ButtonResIDs?.contains(v) == true) {
                return v
            }
        }
        return null
    }
}
