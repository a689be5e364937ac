/*
 * Contract for the one setting that decides whether sold-out products appear.
 */
package co.belvirex.app.utils.repositories.soldout

interface SoldOutRepositoryInterface {

    /** Whether product lists such as search results show sold-out products. */
    fun getDisplaySoldOutProducts(): Boolean
}
