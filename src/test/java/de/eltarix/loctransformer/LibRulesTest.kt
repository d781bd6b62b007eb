/*
 * Checks two library rules under Robolectric: a numeric field writes its text with a dot even when
 * the default locale uses a decimal comma, and a required field reports its error after clear. It
 * also checks that the multi-layout list adapter inflates a fresh row when the recycled view came
 * from another layout.
 */
package de.eltarix.loctransformer

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import de.eltarix.LocTransformer.R
import de.eltarix.lib.base.adapter.MultiLayoutListViewAdapter
import de.eltarix.lib.mvvm.binding.livedata.LiveErrorField
import de.eltarix.lib.mvvm.binding.livedata.LiveErrorNumeric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** Rules of the library's checked input fields and of its list adapter with several row layouts. */
@RunWith(RobolectricTestRunner::class)
class LibRulesTest {

    @Test
    fun numericTextIsReadBackUnderADecimalCommaLocale() {
        // The default locale is process-wide, so finally restores it for the tests that run after
        // this one.
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            val field = LiveErrorNumeric().apply { setPrecision(2) }
            // Precision 2 rounds 3.14159 to "3.14"; a locale-aware format under Locale.GERMANY
            // would give "3,14".
            field.setNumericValue(3.14159f)
            assertEquals("3.14", field.value)
            assertFalse(field.errorInfo.hasError())
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun clearedRequiredFieldIsNotValid() {
        val field = LiveErrorField("").apply { setRequired("required") }
        field.value = "x"
        assertTrue(field.isValid())
        // clear empties the value, which fails the required check, so errorInfo holds the message
        // given to setRequired.
        field.clear()
        assertEquals("", field.value)
        assertFalse(field.isValid())
        assertEquals("required", field.errorInfo.get())
    }

    @Test
    fun recycledRowOfAnotherLayoutIsNotReused() {
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // refreshView does nothing, so only inflating and reusing rows is under test.
        val adapter = object : MultiLayoutListViewAdapter(ctx, R.layout.refsys_item) {
            override fun refreshView(rootView: View, viewItem: ViewItem) {}
        }
        adapter.setItemList(listOf(MultiLayoutListViewAdapter.ViewItem("a"),
            MultiLayoutListViewAdapter.ViewItem("b", R.layout.nav_header)))
        val parent = FrameLayout(ctx)
        // Row 0 uses the adapter's default layout. Passed as convertView for row 1, whose layout
        // is nav_header, it must give a view with txvVersion. For row 0 the same view comes back.
        val row = adapter.getView(0, null, parent)
        assertNotNull(adapter.getView(1, row, parent).findViewById(R.id.txvVersion))
        assertSame(row, adapter.getView(0, row, parent))
    }
}
