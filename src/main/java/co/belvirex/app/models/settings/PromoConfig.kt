/*
 * Stores the raw promo banner list for later parsing.
 */
package co.belvirex.app.models.settings

/**
 * The settings' promotions config ("config"). Its promo banners are kept as the raw list read from
 * the Parse settings ("promos"), which Gson does not fill.
 */
class PromoConfig {

    /**
     * Gson skips transient fields by default, so only setPromoBannersRaw ever fills this.
     */
    @Transient
    private var bannersRaw: List<*>? = null

    val promoBannersRaw: List<*>?
        get() = bannersRaw

    fun setPromoBannersRaw(promoBannersRaw: List<*>?) {
        bannersRaw = promoBannersRaw
    }
}
