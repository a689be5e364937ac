/*
 * Builds Storefront GraphQL query trees that fetch collections together with their first products.
 * A query can ask for all of the shop's collections, a list of collections by id, one collection
 * by id or one collection by handle. Each builder only assembles a QueryRootQuery and sends
 * nothing. Every collection selection goes through fragmentForCollection, so all four builders
 * select the same fields.
 */
package co.belvirex.app.utils.dataSources.shopify.collections

import co.belvirex.app.utils.extensions.STOREFRONT_PAGE_MAX
import co.belvirex.app.utils.extensions.fragmentForCollection
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

object CollectionQueries {

    /** The shop's collections (up to 250), each with its first productLimit products. */
    fun queryForCollectionsWithProducts(productLimit: Int = 3): Storefront.QueryRootQuery {
        // Only the first STOREFRONT_PAGE_MAX collections are requested, and no cursor or page info
        // is selected, so collections past that first page are never returned.
        return Storefront.query { root ->
            root.shop { shop ->
                shop.collections({ it.first(STOREFRONT_PAGE_MAX) }) { collections ->
                    collections.edges { edge -> edge.node { it.fragmentForCollection(productLimit) } }
                }
            }
        }
    }

    /** The collections of these Storefront ids, in their order, each with limit products. */
    fun queryForCollectionsWithProducts(collectionIds: List<String>, limit: Int): Storefront.QueryRootQuery {
        // Ids are wrapped as they are, so they must already be Storefront ids; collection fields
        // are selected only on nodes that turn out to be collections.
        return Storefront.query { root ->
            root.nodes(collectionIds.map { ID(it) }) { node ->
                node.onCollection { it.fragmentForCollection(limit) }
            }
        }
    }

    /**
     * This is the single-node form of the list query above, and the collection is read from the
     * response root's node.
     */
    fun queryForCollectionWithProducts(collectionId: String, limit: Int): Storefront.QueryRootQuery {
        return Storefront.query { root ->
            root.node(ID(collectionId)) { node ->
                node.onCollection { it.fragmentForCollection(limit) }
            }
        }
    }

    /**
     * Looks the collection up through the shop by its handle instead of as a node, so no
     * Storefront id is needed.
     */
    fun queryForCollectionWithProductsByHandle(handle: String, limit: Int): Storefront.QueryRootQuery {
        return Storefront.query { root ->
            root.shop { shop ->
                shop.collectionByHandle(handle) { it.fragmentForCollection(limit) }
            }
        }
    }
}
