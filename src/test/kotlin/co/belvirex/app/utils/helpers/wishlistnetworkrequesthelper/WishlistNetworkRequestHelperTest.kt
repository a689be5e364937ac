/*
 * Drives WishlistNetworkRequestHelper with HeldCall fakes that keep their callback instead of
 * making a request, so the test decides when each call answers. With one request allowed at a
 * time, it checks that a second add queues and that a repeated add for the same variant is
 * refused. It also checks that removing a variant being added cancels the add and runs first. The
 * main looper is idled after each answer so the helper can start the next queued call.
 */
package co.belvirex.app.utils.helpers.wishlistnetworkrequesthelper

import android.os.Looper
import co.belvirex.app.models.wishlist.WishItem
import co.belvirex.app.models.wishlist.Wishlist
import co.belvirex.app.models.wishlist.WishlistResponse
import co.belvirex.app.utils.exceptions.WishlistUpdateAlreadyRequestedException
import okhttp3.Request
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The wishlist calls' queue: a limited number run at once, in order; a duplicate is refused, another action replaces the pending one. */
@RunWith(RobolectricTestRunner::class)
class WishlistNetworkRequestHelperTest {

    /** A wishlist call that answers when the test says so. */
    private class HeldCall(private val variant: String) : Call<WishlistResponse> {
        /**
         * Set by enqueue; whether it is set is what started and isExecuted report.
         */
        var callback: Callback<WishlistResponse>? = null
        var canceled = false
        val started get() = callback != null
        /**
         * Answers with a one-item wishlist for this call's variant; throws if the helper never
         * enqueued the call.
         */
        fun answer() = callback!!.onResponse(this, Response.success(WishlistResponse(Wishlist(listOf(WishItem(null, "7001", variant))))))
        override fun enqueue(callback: Callback<WishlistResponse>) { this.callback = callback }
        override fun cancel() { canceled = true }
        override fun isCanceled() = canceled
        override fun isExecuted() = started
        override fun execute(): Response<WishlistResponse> = throw UnsupportedOperationException()
        /**
         * Returns a fresh call for the same variant that has not been started.
         */
        override fun clone(): Call<WishlistResponse> = HeldCall(variant)
        override fun request(): Request = Request.Builder().url("http://127.0.0.1/").build()
        override fun timeout(): Timeout = Timeout.NONE
    }

    @Test
    fun runsRequestsInOrderAndRefusesDuplicates() {
        // A limit of one, so any second request must wait.
        val helper = WishlistNetworkRequestHelper(maxProcessingRequests = 1)
        val answered = mutableListOf<String>()
        val errors = mutableListOf<Throwable>()
        val addFirst = HeldCall("1")
        val addSecond = HeldCall("2")
        val addSecondAgain = HeldCall("2")
        val removeFirst = HeldCall("1")

        helper.addVariantToWishlist("1", addFirst, { answered += "add 1" }, { errors += it })
        helper.addVariantToWishlist("2", addSecond, { answered += "add 2" }, { errors += it })
        // Same action and variant as the queued request, so it is refused through the error
        // callback rather than queued.
        helper.addVariantToWishlist("2", addSecondAgain, { answered += "add 2 again" }, { errors += it })
        // One at a time: the second waits; the same request again is refused.
        assertTrue(addFirst.started)
        assertFalse(addSecond.started)
        assertFalse(addSecondAgain.started)
        assertTrue(errors.single() is WishlistUpdateAlreadyRequestedException)

        // Removing the variant being added cancels the add and runs the removal first.
        helper.removeVariantIdFromWishlist("1", removeFirst, { answered += "remove 1" }, { errors += it })
        // The cancelled add never answers, so "add 1" never reaches answered.
        assertTrue(addFirst.canceled)
        assertTrue(removeFirst.started)
        assertFalse(addSecond.started)

        removeFirst.answer()
        // Idling the main looper lets the helper finish the answered call and start the next one
        // in the queue.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(addSecond.started)
        addSecond.answer()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("remove 1", "add 2"), answered)
        // The only error is still the refused duplicate, so the cancellation reported none.
        assertEquals(1, errors.size)
    }
}
