/*
 * Computes the lowercase hex MD5 digest of a string's UTF-8 bytes, which is 32 characters for the
 * 16-byte digest. It returns null and prints the stack trace if MD5 is unavailable.
 */
package co.belvirex.app.utils.helpers

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Helper {

    fun getMD5HashString(s: String): String? {
        return try {
            getHexString(getMD5Hash(s)).toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun getMD5Hash(value: String): ByteArray {
        val md = MessageDigest.getInstance("MD5")
        md.update(value.toByteArray(Charsets.UTF_8))
        return md.digest()
    }

    private fun getHexString(messageDigest: ByteArray): StringBuilder {
        val hexString = StringBuilder()
        for (byte in messageDigest) {
            // Two hex digits per byte, left-padded with zero
            var hex = Integer.toHexString(0xFF and byte.toInt())
            // For example, byte 0x0A gives "a", which becomes "0a".
            while (hex.length < 2) {
                hex = "0$hex"
            }
            hexString.append(hex)
        }
        return hexString
    }
}
