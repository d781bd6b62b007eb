/*
 * Handles clicks in the angle-format selection dialog, with one listener class serving two roles
 * chosen by kind. Kind 0 records the clicked item index on the FmtUnitSelection owner. Kind 1
 * turns that stored index into an Angle.FmtUnit, passes it to the owner's listener and dismisses
 * the dialog. An item click must therefore come before the confirm click for the choice to take
 * effect.
 */
package unnamed;

import android.content.DialogInterface;

import app.trans.refsystem.dialog.FmtUnitSelection;

import de.eltarix.lib.core.coord.Angle;

import kotlin.jvm.internal.Intrinsics;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object owner;

   public DialogChoiceListener(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int currentKind = this.kind;
      if(currentKind != 0) {
         if(currentKind != 1) {
            // Kinds other than 0 and 1 throw a NullPointerException.
            throw null;
         } else {
            // Confirm button: report the chosen angle format and close the dialog
            FmtUnitSelection selection = (FmtUnitSelection)this.owner;
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            FmtUnitSelection.UnitSelectListener listener = selection.getModeSelected();
            Angle.FmtUnit unit;
            // Index 1 maps to DegMin and 2 to DegMinSec; 0 and any other index fall back to
            // Degree.
            switch(selection.getSelectedIndex()) {
            case 1:
               unit = Angle.FmtUnit.DegMin;
               break;
            case 2:
               unit = Angle.FmtUnit.DegMinSec;
               break;
            default:
               unit = Angle.FmtUnit.Degree;
            }

            listener.onUnitSelected(unit);
            dialog.dismiss();
         }
      } else {
         // Item click: remember the selected entry
         ((FmtUnitSelection)this.owner).setSelectedIndex(which);
      }
   }
}
