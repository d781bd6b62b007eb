/*
 * Looks up an address for the model's WGS84 position on the IO dispatcher, shows it in
 * addressField and saves it in the settings record. It runs on the main thread, sets busyFlag
 * around the call, and returns early if no coordinate exists.
 */
package app.model.location

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchAddressTask(private val model: LocalTransformModel) {
    // Starts the task in the model's scope (called by the page binding).
    fun start() = model.viewModelScope.launch { invoke() }
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            val pos = model.coordWGS84 ?: return@withContext
            val addrResult = model.busyFlag.let {
                it.value = true
                val result = withContext(Dispatchers.IO) {
                    model.transformModel.mapsApi?.getAddress(pos)
                }
                it.value = false
                result
            }
            // A null result is handled like an invalid one; a valid result without an address
            // shows the placeholder but stores an empty string.
            if (addrResult != null && addrResult.isValid) {
                addrResult.address.let {
                    model.addressField.value = it ?: model.placeholder
                    model.getRecord()?.searchLocalAddr = it ?: ""
                }
            } else {
                model.addressField.value = model.addressField.extraText
            }
        }
    }
}
