/*
 * Abstract app-wide model, stored by BaseViewModel.init and dropped by BaseViewModel.close.
 */
package de.eltarix.lib.mvvm.model

import android.content.Context

abstract class MasterModel
{
    abstract fun init(context: Context, startup: Boolean)

    abstract fun close()
}
