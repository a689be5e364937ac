/*
 * Checks that a Subscription parsed by Gson from Recharge-shaped JSON maps its status and interval
 * unit to enums and picks out its own charges. subscription() fixes id 5 and a weekly unit.
 * charge() builds one charge with a midnight scheduled time and a single line item naming a
 * subscription id. Charges of subscription 6 are mixed in to show that only line items naming id 5
 * count.
 */
package co.belvirex.app.models.recharge

import co.belvirex.app.utils.enums.recharge.ChargeStatus
import co.belvirex.app.utils.enums.recharge.RechargeOrderIntervalUnit
import co.belvirex.app.utils.enums.recharge.SubscriptionStatus
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A subscription as Recharge writes it: its status, unit, and which of the customer's charges are its next and skipped ones. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    private fun subscription(status: String, charges: String) = Gson().fromJson(
        """{"id": 5, "status": "$status", "order_interval_unit": "week", "charges": [$charges]}""",
        Subscription::class.java
    )

    private fun charge(id: Int, status: String, date: String, subscriptionId: Int) =
        """{"id": $id, "status": "$status", "scheduled_at": "${date}T00:00:00", "line_items": [{"subscription_id": $subscriptionId}]}"""

    @Test
    fun mapsTheStatusAndTheChargesOfTheSubscription() {
        // The queued charges of subscription 5 fall on 1 March and 15 February, so charge 3 comes
        // first. Charge 2 is earlier but belongs to subscription 6.
        val active = subscription("ACTIVE", listOf(
            charge(1, "QUEUED", "2027-03-01", 5),
            charge(2, "QUEUED", "2027-02-01", 6),
            charge(3, "QUEUED", "2027-02-15", 5),
            charge(4, "SKIPPED", "2027-01-15", 5),
            charge(5, "SUCCESS", "2026-12-15", 5)
        ).joinToString())
        assertEquals(SubscriptionStatus.ACTIVE, active.status)
        assertEquals(RechargeOrderIntervalUnit.WEEK, active.orderIntervalUnit)
        // The earliest queued charge carrying one of its line items (another subscription's is not its own).
        assertEquals(3, active.queuedCharge?.id)
        assertEquals(4, active.skippedCharge?.id)
        assertEquals(ChargeStatus.SUCCESS, active.charges.last().status)
        // The skipped charge's date is shown with weekday, short month, day and year.
        assertEquals("Fri, Jan 15, 2027", active.skippedCharge?.userFriendlyScheduledDate())

        assertEquals(SubscriptionStatus.CANCELLED, subscription("CANCELLED", "").status)
        assertEquals(SubscriptionStatus.EXPIRED, subscription("EXPIRED", charge(6, "SKIPPED", "2027-01-15", 6)).status)
        // A skipped charge of another subscription is not this one's skipped charge, and a
        // refunded charge is never the queued one.
        assertNull(subscription("EXPIRED", charge(6, "SKIPPED", "2027-01-15", 6)).skippedCharge)
        assertNull(subscription("CANCELLED", charge(7, "REFUNDED", "2026-11-15", 5)).queuedCharge)
    }
}
