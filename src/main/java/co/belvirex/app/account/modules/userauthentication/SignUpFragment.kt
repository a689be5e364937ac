/*
 * Sign-up form that uses the same activity-scoped AccountViewModel as LoginFragment, so email and
 * password carry over between the two forms. onViewCreated wires the button, the text listeners
 * and the observer in that order, after onCreateView has set the binding. Email and password edits
 * go to the view model as the user types, and emitted pairs are written back into those fields.
 * The sign-up button sends all four field values.
 */
package co.belvirex.app.account.modules.userauthentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.account.databinding.FragmentSignupBinding
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.afterTextChanged
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver

class SignUpFragment : BaseFragmentBinding<FragmentSignupBinding>() {

    private val viewModel: AccountViewModel by lazy {
        // Throws if the fragment is detached or its host is not an AppCompatActivity. The activity
        // scope is what lets this form and LoginFragment share one instance.
        ViewModelProvider(activity as AppCompatActivity).get(AccountViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentSignupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupEditText()
        registerObservers()

    }

    private fun registerObservers() {
        viewModel.apply {
            setupObserver(
                emailAndPasswordLiveData to ::emailAndPasswordObserver
            )
        }
    }

    private fun setupView() {
        binding.signupButton.setSafeOnClickListener {
            // First and last name are read only here, at click time. Unlike email and password,
            // they are neither sent on each edit nor restored by the observer, so they are kept
            // only in their own fields.
            val firstName = binding.firstNameEditText.text.toString()
            val lastName = binding.lastNameEditText.text.toString()
            val email = binding.emailAddressEditText.text.toString()
            val password = binding.passwordEditText.text.toString()
            viewModel.signupClicked(firstName, lastName, email, password)
        }
        binding.signupButton.setDefaultRippleTint()
    }

    private fun setupEditText() {
        binding.emailAddressEditText.afterTextChanged { email ->
            viewModel.onEmailChanged(email)
        }
        binding.passwordEditText.afterTextChanged { password ->
            viewModel.onPasswordChanged(password)
        }
    }

    private fun emailAndPasswordObserver(fields: Pair<String?, String?>) {
        // Only email and password are restored, and a null element clears its field, since setText
        // treats null as empty text.
        binding.emailAddressEditText.setText(fields.first)
        binding.passwordEditText.setText(fields.second)
    }
}
