/*
 * Gson-mapped loyalty reward that also builds list items. toPurchasableRewardItem chooses a
 * selection state from the points balance and any redeemed reward, then locks items the balance
 * cannot cover. The type checks match discountType against three reward-type enums, and fromJson
 * parses JSON strings, skipping any entry that fails.
 */
package co.belvirex.app.loyalty.models.reward

import co.belvirex.app.loyalty.utils.enums.RewardSelectionStateType
import co.belvirex.app.loyalty.utils.enums.rewardtypes.RechargeRewardType
import co.belvirex.app.loyalty.utils.enums.rewardtypes.ShopifyAndRechargeRewardType
import co.belvirex.app.loyalty.utils.enums.rewardtypes.ShopifyRewardType
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Reward(
    @Expose
    @SerializedName("id")
    val id: Long?,
    @Expose
    @SerializedName("name")
    val name: String?,
    @Expose
    @SerializedName("pointsPrice")
    val pointsPrice: Int?,
    @Expose
    @SerializedName("discountType")
    val discountType: String?
) {

    /**
     * This property is not a constructor parameter, so the data class leaves it out of equals,
     * hashCode and toString.
     */
    var redeemedCode: String? = null

    fun toPurchasableRewardItem(
        balance: Int,
        redeemedRewardId: Long?,
        resourceRepository: ResourceRepositoryInterface
    ): PurchasableRewardItem {
        // The balance covers this reward's points price.
        val canAfford = balance >= pointsPrice.orZero()

        // There is a previously selected reward that will need to be deselected.
        val isPreviouslySelectedReward = redeemedRewardId.isNotNull()

        // The branches are checked in order, so a redeemed match wins even when it is
        // unaffordable. Example: price 150 and no redeemed id gives NOT_SELECTABLE at balance 100
        // and SELECTABLE at 200; if another reward is redeemed, every other item is
        // NOT_SELECTABLE.
        val rewardSelectionState = when {
            id == redeemedRewardId -> RewardSelectionStateType.SELECTED
            canAfford && !isPreviouslySelectedReward -> RewardSelectionStateType.SELECTABLE
            else -> RewardSelectionStateType.NOT_SELECTABLE
        }

        return PurchasableRewardItem(
            reward = this,
            selectionState = rewardSelectionState,
            resourceRepository = resourceRepository
        ).apply {
            // If the user cannot afford the purchase AND this is not the currently selected reward, lock the item for selection
            if (!canAfford && rewardSelectionState != RewardSelectionStateType.SELECTED) {
                // Only unaffordable items get the lock icon; items blocked only by another
                // redeemed reward do not.
                lockForSelection()
            }
        }
    }

    fun toUnclaimedRewardItem(hasARewardApplied: Boolean): UnclaimedRewardItem {
        // Unclaimed rewards are not selectable if a reward is already applied
        val rewardItemSelectionState = if (hasARewardApplied) {
            RewardSelectionStateType.NOT_SELECTABLE
        } else {
            RewardSelectionStateType.SELECTABLE
        }

        return UnclaimedRewardItem(
            this,
            rewardItemSelectionState
        )
    }

    /**
     * Each type check is true only when discountType is non-null and that enum's fromRawValue
     * returns non-null for it.
     */
    fun isRechargeType() : Boolean {
        return discountType?.let {
            RechargeRewardType.fromRawValue(it)
        } != null
    }

    fun isShopifyType() : Boolean {
        return discountType?.let {
            ShopifyRewardType.fromRawValue(it)
        } != null
    }

    fun isRechargeAndShopifyType() : Boolean {
        return discountType?.let {
            ShopifyAndRechargeRewardType.fromRawValue(it)
        } != null
    }

    companion object {
        fun fromJson(jsonList: List<String>, gson: Gson): List<Reward> {
            return jsonList.mapNotNull { rewardJson ->
                try {
                    // If parsing throws, that entry becomes null and mapNotNull drops it, so the
                    // result can be shorter than the input.
                    gson.fromJson(rewardJson, Reward::class.java)
                } catch (e: Exception) {
                    null
                }
            }
        }
    }
}
