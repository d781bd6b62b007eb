package de.eltarix.lib.utils.rapi

data class RApiError(
    val errorCode: Int = EC_Ok,
    val errorText: String = ""
) {
    val hasError: Boolean
        get() { return errorCode != EC_Ok }

    companion object DbErrorCodes {
        /**
         * Code for no error
         */
        const val EC_Ok = 0
        /**
         *  Code for an internal error
          */
        const val EC_Internal = 100
        /**
         *  Code for a database related error
         */
        const val EC_Database = 101

        /**
         *  Error code for missing database item / item not found.
         */
        const val EC_ItemNotFound = 102

        /**
         *  Tried to create an existing item again
         */
        const val EC_ItemExists = 103

        /**
         * The bearer is not existing or expired
         */
        const val EC_BearerExpired = 106
        /**
         * The bearer is rejected by log-off or forced token refresh
         */
        const val EC_BearerInvalid = 107
        /**
         * The bearer is not the one assigned to the device
         */
        const val EC_DeviceInvalid = 108

        /**
         *  Error on querying data that must be given on create operations
         */
        const val EC_FieldRequired = 111

        /**
         * Error on creation/update of entities when attributes have some unique
         * constraint that is violated
         */
        const val EC_FieldUnique = 112

        /**
         * The access rights of the logged-on userid is not sufficient for this operation
         */
        const val EC_InvalidRights = 117

        /**
         * The given data is inconsistent / invalid
         */
        const val EC_InvalidData = 118

        /**
         * An update or delete caused a foreign key constraint violation
         */
        const val EC_ForeignKey = 119

        /**
         * The eMail address used for registration is not valid.
         */
        const val EC_EMailValidate = 120

        // app specific
        const val EC_AppSpecific = 1000
        /**
         * Application-internal/regarding errors: Invalid parameters passed
         */
        const val EC_AppInvParam = EC_AppSpecific + 0

        // other error codes
        /**
         * Error code for general file upload errors. One of the other codes
         * should have been used instead.
         */
        const val EC_UploadRange = 113
        const val EC_UploadTarget = 116
        /**
         * Error code for errors during upload chunk assembling
         */
        const val EC_UploadFTemp = 114
        /**
         * Error code for errors during upload chunk re-assembling
         */
        const val EC_UploadFStat = 115
    }
}
