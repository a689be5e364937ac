package co.belvirex.app.utils.helpers.pdpcountdowntimerhelper

import co.belvirex.app.utils.pokos.Metafield

interface PDPCountdownTimerHelperInterface {

    /** The product metafield that holds the end date of a product page's countdown timer. */
    fun getCountdownTimerMetafield(): Metafield?
}
