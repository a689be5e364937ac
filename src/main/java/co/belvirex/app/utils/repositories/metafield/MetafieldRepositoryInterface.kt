/*
 * The contract giving the product metafields that queries must request, as the theme options
 * define them.
 */
package co.belvirex.app.utils.repositories.metafield

import co.belvirex.app.utils.pokos.Metafield

interface MetafieldRepositoryInterface {

    /** The product metafields that the theme options ask for, to add to product queries. */
    fun getGlobalMetafieldsRequired(): MutableList<Metafield>

    /** The metafield that holds a product's own title, when the theme options name one. */
    fun getCustomProductTitleMetafield(): Metafield?
}
