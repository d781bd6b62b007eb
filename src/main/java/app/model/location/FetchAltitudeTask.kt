/*
 * Fetches a height for the model's current WGS84 position on the IO dispatcher and, if that
 * succeeds, copies the position's altitude into the model and refreshes the fields. It runs on the
 * main thread, sets busyFlag around the call, and returns early when updateFields has produced no
 * coordinate.
 */
package app.model.location

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FetchAltitudeTask(private val model: LocalTransformModel) {
    // Starts the task in the model's scope (called by the page binding).
    fun start() = model.viewModelScope.launch { invoke() }
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            val pos = model.coordWGS84 ?: return@withContext
            val success = model.busyFlag.let {
                it.value = true
                val result = withContext(Dispatchers.IO) {
                    model.transformModel.mapsApi?.getHeight(pos)
                }
                it.value = false
                result
            }
            // A null result, as when mapsApi is null, counts as failure and leaves the model
            // unchanged.
            if (success == true) {
                model.altitudeFixed = true
                model.getRecord()?.searchLocalAltValid = true
                model.altitude = pos.altitude
                model.updateFields()
            }
        }
    }
}
