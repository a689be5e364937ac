/*
 * Shows the refer-a-friend screen. onCreate inflates the layout, sets the toolbar title and
 * subscribes to the view model, which starts loading an offer code when it is created. The
 * progress indicator follows the loading flag, and an arriving code is shown as a
 * TalkableOfferFragment in the container. Observers must be registered after binding is assigned,
 * because both callbacks use it.
 */
package co.belvirex.app.account.modules.referfriend

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.account.R
import co.belvirex.app.account.databinding.ActivityUserAuthenticationBinding
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import com.talkable.sdk.TalkableOfferFragment

class ReferFriendActivity : BaseToolbarActivity() {

    // region Variables
    private lateinit var binding: ActivityUserAuthenticationBinding
    /**
     * Created lazily on first use in setupObservers. ViewModelProvider keeps one instance for this
     * activity across configuration changes, so the offer load started in its init is not repeated
     * on rotation.
     */
    private val viewModel: ReferFriendViewModel by lazy {
        ViewModelProvider(this).get(ReferFriendViewModel::class.java)
    }
    //endregion Variables


    // region AppCompatActivity Functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate Layout
        binding = ActivityUserAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup Layout
        setupToolbar(binding.toolbar, co.belvirex.app.R.string.refer_friend)

        // Setup Observers
        setupObservers()
    }
    //endregion AppCompatActivity Functions


    // region Setup Functions
    private fun setupObservers() {
        viewModel.apply {
            setupObserver(loadingLiveData to ::loadingObserver)
            setupObserver(offerCodeLiveData to ::offerCodeObserver)
        }
    }
    //endregion Setup Functions


    // region Observers
    private fun loadingObserver(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    private fun offerCodeObserver(offerCode: String) {

        // Show Talkable Fragment
        val offerFragment = TalkableOfferFragment.newInstance(offerCode)
        // replace removes any fragment already in the container, so a second offer code swaps in a
        // new fragment instead of stacking one on top.
        supportFragmentManager.beginTransaction().replace(R.id.container, offerFragment).commit()

    }
    //endregion Observers
}
