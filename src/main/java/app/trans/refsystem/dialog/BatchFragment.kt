/*
 * Batch page of the transformer: it watches the ad flag and the batch-done flag, shows the
 * source-info string array as a bulleted list, and attaches the source-picker and generate
 * buttons. TrsPageFragment inflates FormBaseBinding for the Batch page, which is what binding
 * casts viewBinding to.
 */
package app.trans.refsystem.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.view.View
import androidx.core.view.ViewCompat
import app.model.location.LocationState
import de.eltarix.LocTransformer.R
import app.batch.ui.FormBaseBinding

//------------------------------------------------------------------------------------------------
class BatchFragment
    : TrsPageFragment(LocationState.TrsPage.Batch)
{
    // Casts on each access, so it is usable only while viewBinding holds the FormBaseBinding
    // created in onCreateView.
    val binding get() = viewBinding as FormBaseBinding

    //--------------------------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // super registers the shared ask and query observers of TrsPageFragment before the
        // batch-specific ones below.
        super.onViewCreated(view, savedInstanceState)

        viewModel?.also { model ->
            model.mainModel?.also{
                files -> files.showAds?.observe(viewLifecycleOwner, BatchObserver(0, this)) }

            // Bound to viewLifecycleOwner, so the observers go away with the view and a recreated
            // view registers fresh ones.
            model.batchModel.done.observe(viewLifecycleOwner, BatchObserver(1, this))
        }

        // elevate
        ViewCompat.setElevation(binding.progressBar, 5F)

        // set list
        val infoList = this.resources.getStringArray(R.array.batch_src_info)
        val sb = SpannableStringBuilder()
        for (s in infoList) {
            val ss = SpannableString(s)
            // The span covers the whole entry, and BulletSpan(8) puts an 8-pixel gap between
            // bullet and text.
            ss.setSpan(BulletSpan(8), 0, s.length, 0)
            // The newline after each entry keeps every bullet on its own line, so entries "a" and
            // "b" give "a\nb\n".
            sb.append(ss).append("\n")
        }
        binding.txvSourceInfo.text = sb

        // attach button click events
        binding.btnSourcePath.setOnClickListener(BatchClickListener(0, this))
        binding.submitButton.setOnClickListener(BatchClickListener(1, this))
    }

    //--------------------------------------------------------------------------------------------
    companion object {
        const val batchIndex = 0
    }
}
