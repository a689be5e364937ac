/*
 * Starts FourSixtyActivity with an explicit intent built from its class.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Intent
import co.belvirex.app.foursixty.modules.FourSixtyActivity

/**
 * Opens the Foursixty gallery of the posts that tag a product.
 */
object FourSixtyNavigator {

    /**
     * The raw product id goes under the "product_id" extra, and nothing else is passed.
     */
    fun openFourSixtyActivity(activity: Activity, productRawId: String) {
        Intent(activity, FourSixtyActivity::class.java)
            .apply { putExtra("product_id", productRawId) }
            .also { activity.startActivity(it) }
    }
}
