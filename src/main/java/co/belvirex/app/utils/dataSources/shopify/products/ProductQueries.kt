/*
 * Assembles Storefront query trees for products. It covers a single product by handle or by id,
 * several products by id, and pages of products. A page comes either from one collection in a
 * chosen sort or from a shop-wide tag search. The single-product builders pass the wanted
 * metafields to fragmentForProduct, while the list builders use the plain fragments. Paging is by
 * cursor, and the caller passes back the cursor of the previous page.
 */
package co.belvirex.app.utils.dataSources.shopify.products

import co.belvirex.app.utils.extensions.fragmentForProduct
import co.belvirex.app.utils.extensions.fragmentForProducts
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

object ProductQueries {

    /**
     * requiredMetafields is passed straight to the product fragment, and the product is read from
     * the shop's productByHandle field in the response.
     */
    fun queryForProductFromHandle(handle: String, requiredMetafields: List<Metafield>?): Storefront.QueryRootQuery {
        return Storefront.query { root ->
            root.shop { shop ->
                shop.productByHandle(handle) { it.fragmentForProduct(requiredMetafields) }
            }
        }
    }

    /**
     * Looks the product up as a generic node, so productId must be a Storefront id; product fields
     * are selected only when the node is a product.
     */
    fun queryForProductFromID(productId: String, requiredMetafields: List<Metafield>?): Storefront.QueryRootQuery {
        return Storefront.query { root ->
            root.node(ID(productId)) { node ->
                node.onProduct { it.fragmentForProduct(requiredMetafields) }
            }
        }
    }

    /** The products of these Storefront ids, in their order; unknown ids give null nodes. */
    fun queryForProductsFromIDs(productsIds: List<String>): Storefront.QueryRootQuery {
        // fragmentForProduct is called with no arguments here, unlike in the single-product
        // builders, so no metafield list is passed for these products.
        return Storefront.query { root ->
            root.nodes(productsIds.map { ID(it) }) { node ->
                node.onProduct { it.fragmentForProduct() }
            }
        }
    }

    /**
     * A page of the collection's products after pageCursor, in the sort order given (the
     * collection's own order when sortKey is null).
     */
    fun queryForProducts(
        id: ID,
        productsPerPage: Int,
        pageCursor: String?,
        sortKey: Storefront.ProductCollectionSortKeys?,
        reverse: Boolean
    ): Storefront.QueryRootQuery {
        // A null pageCursor asks for the first page. The id must name a collection, since products
        // are selected only on the collection branch of the node.
        return Storefront.query { root ->
            root.node(id) { node ->
                node.onCollection { collection ->
                    collection.products({ args ->
                        args.first(productsPerPage).after(pageCursor).sortKey(sortKey).reverse(reverse)
                    }) { it.fragmentForProducts() }
                }
            }
        }
    }

    /**
     * A page of the shop's products that carry any of the tags. The Storefront product search has
     * no collection filter, so the collection title is not part of it.
     */
    fun queryForProducts(
        collectionTitle: String?,
        productLimit: Int,
        cursor: String?,
        tags: List<String>
    ): Storefront.QueryRootQuery {
        // Each tag is wrapped in double quotes with its own double quotes escaped, and the terms
        // are joined with OR; for the tags summer and new, the search is tag:"summer" OR
        // tag:"new".
        val search = tags.joinToString(" OR ") { tag -> "tag:\"${tag.replace("\"", "\\\"")}\"" }
        // An empty tag list joins to an empty string, which takeIf turns into null, so no search
        // string is set for the products query.
        return Storefront.query { root ->
            root.products({ args ->
                args.first(productLimit).after(cursor).query(search.takeIf { it.isNotEmpty() })
            }) { it.fragmentForProducts() }
        }
    }
}
