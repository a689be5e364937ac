/*
 * Runs AppStartUpRepository.initRegistrationToken against a hand-written
 * ParseStartUpRepositoryInterface whose upload either records the token or throws, depending on a
 * flag. After each run the test checks PreferencesHelper.registrationToken. A failing upload
 * stores nothing. A working upload sends the token once and stores it. A repeat with the same
 * stored token sends nothing. Replacing the stored token with another value makes the next run
 * send again. The uploads list and the uploadFails flag are the state shared between the test and
 * the interface object.
 */
package co.belvirex.app.utils.repositories.appstartup

import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.awaitMain
import co.belvirex.app.models.app.App
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.parsestartup.ParseStartUpRepositoryInterface
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/** The push token goes to Parse only when it changed, and is kept only once it went. */
@RunWith(RobolectricTestRunner::class)
class AppStartUpRepositoryTest {

    private val uploads = mutableListOf<String>()
    private var uploadFails = false
    /**
     * Only uploadRegistrationToken is exercised here; fetchApplication throws if it is ever
     * reached.
     */
    private val parse = object : ParseStartUpRepositoryInterface {
        override fun initializeParse(applicationId: String, server: String) = Unit
        override suspend fun fetchApplication(appId: String): App = throw UnsupportedOperationException()
        override suspend fun uploadRegistrationToken(appId: String, token: String) {
            if (uploadFails) throw IllegalStateException("Parse is down")
            uploads.add(token)
        }
    }

    /** The token comes through the main looper, so the start runs on another thread meanwhile. */
    private fun register(repository: AppStartUpRepository) = awaitMain<Unit> { done ->
        thread { runBlocking { repository.initRegistrationToken("Tk3TeB4fH2") }; done(Unit) }
    }

    @Test
    fun uploadsTheTokenOnlyWhenItChangedAndKeepsItOnlyOnceUploaded() {
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        val repository = AppStartUpRepository(parseStartUpRepository = parse)

        uploadFails = true
        register(repository)
        assertNull("a failed upload keeps no token", PreferencesHelper.registrationToken)

        uploadFails = false
        register(repository)
        // single() also asserts that exactly one upload happened, so the failed attempt before it
        // recorded nothing.
        val token = uploads.single()
        assertEquals(token, PreferencesHelper.registrationToken)

        register(repository)
        assertEquals("the same token is not sent again", 1, uploads.size)

        // A different stored token counts as a change, so the next run uploads the same token a
        // second time.
        PreferencesHelper.registrationToken = "an older token"
        register(repository)
        assertEquals(listOf(token, token), uploads)
    }
}
