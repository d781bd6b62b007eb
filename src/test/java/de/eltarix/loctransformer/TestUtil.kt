package de.eltarix.loctransformer

import android.os.Looper
import de.eltarix.loctransformer.main.MainApp
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Let the main looper run what is due, advancing the clock (frames, animations, posted tasks). */
fun idleMain(ms: Long = 0) {
    if (ms == 0L) shadowOf(Looper.getMainLooper()).idle()
    else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

/** Wait for work on other threads (Dispatchers.IO) that resumes on the main looper. */
fun waitUntil(timeoutMs: Long = 5000, what: String = "condition", cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idleMain()
        if (cond()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(10)
    }
}

/** FileProvider keeps the paths of the first test's app in a static cache: forget them before a test shares a file. */
fun forgetFileProviderPaths() = (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
    .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

/** The app sets up its maps access on Dispatchers.IO at the start: wait for it before a search or height fetch. */
fun waitForMapsApi() = waitUntil(what = "maps API") {
    runCatching { (RuntimeEnvironment.getApplication() as MainApp).appModel.mapsApi }.isSuccess
}
