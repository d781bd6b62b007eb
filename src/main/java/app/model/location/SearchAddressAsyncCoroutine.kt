package app.model.location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A coroutine to retrieve the address for a WGS84 coordinate by using the Maps API.*/
suspend fun CoordinateViewModel.searchAddressAsync() {
    val coordVal = this.coord
    if (coordVal != null) {
        _loading.value = true
        val result = withContext(Dispatchers.IO) {
            mapsApiProvider.getMapsApi()?.getAddress(coordVal)
        }
        _loading.value = false

        // A null result (no Maps API) or an invalid one restores the field's extra text.
        if ((null != result) && (true == result.isValid())) {
            addressField.setValue(result.getAddress() ?: defaultAddress)
            // A valid result without an address shows defaultAddress, but the state stores an
            // empty string.
            refSysState()?.address = result.getAddress() ?: ""
        } else {
            addressField.setValue(addressField.getExtraText())
        }
    }
}
