/*
 * Subclasses ViewAllViewHolder for the single-collection carousel, passing only the parent and the
 * view_collection string resource, with no behaviour of its own.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCarousel

import android.view.ViewGroup
import co.belvirex.app.R
import co.belvirex.app.utils.viewholders.ViewAllViewHolder

class DashboardSingleCollectionCarouselViewCollectionViewHolder(parent: ViewGroup) : ViewAllViewHolder(parent, R.string.view_collection)
