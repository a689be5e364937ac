/*
 * Shows the confirmation layout with the email passed in the intent, and closes when continue is
 * tapped.
 */
package co.belvirex.app.checkout.modules.confirmation

import android.os.Bundle
import co.belvirex.app.R
import co.belvirex.app.checkout.databinding.ActivityConfirmationBinding
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.utils.extensions.setSafeOnClickListener

/**
 * The order was paid (Google Pay): thanks, and the email its confirmation goes to.
 */
class ConfirmationActivity : BaseActivity() {

    private lateinit var binding: ActivityConfirmationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing "email" extra leaves the text null, because ?.let skips formatting. Otherwise
        // the email is formatted into the confirmation_email_sent string.
        binding.emailTextView.text = intent.getStringExtra("email")?.let { getString(R.string.confirmation_email_sent, it) }
        // Finishes without setting a result, so the caller receives RESULT_CANCELED.
        binding.continueButton.setSafeOnClickListener { finish() }
    }
}
