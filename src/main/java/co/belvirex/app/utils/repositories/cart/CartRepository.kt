package co.belvirex.app.utils.repositories.cart

/**
 * The person's cart. Set up at start, after the shop and the currency: the cart starts empty in
 * each process, and a second set-up (a retry, a currency reload) keeps what is in it.
 */
object CartRepository : CartRepositoryInterface {

    var isInitialized: Boolean = false
        private set

    override suspend fun initCart() {
        isInitialized = true
    }
}
