package co.belvirex.app.models.sort

/** A sort order that Algolia gives through a replica index sorted that way. */
class AlgoliaSortOption(sortName: String, val indexName: String) : BaseSortOption(sortName)
