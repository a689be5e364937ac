/*
 * Displays one notification row in a RecyclerView. It inflates item_notification, and on each bind
 * fills in the app logo, product image, store name, title, message and elapsed time. Taps are
 * reported to the given listener. The holder keeps the last bound notification, so the single
 * click handler set at construction acts on the current row after recycling.
 */
package co.belvirex.app.notifications.utils.viewholders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.notifications.R
import co.belvirex.app.notifications.databinding.ItemNotificationBinding
import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.listeners.NotificationClickListener
import co.belvirex.app.utils.customviews.CardImageView
import co.belvirex.app.utils.extensions.getString
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible

class NotificationViewHolder(parent: ViewGroup, private var clickListener: NotificationClickListener) :
    RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_notification)
    ) {
    private val binding: ItemNotificationBinding = ItemNotificationBinding.bind(itemView)
    private var notification: Notification? = null

    init {
        // Registered only once, here. It reads the notification field at tap time, so tapping a
        // row that was bound with null does nothing.
        itemView.setSafeOnClickListener {
            notification?.let { clickListener.onNotificationClicked(it) }
        }
    }

    fun bind(notification: Notification?, appIconUrl: String?) {
        this.notification = notification

        notification?.let {
            setupView(it, appIconUrl)
        }
    }

    private fun setupView(notification: Notification, appIconUrl: String?) {
        setupCardImageView(binding.appLogoCardImageView, appIconUrl)

        setupCardImageView(binding.productCardImageView, notification.getProductImageUrl())

        binding.storeNameTextView.text = getString(co.belvirex.app.R.string.app_name)
        binding.titleTextView.text = notification.headline
        binding.messageTextView.text = notification.message

        notification.getFormattedElapsedTime(itemView.context)?.let {
            binding.dateTextView.text = it
        }
    }

    /**
     * A null url hides the card. Otherwise the url is loaded and the card is shown, so rows
     * without a product image collapse that slot.
     */
    private fun setupCardImageView(cardImageView: CardImageView, url: String?) {
        url?.let {
            cardImageView.setUrl(it)
            cardImageView.visible()
        } ?: cardImageView.gone()
    }
}
