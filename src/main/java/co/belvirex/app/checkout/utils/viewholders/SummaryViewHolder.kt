/*
 * Binds the order summary row of the checkout list: price lines, item count, total, notes,
 * discount, gift card, duties and a nested product list. bind hands each section to a setup helper
 * that sets its visibility from whether its string is null or blank, so every call resets each
 * section from the current summary. One ReviewProductsAdapter, built with a Glide request manager
 * for the holder's context, is reused across binds. Only the notes area reports taps, through the
 * listener.
 */
package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemSummaryBinding
import co.belvirex.app.checkout.utils.adapters.ReviewProductsAdapter
import co.belvirex.app.checkout.utils.listeners.SummaryListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import com.bumptech.glide.Glide
import java.math.BigDecimal

internal class SummaryViewHolder(
    parent: ViewGroup,
    listener: SummaryListener,
    view: View = parent.inflate(R.layout.item_summary)
) :
    RecyclerView.ViewHolder(view) {

    private val binding: ItemSummaryBinding = ItemSummaryBinding.bind(view)
    /**
     * Created once per holder, so rebinding swaps the products in the same adapter rather than
     * building a new one.
     */
    private val adapter: ReviewProductsAdapter = ReviewProductsAdapter(Glide.with(itemView.context))

    init {
        binding.notesLayout.setSafeOnClickListener { listener.onNotesClicked() }
    }

    fun bind(summary: CheckoutItem.Summary) {
        val checkout: List<CartItem> = summary.products

        with(binding) {
            subtotalLabel.setValueOrHide(subtotalValue, summary.subtotal)
            shippingLabel.setValueOrHide(shippingValue, summary.shipping)
            taxLabel.setValueOrHide(taxValue, summary.tax)
            // The count is passed twice: once to choose the plural form and once as the format
            // argument, e.g. 1 picks the singular form and fills in "1".
            itemsCount.text =
                itemView.resources.getQuantityString(
                    co.belvirex.app.R.plurals.cart_items_count,
                    summary.itemsCount,
                    summary.itemsCount
                )

            totalValue.text = summary.total
        }

        setupNotes(summary.note, summary.isNotesFieldEnabled)
        setupDiscount(summary)
        setupGiftCard(summary.giftCardValue)
        setupProducts(checkout)
        setupDuties(summary.totalDuties)
    }

    private fun setupNotes(note: String?, isNotesFieldEnabled: Boolean) {
        // When the notes field is disabled the layout is hidden, but its text below is still set.
        val notesVisibility = if (isNotesFieldEnabled) View.VISIBLE else View.GONE
        binding.notesLayout.visibility = notesVisibility

        binding.orderNotes.text =
            if (note.isNullOrBlank()) {
                // A null or blank note falls back to the store's prompt message rather than
                // formatting an empty order_note string.
                ShopifyStoreRepository.getAddCheckoutNotesMessage()
            } else {
                itemView.context.getString(co.belvirex.app.R.string.order_note, note)
            }
    }

    private fun setupDiscount(summary: CheckoutItem.Summary) {
        with(binding) {
            // Visibility depends on discountValue alone; the codes text is formatted alongside it
            // with the same minus string.
            if (!summary.discountValue.isNullOrBlank()) {
                discountCode.text =
                    itemView.context.getString(co.belvirex.app.R.string.minus, summary.discountCodes)

                discountValue.text =
                    itemView.context.getString(
                        co.belvirex.app.R.string.minus,
                        summary.discountValue
                    )

                discountLayout.visible()
            } else {
                discountLayout.gone()
            }
        }
    }

    private fun setupGiftCard(giftCardsValue: String?) {
        with(binding) {
            if (!giftCardsValue.isNullOrBlank()) {
                giftCardValue.text =
                    itemView.context.getString(co.belvirex.app.R.string.minus, giftCardsValue)

                giftCardLayout.visible()
            } else {
                giftCardLayout.gone()
            }
        }
    }

    private fun setupProducts(products: List<CartItem>) {
        // The adapter is reattached on every bind, and setProducts then supplies the new list.
        binding.recyclerView.adapter = adapter
        adapter.setProducts(products)
    }

    private fun TextView.setValueOrHide(container: TextView, text: String?) {
        // A price is hidden when it is null, blank, or equal to zero formatted by asCurrency, so a
        // zero shipping line shows neither label nor value; the text is still assigned while
        // hidden.
        val shouldBeVisible = !text.isNullOrBlank() && text != BigDecimal.ZERO.asCurrency()
        setVisible(shouldBeVisible)
        container.setVisible(shouldBeVisible)
        container.text = text
    }

    private fun setupDuties(totalDuties: String?) {
        with(binding) {
            if (!totalDuties.isNullOrBlank()) {
                dutiesValue.text = totalDuties
                dutiesLayout.visible()
            } else {
                dutiesLayout.gone()
            }
        }
    }
}
