/*
 * Fragment that shows either the account screen or the authentication screen in its container,
 * chosen by the logged-in state from a view model scoped to the host activity. The view model is
 * built lazily on first use in onViewCreated. It is told the view exists and is then observed. A
 * host that implements AccountListener is told once the account screen has been committed.
 */
package co.belvirex.app.account.modules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import co.belvirex.app.account.R
import co.belvirex.app.account.databinding.FragmentAccountBinding
import co.belvirex.app.account.modules.myAccount.MyAccountFragment
import co.belvirex.app.account.modules.userauthentication.UserAuthenticationFragment
import co.belvirex.app.account.utils.listeners.AccountListener
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.setupObserver

class AccountFragment : BaseFragmentBinding<FragmentAccountBinding>() {

    private var listener: AccountListener? = null

    /**
     * The host activity must be an AppCompatActivity. Because of that scope, other fragments in
     * the same activity get the same view model.
     */
    private val viewModel: AccountViewModel by lazy {
        ViewModelProvider(activity as AppCompatActivity).get(AccountViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called before the observers are registered.
        viewModel.onCreated()

        setupObservers()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement AccountListener leaves this null, so its callbacks are
        // skipped.
        listener = context as? AccountListener
    }

    private fun setupObservers() {
        setupObserver(
            viewModel.isLoggedInLiveData to ::isLoggedInObserver
        )
    }

    // Shows the account screen when logged in, otherwise the authentication screen
    private fun isLoggedInObserver(isLogged: Boolean) {
        // Each emission builds a new child fragment that replaces whatever the container held.
        val fragment = if (isLogged) MyAccountFragment() else UserAuthenticationFragment.newInstance()

        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.containerView,
                fragment
            )
            .runOnCommit {
                // Runs only after the transaction commits, so the listener is told once
                // MyAccountFragment is in place, and only when logged in.
                if (isLogged)
                    listener?.onShowAccount()
            }
            .commit()
    }
}
