package app.model.location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAltitudeTask(private val model: LocalTransformModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            // Without a WGS84 position nothing is fetched and the busy flag is left untouched.
            val pos = model.coordWGS84 ?: return@withContext
            val success = model.busyFlag.let {
                it.value = true
                val result = withContext(Dispatchers.IO) {
                    model.transformModel.mapsApi()?.getHeight(pos)
                }
                it.value = false
                result
            }
            // The result is null when no maps API is available, so only an explicit true marks the
            // altitude as fixed.
            if (success == true) {
                model.altitudeFixed = true
                model.getRecord()?.altitudeFixed = true
                model.altitude = pos.altitude
                model.updateFields()
            }
        }
    }
}
