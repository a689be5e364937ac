/*
 * Renders a list of CheckoutItem rows in a RecyclerView. Each item reports a viewType, which picks
 * the view holder created. On bind, the item's subclass picks the cast and the bind call. The five
 * listeners given at construction go to the matching holders, and the payment row gets none.
 */
package co.belvirex.app.checkout.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.utils.listeners.CreditCardListener
import co.belvirex.app.checkout.utils.listeners.SelectedStoreListener
import co.belvirex.app.checkout.utils.listeners.SessionListener
import co.belvirex.app.checkout.utils.listeners.ShippingListener
import co.belvirex.app.checkout.utils.listeners.SummaryListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.checkout.utils.viewholders.CreditCardViewHolder
import co.belvirex.app.checkout.utils.viewholders.PaymentViewHolder
import co.belvirex.app.checkout.utils.viewholders.SelectedStoreViewHolder
import co.belvirex.app.checkout.utils.viewholders.SessionViewHolder
import co.belvirex.app.checkout.utils.viewholders.ShippingViewHolder
import co.belvirex.app.checkout.utils.viewholders.SummaryViewHolder

/**
 * The checkout's rows, each with the view holder of its viewType.
 */
class CheckoutAdapter(
    private val sessionListener: SessionListener,
    private val creditCardListener: CreditCardListener,
    private val summaryListener: SummaryListener,
    private val shippingListener: ShippingListener,
    private val selectedStoreListener: SelectedStoreListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<CheckoutItem> = emptyList()

    /**
     * Replaces the whole list and redraws every row; nothing is diffed, so no per-row change
     * animations run.
     */
    fun setItems(items: List<CheckoutItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * An item's viewType must agree with its subclass. onBindViewHolder casts by subclass, so a
     * Session item reporting SHIPPING would throw ClassCastException there.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * Holders are reused across positions, so each listener is passed in at construction rather
     * than on every bind. Any viewType not matched above falls to the selected-store holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        CheckoutItem.SESSION -> SessionViewHolder(parent, sessionListener)
        CheckoutItem.SHIPPING -> ShippingViewHolder(parent, shippingListener)
        CheckoutItem.CREDIT_CARD_PAYMENT -> CreditCardViewHolder(parent, creditCardListener)
        CheckoutItem.PAYMENT -> PaymentViewHolder(parent)
        CheckoutItem.SUMMARY -> SummaryViewHolder(parent, summaryListener)
        else -> SelectedStoreViewHolder(parent, selectedStoreListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is CheckoutItem.Session -> (holder as SessionViewHolder).bind(item)
            is CheckoutItem.Shipping -> (holder as ShippingViewHolder).bind(item)
            is CheckoutItem.CardPayment -> (holder as CreditCardViewHolder).bind(item)
            is CheckoutItem.Payment -> (holder as PaymentViewHolder).bind(item)
            is CheckoutItem.Summary -> (holder as SummaryViewHolder).bind(item)
            is CheckoutItem.SelectedStore -> (holder as SelectedStoreViewHolder).bind(item)
        }
    }
}
