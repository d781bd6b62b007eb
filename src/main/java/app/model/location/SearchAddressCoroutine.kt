package app.model.location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Call to process the address search based on an asynchronous http(s) call.*/
suspend fun CoordinateViewModel.searchAddress() {

    // The main dispatcher makes the loading flag and address field updates happen on the main
    // thread.
    withContext(Dispatchers.Main) {
        searchAddressAsync()
    }
}
