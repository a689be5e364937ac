/*
 * Extends Integration with Algolia's settings. The inherited key serves as the search key, and the
 * filter and sort options are lists kept in the order the settings give. Every field is nullable,
 * so a store may give any subset of them.
 */
package co.belvirex.app.models.settings.integrations.algolia

import co.belvirex.app.models.settings.integrations.Integration
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The settings of Algolia search, filters and sorting: the Algolia application and its search key
 * ([key]), the products index, the facets offered as filter categories and the replica indices
 * offered as sort orders.
 */
class AlgoliaIntegration : Integration() {

    /**
     * The Algolia application id, used together with key to reach the service.
     */
    @SerializedName("applicationId")
    @Expose
    var applicationId: String? = null

    /**
     * The main products index; each sort option names a replica of it.
     */
    @SerializedName("indexName")
    @Expose
    var indexName: String? = null

    /** Facets offered as filter categories, in order, each with its category title. */
    @SerializedName("filterOptions")
    @Expose
    var filterOptions: List<AlgoliaFilterOption>? = null

    /** Replica indices of the products index, each sorted one way, in menu order. */
    @SerializedName("sortOptions")
    @Expose
    var sortOptions: List<AlgoliaSortOption>? = null
}

/** A facet ([key], the attribute) and the title of its filter category ([label]). */
class AlgoliaFilterOption {
    /**
     * The facet attribute name as it is indexed in Algolia.
     */
    @SerializedName("key")
    @Expose
    var key: String? = null

    @SerializedName("label")
    @Expose
    var label: String? = null
}

/** A sort order: its name in the sort menu and the replica index that sorts that way. */
class AlgoliaSortOption {
    @SerializedName("label")
    @Expose
    var label: String? = null

    /**
     * A replica of indexName; searching it returns results in this sort order.
     */
    @SerializedName("indexName")
    @Expose
    var indexName: String? = null
}
