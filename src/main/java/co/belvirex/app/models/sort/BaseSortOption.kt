package co.belvirex.app.models.sort

/** A way to sort a product list, shown by its name in the sort menu. */
open class BaseSortOption(val sortName: String)
