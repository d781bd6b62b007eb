/*
 * Stateless singleton that cancels its dialog, used as the cancel button of the input-mode dialog.
 */
package app.trans.refsystem.dialog

import android.content.DialogInterface

//------------------------------------------------------------------------------------------------
internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
