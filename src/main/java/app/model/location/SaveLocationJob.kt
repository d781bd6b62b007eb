package app.model.location

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This class creates a suspend function to start fetching the height.
 *
 * @property    model  The location page model with fetched coordinate data.
 */
class SaveLocationJob(private val model: LocationViewModel) {

    // Starts the job in the model's scope (called by the page binding).
    fun start() = model.viewModelScope.launch { run() }

    suspend fun run()  {
        // Starts on Main so the continuation sets the fields on the main thread; it moves the
        // network part to IO itself.
        withContext(Dispatchers.Main)  {
            FetchHeightContinuation(model).run()
        }
    }
}
