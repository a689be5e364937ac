package co.belvirex.app.account.utils.viewholders

import android.view.ViewGroup
import co.belvirex.app.utils.adapters.BaseProductCarouselItemViewHolder
import com.bumptech.glide.RequestManager

/**
 * A favourite of the account screen's carousel: the product card of the other carousels.
 */
class AccountFavoriteViewHolder(glideManager: RequestManager, parent: ViewGroup) : BaseProductCarouselItemViewHolder(
    glideManager, parent
)
