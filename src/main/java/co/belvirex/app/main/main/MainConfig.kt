package co.belvirex.app.main.main

/**
 * The home screen's look from the theme options: [color1] the toolbar and menu background
 * (primary), [color2] the accent and [color3] the toolbar icons (hex strings), the logo's width
 * percentage, the logo and menu background URLs and the cart icon drawable.
 */
data class MainConfig(
    val color1: Int?,
    val color2: String?,
    val color3: String?,
    val logoSize: Int?,
    val mainLogo: String?,
    val cartIcon: Int,
    val menuBg: String?
)
