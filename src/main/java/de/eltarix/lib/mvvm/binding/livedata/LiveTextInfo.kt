/*
 * String field with two extra text properties that notify no observers.
 */
package de.eltarix.lib.mvvm.binding.livedata

class LiveTextInfo : LiveDataField<String>() {
    var extraText : String = ""
    var formatValue : String = ""
}
