package de.eltarix.lib.mvvm.model

import de.eltarix.lib.mvvm.binding.livedata.LiveDataField
import de.eltarix.lib.utils.rapi.RApiError

/**
 * RApiViewModel
 *  with support for RemoteAPi information LiveDataFields
 */
abstract class RApiViewModel : BaseViewModel() {
    val rapiErrorInfo = LiveDataField<String>()
    val rapiErrorCode = LiveDataField<Int>()
    val rapiOngoing = LiveDataField<Boolean>()

    /**
     *  RApi-Callback function which sets to given errorcode & error text
     */
    fun onRApiFinished(errorText: String?, errorCode: Int) {
        // Blank text becomes ""; " x " becomes "x".
        val trimmedMessage = errorText?.ifBlank { null }?.trim() ?: ""
        // postValue lets this be called from a background thread; observers get the values later
        // on the main thread.
        rapiOngoing.postValue(false)
        rapiErrorCode.postValue(errorCode)
        rapiErrorInfo.postValue(trimmedMessage)
    }

    /**
     * Intended to be called before sending a RApi-Request from the model.
     * Resets the last error code to 0, the error text to an empty string and the RApi-Request state to `ongoing`
     */
    fun startRApiCall() {
        // Uses setValue, so call this on the main thread before the request is sent.
        rapiErrorCode.value = RApiError.EC_Ok
        rapiErrorInfo.value = ""
        rapiOngoing.value = true
    }

    /**
     *  RApi-Callback function which sets to given errorcode & error text
     */
    fun onRApiFinished(error:  RApiError?) {
        val trimmedMessage = error?.errorText?.ifBlank { null }?.trim() ?: ""
        rapiOngoing.postValue(false)
        // A null error reports code 0 and empty text, matching the reset in startRApiCall.
        rapiErrorCode.postValue(error?.errorCode ?: RApiError.EC_Ok)
        rapiErrorInfo.postValue(trimmedMessage)
    }
}
