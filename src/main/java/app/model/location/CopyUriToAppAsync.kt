/*
 * Copies the picked uri's content into an app file on the IO dispatcher, with busy set during the
 * copy. It then shows the file name and enables fileSelected only if a reference system is already
 * chosen. SetSourceUriAsync runs it on the main dispatcher.
 */
package app.model.location

import android.content.Context
import android.net.Uri
import de.eltarix.lib.tracelog.Logger
import de.eltarix.lib.utils.uri.UriFileCopy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background worker copying the picked source uri into an app file.
 */
internal class CopyUriToAppAsync(
    private val batchModel: BatchViewState,
    private val context: Context,
    private val uri: Uri) {

    // === BACKGROUND CALLBACK ===
    suspend operator fun invoke() {
        // -- onPreExecute --
        batchModel.fileSelected.value = false
        // fileSelected is cleared before the copy, so the batch cannot start on a stale file while
        // it runs.
        batchModel.busy.value = true

        // -- doInBackground --
        batchModel.file = withContext(Dispatchers.IO) {
            UriFileCopy.copyUriToApp(context, uri)
        }

        // -- onPostExecute --
        batchModel.busy.value = false

        val file = batchModel.file
        Logger.d("path: ${file?.path}")
        // A null or missing copy leaves sourceInfo as it was and fileSelected false.
        // batchModel.file still holds that result.
        if(file != null && file.exists()) {
            // Update view
            batchModel.sourceInfo.value = file.name
            batchModel.fileSelected.value = batchModel.refSystem != null
        }
    }
}
