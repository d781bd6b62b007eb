/*
 * Cancelling closes the dialog, unloads the owner's reference systems and then destroys its JNI
 * side, the same cleanup as after a system is picked.
 */
package app.trans.refsystem.dialog

import android.content.DialogInterface

internal class RefSystemCancelListener(private val owner: RefSystemDialog): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        owner.refSystemMgr.unloadSystems()
        owner.refSystemMgr.destroyJNI()
    }
}
