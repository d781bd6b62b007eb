/*
 * Builds the main settings page and gives its trace-share entry a click handler that sends the
 * trace log file to another app. The inherited setup loads the page's preferences first, so the
 * entry can be looked up afterward. On click, the handler makes sure a log file exists and closes
 * the logger's file. It then shares the file through a content URI in a chooser, and reopens the
 * log only if tracing was active beforehand.
 */
package app.prefs.fragment

import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.preference.Preference
import app.prefs.model.PrefsViewModel
import de.eltarix.LocTransformer.R
import de.eltarix.lib.tracelog.Logger
import de.eltarix.loctransformer.main.MainApp
import de.eltarix.loctransformer.prefs.model.PrefsActivity

/**
 * The first and main settings page
 */
class MainPrefsFragment : PrefsPageFragment(PrefsViewModel.PrefsPage.Main) {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run first so the preference XML is loaded; otherwise findPreference returns null
        // and no handler is set.
        super.onCreatePreferences(savedInstanceState, rootKey)

        // Share the trace log file with another app
        val shareTrace = findPreference<Preference>("pref_obj_trace_share")
        shareTrace?.setOnPreferenceClickListener {
            val act = activity as? PrefsActivity
            if (act != null) {
                try {
                    val app = act.application as MainApp
                    val refFiles = app.appModel
                    // Captured before closeLogFile so that it reflects the tracing state from
                    // before the share.
                    val wasTracing = Logger.tracePath != null
                    // When no log file exists yet, the log is opened first so there is a file to
                    // hand out.
                    if (!refFiles.logFile().isFile) refFiles.openLogFile()
                    Logger.closeLogFile()
                    val traceFileContentUri = FileProvider
                            .getUriForFile(act, "de.eltarix.LocTransformer.fileprovider", refFiles.logFile())
                    val title = act.getString(R.string.share_trace_log)
                    val sIntent = Intent(Intent.ACTION_SEND).apply {
                        // The wildcard MIME type lets any app that accepts a stream attachment
                        // appear in the chooser.
                        type = "*/*"
                        putExtra(Intent.EXTRA_STREAM, traceFileContentUri)
                        putExtra(Intent.EXTRA_SUBJECT, act.getString(R.string.app_name) + " - " + title)
                    }
                    act.startActivity(Intent.createChooser(sIntent, title))
                    if (wasTracing) {
                        refFiles.openLogFile()
                    }
                } catch (e: Exception) {
                    Logger.ex(e)
                }
            }
            // The click counts as handled in every case, even when the host is not a PrefsActivity
            // or sharing failed.
            true
        }
    }

}
