package co.belvirex.app.utils.helpers

import android.content.Context

object DimensionHelper {

    /**
     * Converts density-independent pixels to pixels for the screen of [context], e.g. 10dp is 30px
     * on a 3x screen. The result is not rounded.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float {
        return dp * context.resources.displayMetrics.density
    }
}
