/*
 * Login form backed by an AccountViewModel that is scoped to the host activity, so it shares state
 * with SignUpFragment in the same activity. onCreateView inflates the binding, and onViewCreated
 * then wires the button, the text listeners and the observer in that order. Every edit to the
 * email or password field goes to the view model. The login button sends the current field text,
 * and each email and password pair the view model emits is written back into the two fields.
 */
package co.belvirex.app.account.modules.userauthentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.account.databinding.FragmentLoginBinding
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.afterTextChanged
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver

class LoginFragment : BaseFragmentBinding<FragmentLoginBinding>() {

    private val viewModel: AccountViewModel by lazy {
        // Throws if the fragment is detached (activity is null) or its host is not an
        // AppCompatActivity.
        ViewModelProvider(activity as AppCompatActivity).get(AccountViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentLoginBinding.inflate(inflater, container, false)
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
        binding.loginButton.setSafeOnClickListener {
            // Reads the text at click time instead of relying on values already pushed through
            // onEmailChanged and onPasswordChanged.
            val email = binding.emailAddressEditText.text.toString()
            val password = binding.passwordEditText.text.toString()
            viewModel.onLoginClicked(email, password)
        }
        binding.loginButton.setDefaultRippleTint()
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
        // Passing a null element leaves the field empty, because setText treats null as empty
        // text.
        binding.emailAddressEditText.setText(fields.first)
        binding.passwordEditText.setText(fields.second)
    }
}
