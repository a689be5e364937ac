package co.belvirex.app.main.dashboard.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.settings.SettingsBlock

/**
 * A home block's row, inflated from [layoutRes]. Setting [block] shows it through [onBlockChange].
 */
abstract class BlockViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {

    var block: SettingsBlock? = null
        set(value) {
            field = value
            value?.let { onBlockChange(it) }
        }

    abstract fun onBlockChange(block: SettingsBlock)
}
