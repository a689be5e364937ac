/*
 * Common base of the subscriptions rows: inflates the given layout into the parent and leaves
 * binding to subclasses.
 */
package co.belvirex.app.subscriptions.utils.viewholders

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.subscriptions.utils.Sealeds.SubscriptionItem
import co.belvirex.app.utils.extensions.inflate

/**
 * A row of the subscriptions list, inflated from [layoutRes].
 */
abstract class SubscriptionItemViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) :
    RecyclerView.ViewHolder(parent.inflate(layoutRes)) {

    /**
     * Gets any SubscriptionItem; each subclass picks out its own kind.
     */
    abstract fun bind(data: SubscriptionItem)
}
