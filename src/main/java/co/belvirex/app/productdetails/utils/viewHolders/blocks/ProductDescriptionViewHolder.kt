/*
 * Binds a product description block whose display method chooses between two modes. In modal mode,
 * tapping the arrow button asks PDPStateListener to open the title and description, and the inline
 * HTML view stays hidden. In accordion mode, the description is rendered inline from HTML and the
 * button animates it open or closed. The accordion's open state is kept in the view item's
 * expanded flag, so a rebind shows the state the user left it in.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockProductDescriptionBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.extensions.collapseAnimation
import co.belvirex.app.productdetails.utils.extensions.expandAnimation
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductDescriptionViewItem
import co.belvirex.app.productdetailsmodels.models.blocks.DisplayMethod
import co.belvirex.app.utils.customviews.ArrowButton
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible

class ProductDescriptionViewHolder(parent: ViewGroup, private val listener: PDPStateListener):
    PDPBlockViewHolder(parent, R.layout.item_block_product_description) {

    private val binding: ItemBlockProductDescriptionBinding = ItemBlockProductDescriptionBinding.bind(itemView)
    /**
     * The same duration goes to both the height animation and the arrow rotation, so the two run
     * in step.
     */
    private val animationDuration = 500L

    override fun onItemChanged(block: PDPBlockViewItem) {
        val item = block as? ProductDescriptionViewItem ?: return
        binding.apply {
            pdpDescriptionButton.setLabelText(item.title)

            // For any display method other than MODAL or ACCORDION, only the label is updated.
            when (item.displayMethod) {
                DisplayMethod.MODAL -> configureModal(item, pdpDescriptionButton, pdpDescriptionHtml)
                DisplayMethod.ACCORDION -> configureAccordion(item, pdpDescriptionButton, pdpDescriptionHtml)
                else -> {}
            }
        }
    }

    private fun configureModal(
        item: ProductDescriptionViewItem,
        pdpDescriptionButton: ArrowButton,
        pdpDescriptionHtml: TextView
    ) {
        pdpDescriptionButton.setSafeOnClickListener {
            listener.openProductDescription(item.title, item.description)
        }

        /**
         * Make sure the html text view is not visible.
         */

        pdpDescriptionHtml.visibility = View.GONE
    }

    private fun configureAccordion(
        item: ProductDescriptionViewItem,
        pdpDescriptionButton: ArrowButton,
        pdpDescriptionHtml: TextView
    ) {
        // Passing 0 as the flags means FROM_HTML_MODE_LEGACY.
        pdpDescriptionHtml.text = HtmlCompat.fromHtml(item.description, 0)
        // Visibility follows the stored flag, so a rebound row starts open or closed as it was
        // last left.
        pdpDescriptionHtml.setVisible(item.expanded)

        pdpDescriptionButton.setOnClickListener {
            when {
                // The flag is read at click time, not at bind time. An expanded row collapses and
                // its arrow rotates to 0f. A collapsed row expands and its arrow rotates to 90f.
                item.expanded -> {
                    pdpDescriptionHtml.collapseAnimation(animationDuration)
                    pdpDescriptionButton.rotateArrowImage(0f, animationDuration)
                } else -> {
                    pdpDescriptionHtml.expandAnimation(animationDuration)
                    pdpDescriptionButton.rotateArrowImage(90f, animationDuration)
                }
            }
            // The flag is flipped after the animations start, so the next click takes the other
            // branch. For example, false expands the row to 90f and becomes true, and the next tap
            // collapses it.
            item.expanded = !item.expanded
        }
    }
}
