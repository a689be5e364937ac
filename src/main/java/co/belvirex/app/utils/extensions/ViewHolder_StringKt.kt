package co.belvirex.app.utils.extensions

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/**
 * The string resource in the holder's view's context.
 */
fun RecyclerView.ViewHolder.getString(@StringRes resId: Int): String = itemView.context.getString(resId)
