package co.belvirex.app.search.modules.photosearch.viewobjects

/**
 * A marker on the searched picture: an item found in it ([title], e.g. "Dress"), at
 * [centerCoordinate] (x and y as fractions of the picture's width and height).
 */
data class DotMarker(
    val id: Int,
    val title: String,
    val centerCoordinate: Pair<Float, Float>
)
