package app.model.location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background worker starting the batch transformation.
 */
internal class StartBatchAsync(private val batchModel: BatchViewState) {
    // === BACKGROUND CALLBACK ===
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            // The worker writes LiveData values, so it runs on Main and switches to IO only for
            // the transform.
            StartBatchAsync_Work(batchModel)()
        }
    }
}
