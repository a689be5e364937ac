/*
 * The dialog is built at once with an empty list and filled when the redeem options arrive; a tap
 * redeems that reward, tells the activity on success and closes the dialog either way.
 */
package co.belvirex.app.loyalty.modules.choosereward

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.belvirex.app.R
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.loyalty.utils.listeners.RewardApplicationListener
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepositoryInterface

/**
 * Lists the rewards the person can redeem; the one tapped is redeemed and applied to the checkout,
 * and the host (a RewardApplicationListener) is told.
 */
class ChooseRewardDialogFragment(
    private val loyaltyRepository: LoyaltyRepositoryInterface = LoyaltyRepository
) : DialogFragment() {

    private var rewards: List<Reward> = emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The empty items make the dialog build a list view, which the answer below fills.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.choose_reward)
            .setItems(arrayOf<CharSequence>()) { _, _ -> }
            .setNegativeButton(R.string.cancel, null)
            .create()
        // The balance is ignored; with no failure callback a failed fetch leaves the list empty,
        // and a detached fragment skips the update.
        loyaltyRepository.fetchRedeemOptions({ _, redeemOptions ->
            val ctx = context ?: return@fetchRedeemOptions
            rewards = redeemOptions.orEmpty()
            dialog.listView?.adapter = android.widget.ArrayAdapter(
                ctx, android.R.layout.simple_list_item_1, rewards.map { it.name.orEmpty() }
            )
            // Positions index rewards, the same list the adapter was built from.
            dialog.listView?.setOnItemClickListener { _, _, position, _ -> applyReward(rewards[position]) }
        }, null)
        return dialog
    }

    private fun applyReward(reward: Reward) {
        // When the activity is not a listener the request still runs, but no one is told.
        val listener = activity as? RewardApplicationListener
        loyaltyRepository.redeemAndApplyReward(reward, {
            listener?.onRewardApplied()
            dismissAllowingStateLoss()
        }, { dismissAllowingStateLoss() })
    }
}
