package app.model.location

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Call to process the address search based on an asynchronous http(s) call.*/
suspend fun CoordinateViewModel.searchAddress() {

    // The main dispatcher makes the loading flag and address field updates happen on the main
    // thread.
    withContext(Dispatchers.Main) {
        searchAddressAsync()
    }
}

/** Starts the address search in the model's scope (called by the page binding).*/
fun CoordinateViewModel.startSearchAddress() = viewModelScope.launch { searchAddress() }
