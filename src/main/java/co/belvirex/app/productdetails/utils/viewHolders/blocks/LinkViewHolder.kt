/*
 * Binds a link block as an arrow button whose action is picked from the item's display method and
 * source type. MODAL with IMAGE opens the source in the full-image screen, and MODAL with URL
 * opens it in the web view titled with the item title. ACCORDION with IMAGE loads the source into
 * an inline image that the button expands or collapses with a 500 ms animation.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockLinkBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.extensions.collapseAnimation
import co.belvirex.app.productdetails.utils.extensions.expandAnimation
import co.belvirex.app.productdetails.utils.pokos.viewitems.LinkViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetailsmodels.models.blocks.DisplayMethod
import co.belvirex.app.productdetailsmodels.models.blocks.LinkSourceType
import co.belvirex.app.utils.customviews.ArrowButton
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import android.widget.ImageView

internal class LinkViewHolder(parent: ViewGroup, private val listener: PDPStateListener) : PDPBlockViewHolder(parent, R.layout.item_block_link) {

    private val binding = ItemBlockLinkBinding.bind(itemView)
    /**
     * Milliseconds, used for both the image height animation and the arrow rotation so the two run
     * over the same time.
     */
    private val animationDuration = 500L

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? LinkViewItem)?.let {
            with(binding) {
                it.title?.let { title ->
                    linkButton.setLabelText(title)
                }
                // The inline image starts hidden on every bind; only configureAccordionWithImage
                // can show it again.
                linkImage.gone()
                // Any earlier click listener is cleared first; combinations not matched below leave
                // the button without one.
                linkButton.setOnClickListener(null)
                when (it.displayMethod) {
                    DisplayMethod.MODAL -> {
                        when (it.sourceType) {
                            LinkSourceType.IMAGE -> {
                                configureModalWithImage(linkButton, it.source)
                            }
                            LinkSourceType.URL -> {
                                configureModalWithUrl(linkButton, it.title, it.source)
                            }
                            else -> Unit
                        }
                    }
                    DisplayMethod.ACCORDION -> {
                        if (it.sourceType == LinkSourceType.IMAGE) {
                            configureAccordionWithImage(linkButton, linkImage, it)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun configureModalWithUrl(arrowButton: ArrowButton, title: String?, url: String) {
        arrowButton.setSafeOnClickListener {
            // A null title becomes an empty string for the web view.
            listener.openWebViewActivity(title.orEmpty(), url)
        }
    }

    private fun configureModalWithImage(arrowButton: ArrowButton, imageUrl: String) {
        arrowButton.setSafeOnClickListener {
            listener.openFullImageActivity(imageUrl)
        }
    }

    private fun configureAccordionWithImage(arrowButton: ArrowButton, imageView: ImageView, block: LinkViewItem) {
        with(imageView) {
            setMultiplier(block.ratioMultiplier)
            setImageScale(true)
            setUrlWithOwner(this@LinkViewHolder.context, block.source)
            // The expanded flag lives on the view item, so a rebind of the same item restores its
            // open or closed state.
            setVisible(block.expanded)
        }
        // Reads block.expanded at click time. For example, a collapsed item (false) expands the
        // image, rotates the arrow to 90 degrees and flips the flag to true, and the next click
        // collapses it and rotates the arrow back to 0.
        arrowButton.setOnClickListener {
            if (block.expanded) {
                imageView.collapseAnimation(animationDuration)
                arrowButton.rotateArrowImage(0.0f, animationDuration)
            } else {
                imageView.expandAnimation(animationDuration)
                arrowButton.rotateArrowImage(90.0f, animationDuration)
            }
            // Flipped only after the animations start, so the branch above acts on the state from
            // before the click.
            block.expanded = !block.expanded
        }
    }
}
