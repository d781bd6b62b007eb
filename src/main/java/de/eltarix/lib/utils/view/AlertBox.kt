/*
 * Builds and shows a Material alert dialog in steps that share one stored builder: createMsg must
 * run first to set title, message and an OK button that cancels, setIcon then adds an optionally
 * tinted icon, and showDlg creates and shows the dialog. Before createMsg, the other two calls do
 * nothing.
 */
package de.eltarix.lib.utils.view

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.eltarix.lib.tracelog.Logger
import androidx.core.graphics.drawable.DrawableCompat

class AlertBox {

    private var dlgBuilder: MaterialAlertDialogBuilder? = null

    // Create message box
    fun createMsg(actCtx: Context, themeResId: Int, msgTitle: String, msgText: String) {
        val builder = MaterialAlertDialogBuilder(actCtx, themeResId)

        builder.setTitle(msgTitle)
        builder.setMessage(msgText)

        builder.setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })

        dlgBuilder = builder
    }

    fun setIcon(actCtx: Context, iconResId: Int, color: Int) {
        try {
            var icon = ResourcesCompat.getDrawable(actCtx.resources, iconResId, null)
            if (icon != null) {
                // Any negative value skips tinting; otherwise color is read as a color resource
                // ID.
                if (color >= 0) {
                    // DrawableCompat tinting acts on the wrapped drawable.
                    icon = DrawableCompat.wrap(icon)
                    val tintColor: Int
                    val resources = actCtx.resources
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tintColor = resources.getColor(color, null)
                    } else {
                        tintColor = resources.getColor(color)
                    }
                    DrawableCompat.setTint(icon, tintColor)
                }
                dlgBuilder?.setIcon(icon)
            }
        } catch (ex: Exception) {
            // A missing drawable or color resource is only logged, and the dialog keeps no icon.
            Logger.ex(ex)
        }
    }


    fun showDlg() {
        dlgBuilder?.create()?.show()
    }
}
