/*
 * Lets a block holder apply a payload to part of its row instead of a full bind.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import co.belvirex.app.productdetails.utils.sealeds.PDPPayload

/**
 * A block holder that updates part of its row from a payload instead of a full bind.
 */
interface PDPPayloadHandler {

    fun handlePayload(payload: PDPPayload)
}
