package co.belvirex.app.productdetails.utils.pokos.viewitems

/**
 * One block of the product page; its view type (a PDPViewType value) picks the row that shows it.
 */
abstract class PDPBlockViewItem(val viewType: Int)
