/*
 * Names the font file without its extension, so the .ttf suffix is added where the file is loaded.
 */
package co.belvirex.app.utils.enums

/**
 * The app's font; [fileName] is its file under res/font, which web pages load as
 * file:///android_res/font/<fileName>.ttf.
 */
enum class FontTheme(val fileName: String) {
    ROBOTO_MEDIUM_NUMBERS("roboto_medium_numbers")
}
