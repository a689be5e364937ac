/*
 * Inflates item_session by default and binds it once. On each bind it switches between the
 * signed-in and sign-in layouts by whether an email is present.
 */
package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemSessionBinding
import co.belvirex.app.checkout.utils.listeners.SessionListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible

/**
 * Who checks out: the signed-in customer's email, or an offer to sign in for a guest.
 */
internal class SessionViewHolder(
    parent: ViewGroup,
    listener: SessionListener,
    view: View = parent.inflate(R.layout.item_session)
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemSessionBinding.bind(view)

    init {
        // Set once per holder, not in bind, because the holder is reused for many binds.
        binding.signInLayout.setSafeOnClickListener { listener.signInClicked() }
    }

    fun bind(session: CheckoutItem.Session) {
        val email = session.userEmail
        // Exactly one layout is visible: a null email shows sign-in, and any other value shows the
        // signed-in layout.
        binding.signInLayout.setVisible(email == null)
        binding.signedInLayout.setVisible(email != null)
        binding.emailTextView.text = email
    }
}
