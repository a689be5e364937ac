/*
 * Changes one subscription through SubscriptionDetailsViewModel and reads the results back from
 * the view model's subscriptionLiveData. open signs in a customer that belongs to this test alone,
 * picks that customer's active subscription, sets the view model up with it and returns a copy of
 * the subscription as it was before. Each test records the events it needs with values() after
 * open, so only the emissions caused by its own actions are seen. Each change is then confirmed by
 * a second call where the view model needs one (save, or confirming a dialog), and the outcome is
 * checked on the subscription's charges and dates.
 */
package co.belvirex.app.subscriptions.modules.subscriptiondetails

import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.awaitValue
import co.belvirex.app.subscriptions.signInSubscriber
import co.belvirex.app.subscriptions.utils.enums.ConfirmationDialogType
import co.belvirex.app.subscriptions.values
import co.belvirex.app.utils.enums.recharge.ChargeStatus
import co.belvirex.app.utils.enums.recharge.SubscriptionStatus
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** One subscription of a signed-in customer, changed on the Recharge stand-in (each test as its own customer). */
@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailsViewModelTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh view model and a
     * fresh emission list.
     */
    private val viewModel = SubscriptionDetailsViewModel()
    private val subscriptions = viewModel.subscriptionLiveData.values()

    /** Opens the customer's active subscription (the tee, two a month). */
    private fun open(email: String): Subscription {
        signInSubscriber(email)
        // The first subscription with ACTIVE status is opened.
        val tee = awaitValue { subscriptionsOf() }.first { it.status == SubscriptionStatus.ACTIVE }
        viewModel.setup(tee.id)
        // A copy: the repository's cached subscription takes the charges fetched later.
        return awaitValue { subscriptions.lastOrNull() }.copy()
    }

    private fun subscriptionsOf(): List<Subscription>? {
        var answer: List<Subscription>? = null
        RechargeRepository.fetchSubscriptions({ answer = it }, { throw it })
        return awaitValue { answer }
    }

    /**
     * Takes the leading yyyy-MM-dd part of a timestamp string; a null timestamp fails.
     */
    private fun date(s: String?) = LocalDate.parse(s!!.substring(0, 10))

    @Test
    fun changesFrequencyAndQuantityAndTheNextChargeFollows() {
        val before = open("changer@belvirex.test")
        val dialogs = viewModel.showSubscriptionFrequenciesLiveEvent.values()
        val saves = viewModel.showSaveLiveData.values()
        val updated = viewModel.showSubscriptionUpdatedLiveEvent.values()

        // The frequencies offered are the product's (stubs/parse/recharge.json), the current one checked.
        viewModel.editFrequencyClicked()
        val dialog = awaitValue { dialogs.lastOrNull() }
        assertEquals(listOf(1, 2, 3), dialog.frequencies.map { it.interval })
        // Index 0 is the one-month interval, the subscription's current frequency.
        assertEquals(0, dialog.selectedFrequencyIndex)

        // Index 1 is the two-month interval.
        viewModel.frequencySelected(dialog.frequencies[1])
        viewModel.quantitySelected(3)
        assertEquals(true, awaitValue { saves.lastOrNull() })
        viewModel.saveClicked()

        awaitValue { updated.takeIf { it.isNotEmpty() } }
        val after = subscriptions.last()!!
        assertEquals(3, after.quantity)
        assertEquals(2, after.chargeIntervalFrequency)
        // Charged every two months from the same last charge: the next charge a month later than before.
        assertEquals(date(before.nextChargeScheduledAt).plusMonths(1), date(after.nextChargeScheduledAt))
        assertEquals(after.nextChargeScheduledAt, after.queuedCharge?.scheduledAt)
        // Once saved, the save action is hidden again.
        assertEquals(false, saves.last())
    }

    @Test
    fun skipsTheNextCharge() {
        val before = open("skipper@belvirex.test")
        val confirmations = viewModel.showConfirmationLiveEvent.values()
        val skipped = viewModel.isOrderSkippedLiveData.values()

        viewModel.skipNextChargeClicked()
        assertEquals(ConfirmationDialogType.SKIP, awaitValue { confirmations.lastOrNull() })
        viewModel.confirmationClicked()

        // takeIf turns false into null, so the wait lasts until a true value arrives.
        assertEquals(true, awaitValue { skipped.lastOrNull()?.takeIf { it } })
        val after = subscriptions.last()!!
        // The skipped charge is the one that was queued before.
        assertEquals(before.queuedCharge?.scheduledAt, after.skippedCharge?.scheduledAt)
        assertEquals(ChargeStatus.SKIPPED, after.skippedCharge?.status)
        // The next queued charge falls one month after the skipped one.
        assertEquals(date(before.nextChargeScheduledAt).plusMonths(1), date(after.queuedCharge?.scheduledAt))
    }

    @Test
    fun cancelsOnlyAfterConfirming() {
        open("canceller@belvirex.test")
        val confirmations = viewModel.showConfirmationLiveEvent.values()
        val active = viewModel.isSubscriptionActiveLiveData.values()

        viewModel.deactivateClicked()
        assertEquals(ConfirmationDialogType.DEACTIVATE, awaitValue { confirmations.lastOrNull() })
        // Asking to deactivate changes nothing on the server until the dialog is confirmed.
        assertEquals(SubscriptionStatus.ACTIVE, subscriptionsOf()!!.first { it.id == subscriptions.last()?.id }.status)

        viewModel.confirmationClicked()
        // Waits for the active flag to turn false.
        assertEquals(false, awaitValue { active.lastOrNull()?.takeIf { !it } })
        val cancelled = subscriptions.last()!!
        assertEquals(SubscriptionStatus.CANCELLED, cancelled.status)
        assertNull(cancelled.queuedCharge)
        // A cancelled subscription has neither a queued charge nor a next charge date.
        assertTrue(cancelled.nextChargeScheduledAt == null)
    }
}
