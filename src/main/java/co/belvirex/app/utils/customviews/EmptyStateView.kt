/*
 * Placeholder view that shows an icon, a title and a message taken from an EmptyStateType. The
 * type comes from an XML integer attribute at construction. setupView then shows or hides each
 * part, and the whole view stays invisible when no type is set.
 */
package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import co.belvirex.app.R
import co.belvirex.app.databinding.ViewEmptyStateBinding
import co.belvirex.app.utils.enums.EmptyStateType
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.visible

class EmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :

    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigning this after construction does not re-run setupView, which is called only from init.
     */
    var type: EmptyStateType? = null

    private val binding =
        ViewEmptyStateBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.EmptyStateView, 0, 0)

            // Defaults to 0 when the attribute is absent, and EmptyStateType.from maps the number
            // to a type. Without attrs, type stays null and the view is hidden.
            val state = typedArray.getInt(0, 0)

            type = EmptyStateType.from(state)
            typedArray.recycle()
        }
        setupView()
    }

    private fun setupView() {
        if (type == null) {
            binding.root.invisible()
        } else {
            binding.root.visible()
            type?.let {
                binding.icon.setImageResource(it.imgRes)

                // Title and message are each optional. A null resource removes that label with
                // gone, so the remaining parts close up.
                if(it.titleRes == null) {
                    binding.noResultsLabel.gone()
                } else {
                    binding.noResultsLabel.visible()
                    binding.noResultsLabel.text = context.getString(it.titleRes!!)
                }

                if(it.messageRes == null) {
                    binding.noResultsDescriptionLabel.gone()
                } else {
                    binding.noResultsDescriptionLabel.visible()
                    binding.noResultsDescriptionLabel.text = context.getString(it.messageRes!!)
                }
            }
        }
    }
}
