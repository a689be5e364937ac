/*
 * Feeds notification rows to a RecyclerView from one NotificationsData. Each row gets its
 * notification and the shared icon URL, and taps go to the given listener.
 */
package co.belvirex.app.notifications.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.notifications.utils.listeners.NotificationClickListener
import co.belvirex.app.notifications.utils.pokos.NotificationsData
import co.belvirex.app.notifications.utils.viewholders.NotificationViewHolder

/**
 * One row per notification, each with the app's icon; a new data set redraws every row.
 */
class NotificationAdapter(private val clickListener: NotificationClickListener) :
    RecyclerView.Adapter<NotificationViewHolder>() {

    /**
     * Null until setNotificationsData is first called, so the list shows zero rows.
     */
    private var notificationsData: NotificationsData? = null

    fun setNotificationsData(notificationsData: NotificationsData) {
        this.notificationsData = notificationsData
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored; every row uses the same holder kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NotificationViewHolder(parent, clickListener)

    override fun getItemCount(): Int = notificationsData?.notifications?.size ?: 0

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // If position is past the end, getOrNull hands the holder null instead of throwing.
        holder.bind(notificationsData?.notifications?.getOrNull(position), notificationsData?.appIconUrl)
    }
}
