/*
 * Lists recommended search terms. Setting recommendations redraws all rows, and each holder binds
 * its term's text and tap. listener may be set at any time, since it is read only when a row is
 * tapped.
 */
package co.belvirex.app.search.utils.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.search.R
import co.belvirex.app.search.databinding.ItemSearchRecommendationBinding
import co.belvirex.app.search.utils.listeners.SearchRecommendationListener
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener

/**
 * One row per recommended search; a tap tells [listener] the search's text.
 */
class SearchRecommendationAdapter : RecyclerView.Adapter<SearchRecommendationAdapter.ViewHolder>() {

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still hears
     * taps; while it is null, taps are ignored.
     */
    var listener: SearchRecommendationListener? = null

    var recommendations: List<String> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = recommendations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(recommendations[position])
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_search_recommendation)) {

        /**
         * Bound once per holder, on the row inflated from item_search_recommendation; bind below
         * runs on every reuse.
         */
        private val binding = ItemSearchRecommendationBinding.bind(itemView)

        fun bind(recommendation: String) {
            binding.searchTermTextView.text = recommendation
            // Set on every bind so a reused row reports its current term, not the one it showed
            // first.
            itemView.setSafeOnClickListener { listener?.onSearchRecommendationClicked(recommendation) }
        }
    }
}
