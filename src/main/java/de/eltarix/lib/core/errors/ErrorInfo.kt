package de.eltarix.lib.core.errors

/**
 * Both fields are mutable and default to success, so a bare ErrorInfo() means EC_Ok with empty
 * text.
 */
data class ErrorInfo(var errorCode: Long = EC_Ok,
                     var errorText: String = "") {

    val hasError: Boolean
        get() { return errorCode != EC_Ok }

    /**
     * Starts from EC_Error, then both fields are overwritten for each InternalErrors value. A
     * detached object is reported as EC_Param, not EC_Error.
     */
    constructor(internalErr: InternalErrors) : this(EC_Error) {
        when (internalErr) {
            InternalErrors.NotAttachedJNI ->
            {
                errorCode = EC_Param
                errorText = "[JNI] Object is not attached!"
            }
            InternalErrors.ErrorJNI       ->
            {
                errorCode = EC_Error
                errorText = "[JNI] Internal error occurred!"
            }
        }
    }

    enum class InternalErrors
    {
        NotAttachedJNI,
        ErrorJNI
    }

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    companion object Constants
    {
        const val EC_Ok = 0L
        // This literal does not fit in Int, so it is a Long of 3221225473 rather than a negative
        // Int. That keeps it comparable with errorCode.
        const val EC_Error = 0xC0000001
        const val EC_Param = 0xC0000002
        // The TRS codes run consecutively from 0xC1031000 to 0xC1031014. A new code takes the next
        // free value.
        const val EC_TRS_InvProjType = 0xC1031000        // = Invalid input projection type!
        const val EC_TRS_RefsysParam = 0xC1031001        // = Reference system parameter missing!
        const val EC_TRS_CoordScope = 0xC1031002        // = Coordinates out of reference system scope!
        const val EC_TRS_UnknownProj = 0xC1031003        // = Unknown projection!
        const val EC_TRS_EllipsEmpty = 0xC1031004        // = Ellipsoid parameter list is empty!
        const val EC_TRS_RefsysEmpty = 0xC1031005        // = Reference system parameter list is empty!
        const val EC_TRS_ParamEmpty = 0xC1031006        // = Transformation parameter list is empty!
        const val EC_TRS_RefsysDupl = 0xC1031007        // = Reference system already loaded!
        const val EC_TRS_EllipsDupl = 0xC1031008        // = Ellipsoid already loaded!
        const val EC_TRS_ShiftDupl = 0xC1031009        // = Shift transformation settings already defined!
        const val EC_TRS_ParamDupl = 0xC103100A        // = Transformation parameters already defined!
        const val EC_TRS_InvRefsys = 0xC103100B        // = Invalid reference system object linked!
        const val EC_TRS_InvEllips = 0xC103100C        // = Invalid ellipsoid object linked!
        const val EC_TRS_InvShift = 0xC103100D        // = Invalid origin of shift transformation!
        const val EC_TRS_InvProj = 0xC103100E        // = Invalid projection type!
        const val EC_TRS_InvParam = 0xC103100F        // = Invalid coordinate transformation parameters!
        const val EC_TRS_BadGpsQual = 0xC1031010        // = Bad GPS quality for RTCM data detected!
        const val EC_TRS_RtcmFixInv = 0xC1031011        // = RTCM fixpoint missing or invalid!
        const val EC_TRS_RtcmWaitSys = 0xC1031012        // = Wait for RTCM system parameters!
        const val EC_TRS_RtcmFixRange = 0xC1031013        // = RTCM fixpoint too far away!
        const val EC_TRS_RtcmNo1023 = 0xC1031014        // = No RTCM height update in message 1023!
    }
}
