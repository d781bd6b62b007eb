package app.model.location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class is used to run the continuation within a suspend function.
 *
 * The address is used to call the maps API within a worker on a
 * thread provided by a Dispatcher.
 *
 * @property    model  The location page model with fetched coordinate data.
 */
class SearchAddressAsyncContinuation(private val model: LocationViewModel) {

    /*******************************************************************************
     *   Suspend function to fetch address data
     *******************************************************************************/

    suspend fun run()  {
        // Start to work.
        model.busy.value = true  // show wait
        // A null searchText is searched as an empty string.
        val address = model.searchText.value ?: ""

        // Work is done here.
        val result = withContext(Dispatchers.IO)  {
            // Communicate with the maps API on a dedicated thread.
            val mapsApi = model.transformModel.mapsApi
            // Null when there is no maps API, which is handled like an invalid result.
            mapsApi?.getLocation(address)
        }
        model.busy.value = false  // stop wait

        // After work has been finished, we get here.
        if (result != null  &&  result.isValid)  {
            // A null address shows the placeholder on the page, but is saved below as an empty
            // string.
            model.addressInfo.value = result.address ?: model.m_emptyCartesianValue
            model.position  = result.location
            model.updateAngles()
            // Saved only after the position and angles are updated; searchAddrValue keeps the
            // query text that was sent.
            model.getSettings()?.run {
                this.searchAddrValue    = address
                this.searchAddrResult   = result.address ?: ""
                this.searchAddrLocation = model.position
            }
        }
    }
}
