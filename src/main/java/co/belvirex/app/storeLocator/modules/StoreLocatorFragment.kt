/*
 * Shows stores in two tabbed pages, a list and a map, backed by a ViewModel scoped to the host
 * activity, and relays the ViewModel's events to the host. onViewCreated gets the ViewModel and
 * asks it to update stores. setupView then builds the pager, tabs and search field, and
 * setupObservers connects the ViewModel's data to the loading dialog, finish, error and web page
 * handlers. fromLeftMenu is read during onViewCreated, so it must be set before the view is
 * created.
 */
package co.belvirex.app.storeLocator.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.storeLocator.databinding.FragmentStoreLocatorBinding
import co.belvirex.app.storeLocator.utils.adapters.StoreLocatorPagerAdapter
import co.belvirex.app.storeLocator.utils.enums.StoreLocatorPagerObject
import co.belvirex.app.storeLocator.utils.listeners.StoreLocatorListener
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.safeLet

class StoreLocatorFragment: BaseFragmentBinding<FragmentStoreLocatorBinding>() {

    var fromLeftMenu = false
    var listener: StoreLocatorListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStoreLocatorBinding.inflate(inflater, container, false)

        return binding.root
    }

    private lateinit var viewModel: StoreLocatorViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.let {
            // Scoped to the activity, so the same instance survives this fragment's view. If the
            // cast fails, the return skips view and observer setup.
            viewModel = ViewModelProvider(it).get(StoreLocatorViewModel::class.java)
            viewModel.updateStores(fromLeftMenu)
        } ?: return

        setupView()
        setupObservers()
    }

    override fun onDestroyView() {
        // Drops the pager's adapter before super.onDestroyView runs.
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    private fun setupView() {
        safeLet(context, childFragmentManager) { _, _ ->
            val pages = listOf(StoreLocatorPagerObject.LIST, StoreLocatorPagerObject.MAP)

            binding.viewPager.apply {
                adapter = StoreLocatorPagerAdapter(this@StoreLocatorFragment, fromLeftMenu, pages)
            }

            // Titles index into the same pages list given to the adapter, so positions match: 0 is
            // LIST and 1 is MAP.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = resources.getString(pages[position].pageTitleRes)
            }.attach()

            // Any editor action submits the current text, and returning true consumes the event.
            binding.searchEditText.setOnEditorActionListener { _, _, _ ->
                viewModel.onSearchChanged(binding.searchEditText.text.toString())
                hideKeyboard()
                true
            }
        }
    }

    private fun setupObservers() {
        setupObserver(viewModel.progressLiveData to this::progressObserver)
        setupObserver(viewModel.finishStoreLocatorLiveEvent to this::finishObserver)
        setupObserver(viewModel.userErrorLiveEvent to this::errorObserver)
        setupObserver(viewModel.startStoreHoursWebViewLiveEvent to this::startStoreHoursWebViewObserver)
    }

    private fun progressObserver(isLoading: Boolean) {
        if (isLoading) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }

    private fun finishObserver(success: Boolean) {
        listener?.onFinish(success)
    }

    private fun errorObserver(message: String) {
        activity?.let {
            DialogHelper.showErrorDialog(it, message)
        }
    }

    private fun startStoreHoursWebViewObserver(url: String) {
        // The URL comes from the ViewModel event, and the title is passed as an empty string.
        val intent = AddressableActivities.WEBVIEW_ACTIVITY.getIntentFor(packageName)
        intent.putExtra("url", url)
        intent.putExtra("title", "")
        activity?.startActivity(intent)
    }
}
