/*
 * Checks HmacSHA256Helper.encode on a known vector and on a null message. It then checks that
 * SimplisticDataSource.getCtkHash signs a customer id with the given key and stores the result in
 * PreferencesHelper. The stored value is returned for any later id.
 */
package co.belvirex.app.utils.helpers

import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.utils.dataSources.wishlist.SimplisticDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** HMAC-SHA256 signing, and the Simplistic wishlist's customer signature (ctk) kept once signed. */
@RunWith(RobolectricTestRunner::class)
class HmacSHA256HelperTest {

    @Test
    fun signsAndKeepsTheCustomersSignature() {
        // RFC 4231, test case 2.
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
            HmacSHA256Helper.encode("Jefe", "what do ya want for nothing?"))
        // A null message yields null rather than a hash.
        assertNull(HmacSHA256Helper.encode("Jefe", null))

        // getCtkHash reads and writes preferences, so they are initialised before it runs.
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        val ctk = SimplisticDataSource.getCtkHash("6101")
        assertEquals(HmacSHA256Helper.encode("CTK_HASH_KEY_PLACEHOLDER", "6101"), ctk)
        assertEquals(ctk, PreferencesHelper.ctkHash)
        // Kept: a later customer id on this device gets the same signature.
        assertEquals(ctk, SimplisticDataSource.getCtkHash("6102"))
    }
}
