package co.belvirex.app.utils.helpers

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * HMAC-SHA256 signatures, as lower-case hex text.
 */
object HmacSHA256Helper {

    private const val ALGORITHM = "HmacSHA256"

    /**
     * The signature of [data] with [key]; null when there is no data.
     */
    fun encode(key: String, data: String?): String? {
        if (data == null) return null
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), ALGORITHM))
        return mac.doFinal(data.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
}
