/*
 * The binding inflates the layout into this frame at construction; the host sets the text and the
 * share action afterwards.
 */
package co.belvirex.app.loyalty.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.belvirex.app.loyalty.databinding.ViewShareWithFriendsBinding

/**
 * The invitation to share the programme with friends: a description and a share button.
 */
class ShareWithFriendsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewShareWithFriendsBinding.inflate(LayoutInflater.from(context), this, true)

    fun setShareClickCallback(callback: () -> Unit) {
        // A new callback replaces the previous one, and nothing runs until the button is tapped.
        binding.shareButton.setOnClickListener { callback() }
    }

    fun setDescription(description: String) {
        binding.descriptionTextView.text = description
    }
}
