/*
 * Parses the typed EPSG code and, if it is positive, runs onSearchEPSG in the model's scope. Zero
 * or negative input does nothing.
 */
package app.trans.refsystem.dialog

import android.view.View
import androidx.lifecycle.viewModelScope
import de.eltarix.lib.tracelog.Logger
import kotlinx.coroutines.launch

internal class SearchClickListener(private val owner: RefSystemDialog): View.OnClickListener {
    override fun onClick(view: View?) {
        val iEPSG = try {
            val input = owner.binding?.edtEpsgCode?.text
            input?.toString()?.toInt() ?: -1
        } catch (ex: Exception) {
            // Empty or non-numeric text lands here, is logged and becomes -1, so no search starts.
            Logger.ex(ex)
            -1
        }

        if (iEPSG > 0) {
            owner.transModel.viewModelScope.launch {
                owner.onSearchEPSG(iEPSG)
            }
        }
    }

}
