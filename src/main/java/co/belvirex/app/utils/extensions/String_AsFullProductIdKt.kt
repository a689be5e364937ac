package co.belvirex.app.utils.extensions

import co.belvirex.app.utils.helpers.RawIdHelper

/** The Storefront id of the product with this raw id ("4242" gives the base64 of "gid://shopify/Product/4242"). */
val String.asFullProductId: String
    get() = RawIdHelper.toProductId(this)
