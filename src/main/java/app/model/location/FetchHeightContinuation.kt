package app.model.location

import de.eltarix.lib.core.coord.CoordWGS84
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class is used to run the continuation within a suspend function.
 *
 * The WGS84 coordinate is used to call the maps API within a worker on a
 * thread provided by a Dispatcher.
 *
 * @property    model  The location page model with fetched coordinate data.
 */
class FetchHeightContinuation(private val model: LocationViewModel) {

    /*******************************************************************************
     *   Suspend function to fetch a height
     *******************************************************************************/

    suspend fun run()  {
        // Start to work.
        val position = model.position  ?: return
        // Reached only with a position; busy is true while the height query runs.
        model.busy.value = true  // show wait

        // Work is done here.
        val result = withContext(Dispatchers.IO)  {
            // Communicate on a dedicated thread.
            HeightWorker(model, position).run()
        }
        // Set back on the main thread after the IO block has returned.
        model.busy.value = false  // stop wait

        // After work has been finished, we get here.
        if (result == true)  {
            // A null result, as with no maps API, is treated like false: fix, angles and saved
            // location stay unchanged.
            model.heightFetched = true
            model.updateAngles()
            model.getSettings()?.searchAddrLocation = model.position
        }
    }

    /*******************************************************************************
     *   The worker class which is called outside the main thread
     *******************************************************************************/

    // The worker class that works in a separated coroutine. It queries the height.
    class HeightWorker(private val model: LocationViewModel, private val wgs: CoordWGS84) {
        // To be called within a coroutine.
        fun run(): Boolean?  {
            // Runs on an IO thread; gives null when the transform model has no maps API.
            val mapsApi = model.transformModel.mapsApi
            return mapsApi?.getHeight(wgs)
        }
    }
}
