/*
 * Runs ParseStartUpRepository against parse-server and the Storefront. It initialises Parse with
 * ConfigDataSource's application id and server, fetches the app record by id, installs it with
 * BelvirexConfiguration.setApp, and then has BlocksDataSource process the first multi-block.
 * firstSection is taken from the fetched app before that processing and read again afterwards. The
 * test therefore relies on the processing filling collectionsObjects on those same block objects.
 */
package co.belvirex.app.utils.repositories.parsestartup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.pointAtParse
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.shopify.blocks.BlocksDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start's configuration against the real parse-server (stubs/parse/start.sh, on its default
 * port unless PARSE_PORT says otherwise) and the Storefront stand-in: the Apps object with its
 * settings, then the first home section's collections.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ParseStartUpRepositoryTest {

    @Test
    fun readsTheAppsConfigurationThenLoadsTheFirstHomeSection() {
        pointAtParse()
        StorefrontStandIn.connect()
        val repository = ParseStartUpRepository(ApplicationProvider.getApplicationContext<Application>())

        repository.initializeParse(ConfigDataSource.getParseApplicationId(), ConfigDataSource.getParseServer())
        // fetchApplication suspends; runBlocking holds the test thread until the record arrives.
        val app = runBlocking { repository.fetchApplication("Tk3TeB4fH2") }
        BelvirexConfiguration.setApp(app)

        assertEquals("belvirex-demo", app.shopifyStore)
        assertEquals(true, app.settings?.themeOptions?.isOnboardingEnabled)
        val firstSection = app.settings!!.getMultiBlocks().first()
        awaitMain<Unit> { done -> BlocksDataSource.processFirstMultiBlock { done(Unit) } }
        // Only blocks that name collections are checked. At least one must exist, so the loop
        // below is not empty. Each must hold one loaded object per named collection.
        val withCollections = firstSection.blocks.filter { !it.collections.isNullOrEmpty() }
        assertTrue(withCollections.isNotEmpty())
        withCollections.forEach { assertEquals(it.collections!!.size, it.collectionsObjects.size) }
    }
}
