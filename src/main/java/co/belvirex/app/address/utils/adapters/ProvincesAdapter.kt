/*
 * Shows province names in a RecyclerView. Submitted lists are diffed by string equality, and each
 * row's TextView gets its name. A tap reports that name to the listener given at construction.
 */
package co.belvirex.app.address.utils.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.address.databinding.ItemProvinceBinding
import co.belvirex.app.address.utils.listeners.ProvinceClickListener

/**
 * The provinces' labels; a tapped one goes to the listener.
 */
class ProvincesAdapter(
    private val listener: ProvinceClickListener
) : ListAdapter<String, ProvincesAdapter.ProvinceViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProvinceViewHolder =
        ProvinceViewHolder(ItemProvinceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ProvinceViewHolder, position: Int) {
        val province = getItem(position)
        // The row root is the TextView itself, so the text goes straight onto it.
        holder.binding.root.text = province
        // Set on every bind, so a recycled row reports its current province rather than an earlier
        // one.
        holder.binding.root.setOnClickListener { listener.onProvinceClicked(province) }
    }

    class ProvinceViewHolder(val binding: ItemProvinceBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<String>() {
            // A name is its own identity, so two equal strings count as the same row.
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
