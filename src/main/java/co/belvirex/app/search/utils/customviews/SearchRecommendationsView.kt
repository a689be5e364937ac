/*
 * A FrameLayout that inflates its own recommendations layout, puts a SearchRecommendationAdapter
 * into the layout's recycler view, and forwards each setter to the title, the adapter or its own
 * visibility. The owner calls init with a listener so that rows can report taps, then sets the
 * type and the list whenever the recommendations change.
 */
package co.belvirex.app.search.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import co.belvirex.app.search.databinding.ViewSearchRecommendationsBinding
import co.belvirex.app.search.utils.adapters.SearchRecommendationAdapter
import co.belvirex.app.search.utils.enums.SearchRecommendationType
import co.belvirex.app.search.utils.listeners.SearchRecommendationListener
import co.belvirex.app.utils.extensions.setVisible

/**
 * The recommended searches under the search bar: a title for their type and one row per search,
 * a tap on a row telling the listener given to [init].
 */
class SearchRecommendationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent and attached at once, so the layout's children become
     * children of this FrameLayout.
     */
    private val binding = ViewSearchRecommendationsBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = SearchRecommendationAdapter()

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so binding and
     * adapter already exist here.
     */
    init {
        binding.recommendationsRecyclerView.adapter = adapter
    }

    fun init(recommendationListener: SearchRecommendationListener) {
        adapter.listener = recommendationListener
    }

    fun showRecommendations(isVisible: Boolean) {
        setVisible(isVisible)
    }

    fun setRecommendationType(type: SearchRecommendationType) {
        binding.title.setText(type.titleRes)
    }

    fun setRecommendations(recommendations: List<String>) {
        adapter.recommendations = recommendations
    }
}
