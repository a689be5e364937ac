/*
 * The related products block: a title, the products to show and the relationship kind, which may
 * be null.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import com.shopify.buy3.Storefront

data class RelatedProductsViewItem(
    val title: String,
    val products: List<Storefront.Product>,
    val relationship: NostoRelationship?
) : PDPBlockViewItem(PDPViewType.RELATED_PRODUCTS.value)
