/*
 * Finds the integration in the settings list, delegates setup to the application object, and loads
 * an offer in two steps: first the user's email, then the offer for that email.
 */
package co.belvirex.app.utils.dataSources.referfriend

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.repositories.user.UserRepository
import com.google.gson.Gson
import com.talkable.sdk.Talkable

/**
 * Talkable's refer-a-friend programme, on when the settings have an enabled "talkable"
 * integration.
 */
object TalkableDataSource : ReferFriendDataSource {

    private const val TALKABLE = "talkable"

    /**
     * False when there are no settings or no entry with the matching name; an entry that is listed
     * but disabled also counts as off.
     */
    override fun isEnabled(): Boolean = BelvirexConfiguration.settings?.getIntegrations(Gson())
        ?.any { it.name == TALKABLE && it.enabled } == true

    override fun setup() {
        BelvirexBaseApplication.getInstance().setupTalkable()
    }

    /** The offer of the signed-in customer, by their email. */
    override fun loadOffer(success: (String) -> Unit, failure: (Exception) -> Unit) {
        // A failure to get the email goes straight to failure, and the offer is never requested.
        UserRepository.getUserEmail({ email ->
            Talkable.createOffer(email, success, failure)
        }, failure)
    }
}
