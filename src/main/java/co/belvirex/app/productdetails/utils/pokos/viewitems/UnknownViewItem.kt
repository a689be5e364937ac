package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType

/**
 * A block of a type this app does not know; shown as an empty row.
 */
class UnknownViewItem : PDPBlockViewItem(PDPViewType.UNKNOWN.value)
