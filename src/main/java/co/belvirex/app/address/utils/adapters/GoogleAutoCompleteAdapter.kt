/*
 * Feeds suggestions to an AutoCompleteTextView. setGooglePlaces replaces the list, getView draws
 * each place's description, and the filter hands back that same list whatever was typed.
 */
package co.belvirex.app.address.utils.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import co.belvirex.app.address.databinding.ViewAutoCompleteItemBinding
import co.belvirex.app.address.models.googleplace.autocomplete.GooglePlace

/**
 * The street field's suggestions: the places last found for its text, shown as they came (the
 * search itself filters them).
 */
class GoogleAutoCompleteAdapter(context: Context) : ArrayAdapter<GooglePlace>(context, 0) {

    private var googlePlaces: List<GooglePlace> = emptyList()

    fun setGooglePlaces(places: ArrayList<GooglePlace>) {
        // Kept apart from the adapter's items because the filter returns it; both are replaced
        // together.
        googlePlaces = places
        clear()
        addAll(places)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is rebound instead of inflated again.
        val binding = convertView?.let { ViewAutoCompleteItemBinding.bind(it) }
            ?: ViewAutoCompleteItemBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.placeTextView.text = getItem(position)?.description
        return binding.root
    }

    override fun getFilter(): Filter = object : Filter() {
        // Ignores the constraint, so count is always the size of the last list set.
        override fun performFiltering(constraint: CharSequence?): FilterResults =
            FilterResults().apply {
                values = googlePlaces
                count = googlePlaces.size
            }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }

        // Puts the picked place's description into the field; any other value gives an empty
        // string.
        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? GooglePlace)?.description ?: ""
    }
}
