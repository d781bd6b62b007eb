/*
 * Runs one batch transformation from the model's file and reference system. It first clears the
 * last result, picks text or GPX output from gpxEnabled, and runs transformFile on the IO
 * dispatcher with busy set. It then stores either errorText or outputPath and sets done.
 */
package app.model.location

import de.eltarix.lib.core.trs.RefSystem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background worker for: [StartBatchAsync]
 */
internal class StartBatchAsync_Work(private val batchModel: BatchViewState) {
    // === BACKGROUND CALLBACK ===
    suspend operator fun invoke() {
        // -- onPreExecute --
        batchModel.outputPath = ""
        batchModel.errorText = ""
        batchModel.done.value = false

        // Returning here without a system or file leaves done false and busy unchanged.
        val refSys = batchModel.refSystem ?: return
        val file = batchModel.file ?: return

        // A null gpxEnabled counts as text output.
        val fileType =
            if(batchModel.gpxEnabled.value == true) RefSystem.FileType.Gpx
            else RefSystem.FileType.Text

        val suffix =
            if(batchModel.gpxEnabled.value == true) ".gpx"
            else ".txt"

        // The output file is created next to the source file with an additional suffix...
        val input = file.absolutePath
        // For example, "/a/points.csv" with text output gives "/a/points.csv.txt".
        val output = file.absolutePath + suffix

        batchModel.busy.value = true

        // -- doInBackground --
        val errorInfo = withContext(Dispatchers.IO) {
            refSys.transformFile(input, output, fileType)
        }

        // -- onPostExecute --
        batchModel.busy.value = false
        // A null errorInfo counts as success.
        if(errorInfo != null && errorInfo.hasError) {
            batchModel.errorText = errorInfo.errorText
        }
        else {
            batchModel.outputPath = output
        }
        batchModel.done.value = true
    }
}
