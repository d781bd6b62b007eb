/*
 * Holds the activity and the radio binding that PurchaseClickListener reads.
 */
package app.trans.refsystem.dialog

import app.batch.ui.RadioGroupBinding
import de.eltarix.loctransformer.trans.model.TransformActivity

class DialogState(val transActivity: TransformActivity) {
    var binding: RadioGroupBinding? = null
}
