package app.model.location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class creates a suspend function to start fetching the address data.
 *
 * @property    model  The location page model with fetched coordinate data.
 */
class AddressSaveCoroutine(private val model: LocationViewModel) {

    suspend fun run()  {
        // Starts on Main so the continuation sets the fields on the main thread; it moves the
        // lookup to IO itself.
        withContext(Dispatchers.Main)  {
            SearchAddressAsyncContinuation(model).run()
        }
    }
}
