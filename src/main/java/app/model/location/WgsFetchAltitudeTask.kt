package app.model.location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WgsFetchAltitudeTask(private val model: CoordinateViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            // This starts on the main dispatcher, as the other tasks do.
            FetchHeightCoroutine(model).invoke()
        }
    }
}
