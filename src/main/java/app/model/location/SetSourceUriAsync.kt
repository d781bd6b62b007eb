package app.model.location

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background worker setting the source uri of the batch transformation.
 */
class SetSourceUriAsync(
    private val batchModel: BatchViewState,
    private val context: Context,
    private val uri: Uri) {
    // === BACKGROUND CALLBACK ===
    suspend operator fun invoke() {
        // This runs on Main because the copy writes LiveData values. Only the file copy itself
        // moves to IO.
        withContext(Dispatchers.Main) {
            CopyUriToAppAsync(batchModel,context, uri).invoke()
        }
    }
}
