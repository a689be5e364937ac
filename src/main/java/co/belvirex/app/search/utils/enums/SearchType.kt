/*
 * Kinds of search request, kept apart so that callers can choose between starting over and
 * continuing.
 */
package co.belvirex.app.search.utils.enums

/**
 * What a search request is: a new search as the person types (auto complete), a new full search
 * (the keyboard's search button or a scanned barcode) or the next page of the current search.
 */
enum class SearchType {
    NEW_AUTO_COMPLETE_SEARCH,
    NEW_FULL_SEARCH,
    NEXT_PAGE
}
