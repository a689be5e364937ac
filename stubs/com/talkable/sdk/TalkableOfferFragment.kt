// Stand-in for the Talkable SDK's offer screen: shows the offer's code, as no Talkable page is served.
package com.talkable.sdk

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class TalkableOfferFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            text = arguments?.getString(OFFER_CODE)
        }

    companion object {
        private const val OFFER_CODE = "offer_code"

        @JvmStatic
        fun newInstance(offerCode: String): TalkableOfferFragment = TalkableOfferFragment().apply {
            arguments = Bundle().apply { putString(OFFER_CODE, offerCode) }
        }
    }
}
