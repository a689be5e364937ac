/*
 * Builds an HTML document from a fragment, using styling and script from the configured theme
 * options. formatCustomHtml joins a style block, a script block and a head/body wrapper around the
 * fragment, after rewriting its URLs to https. Every theme value is a getter, so the settings are
 * read again on each call. Null settings give empty custom CSS and JS and turn on the auto-height
 * media rule.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.orFalse

object HtmlHelper {
    private val themeOptions
        get() = BelvirexConfiguration.settings?.themeOptions
    private val rawCssCode: String
        get() = themeOptions?.css.orEmpty()
    private val rawJsCode: String
        get() = themeOptions?.javascript.orEmpty()
    /**
     * The height rule is left out only when hasVerticalMediaInDescription is true. False or
     * missing settings add height:auto.
     */
    private val mediaHeightCss: String
        get() = themeOptions?.hasVerticalMediaInDescription.orFalse().let {
            if (it) "" else "height:auto !important;"
        }

    /**
     * The theme's raw CSS goes last, so its rules win over equally specific ones above.
     */
    private val cssCode : String
        get() = """
                <style>
                  @font-face {
                    font-family: 'custom-font';
                    src: url('file:///android_res/font/${BelvirexConfiguration.fontTheme.fileName}.ttf')
                  }

                  body {
                    font-family: 'custom-font';
                    font-size: 14px;
                  }

                  ul, ol {
                    padding-left: 17px
                  }

                  img,
                  iframe,
                  video {
                    max-width: 100%;
                    $mediaHeightCss
                  }

                  p,
                  h1,
                  h2,
                  h3,
                  h4,
                  h5 {
                    font-weight: 200 !important;
                    text-align: left !important
                  }

                  a,
                  a * {
                    text-decoration: none;
                    border: none;
                  }

                  $rawCssCode
                </style>
                """

    private val jsCode: String
        get() = "<script>${rawJsCode}</script>"

    fun formatCustomHtml(htmlCode: String): String {
        val html =
            """
        <head>
          <meta name='viewport' content='width=device-width, initial-scale=1'>
        </head>

        <body>
          <div>${createSecureHtml(htmlCode)}</div>
        </body>
        """

        // The style and script blocks come before the head element, not inside it.
        return cssCode + jsCode + html
    }

    fun createSecureHtml(htmlCode: String): String {
        return htmlCode
            .replace("http://", "https://")
            .replace(Regex("""(["'(])//(?=[\w.-])"""), "$1https://")

    }
}
