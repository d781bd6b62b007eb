package app.model.location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** CoroutineScope call to process the height detection based on an asynchronous http(s) call.*/
suspend fun CoordinateViewModel.fetchHeight() {

    val coordVal = this.m_wgs84
    if (coordVal != null) {
        busy.value = true
        // The request runs on the IO dispatcher. Without a coordinate, nothing is fetched and the
        // loading flag is not touched.
        val fetched = withContext(Dispatchers.IO) {
            transformModel.mapsApi?.getHeight(coordVal)
        }
        busy.value = false

        // Only an explicit true counts. False, or null when no Maps API is available, leaves
        // heightFetched unchanged.
        if (true == fetched) {
            heightFetched = true
            transformPosition()
        }
    }
}
