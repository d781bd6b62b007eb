package app.model.location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A coroutine to retrieve the address for a WGS84 coordinate by using the Maps API.*/
suspend fun CoordinateViewModel.searchAddressAsync() {
    val coordVal = this.m_wgs84
    if (coordVal != null) {
        busy.value = true
        val result = withContext(Dispatchers.IO) {
            transformModel.mapsApi?.getAddress(coordVal)
        }
        busy.value = false

        // A null result (no Maps API) or an invalid one restores the field's extra text.
        if ((null != result) && (true == result.isValid)) {
            addressText.setValue(result.address ?: m_dashText)
            // A valid result without an address shows the dash text, but the state stores an
            // empty string.
            transformModel.settings?.searchWgs84Addr = result.address ?: ""
        } else {
            addressText.setValue(addressText.extraText)
        }
    }
}
