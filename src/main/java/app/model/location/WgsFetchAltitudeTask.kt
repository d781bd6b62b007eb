package app.model.location

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WgsFetchAltitudeTask(private val model: CoordinateViewModel) {
    // Starts the task in the model's scope (called by the page binding).
    fun start() = model.viewModelScope.launch { invoke() }
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            // This starts on the main dispatcher, as the other tasks do.
            model.fetchHeight()
        }
    }
}
