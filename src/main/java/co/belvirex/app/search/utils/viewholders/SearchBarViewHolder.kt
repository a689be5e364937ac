/*
 * Shows a search bar as a RecyclerView row and passes each click on it, with the clicked view and
 * the bar's text, to the given SearchBarListener.
 */
package co.belvirex.app.search.utils.viewholders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.search.R
import co.belvirex.app.search.databinding.ItemSearchBarBinding
import co.belvirex.app.search.utils.listeners.SearchBarListener
import co.belvirex.app.utils.extensions.inflate

class SearchBarViewHolder(parent: ViewGroup, listener: SearchBarListener) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_search_bar)) {

    private val binding: ItemSearchBarBinding = ItemSearchBarBinding.bind(itemView)

    init {
        // The click listener is set once, when the holder is created, and is not set again on
        // later binds.
        binding.searchBar.setup(clickListener = { view, text ->
            listener.onSearchBarClicked(view, text)
        })
    }
}
