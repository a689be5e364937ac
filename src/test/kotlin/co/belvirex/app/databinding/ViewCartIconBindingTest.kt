/*
 * Checks the generated ViewCartIconBinding against the cart icon layout. Inflating the layout
 * gives a root that is itself the clickable cartClick view, with the icon and count views in
 * place. Binding a layout that lacks those views throws, and the message names the first one
 * absent.
 */
package co.belvirex.app.databinding

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// BelvirexBaseApplication is still left out of the build
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ViewCartIconBindingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun layoutFromTheResourceApkInflatesThroughItsBinding() {
        val binding = ViewCartIconBinding.inflate(LayoutInflater.from(context))

        // The layout's root view is the cartClick view itself.
        assertSame(binding.root, binding.cartClick)
        assertEquals(R.id.cartIcon, binding.cartIcon.id)
        assertEquals(R.id.productsCount, binding.productsCount.id)
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        val error = assertThrows(NullPointerException::class.java) {
            // An empty ConstraintLayout has none of the views, so bind stops at cartIcon, the
            // first one it looks up.
            ViewCartIconBinding.bind(ConstraintLayout(context))
        }

        assertEquals("Missing required view with ID: co.belvirex.app:id/cartIcon", error.message)
    }
}
