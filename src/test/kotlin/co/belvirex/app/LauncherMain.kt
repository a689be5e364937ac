/*
 * Drives the app as an interactive session inside one JUnit test. It restores saved preferences
 * and launches the app's entry activity. It then loops: read a command, act on a view, let the
 * main looper run until quiet, and print the screen. The ActivityController stack mirrors the back
 * stack: start pushes, and settle pops finished activities and hands their results to the one
 * beneath through the intents kept in requests. dump and find walk views in the same depth-first
 * order with the same labels, so an index such as Save[2] counts in printed order; main prepares
 * the servers and system properties before running it.
 */
package co.belvirex.app

import android.app.Activity
import android.app.Dialog
import android.app.QueuedWork
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListPopupWindow
import android.widget.NumberPicker
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.helpers.PreferencesHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.storefront.StorefrontServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The start command: runs the app under Robolectric as a phone would, from the manifest's launcher
 * activity, following each activity it starts, against the Storefront stand-in (in-process) and
 * the Parse back end (stubs/parse/start.sh). A web view's page is printed with the links of a page
 * the stand-in serves, and `tap <link text>` follows one. Reads `tap <id or text>`, `type <id> <text>` (a number
 * for a number picker or a rating bar), `enter <id>`, `scroll <id>`, `back`, `screen` and `quit` on standard input (`<id or text>[n]`: the
 * n-th in printed order); a toolbar's menu items print as `[menu] <title>`
 * and `tap <title>` selects one. The app's preferences are kept at quit in [kept] and restored at the next start
 * (-Dbelvirex.fresh: a new install). Not a test: Surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner::class)
// A tall phone screen, so that each screen is printed whole (`scroll` only tells a list it reached its end);
// the camera's picture is read back from its file, and the geocoder finds places on the stand-in.
@Config(qualifiers = "w411dp-h3000dp", shadows = [PictureFileDecoder::class, GeocoderStandIn::class])
class LauncherMain {
    /**
     * The last entry is the current activity; an entry is removed only when its activity finishes.
     */
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    /**
     * The text last printed, so the same toast is reported only once.
     */
    private var lastToast: String? = null
    // A drop-down opened by a tap: its options are printed, and a tap on one picks it.
    private var openSpinner: Spinner? = null
    // A text field with suggestions (an auto-complete list), typed in last.
    private var typed: AutoCompleteTextView? = null
    // The toolbars' menu items of the screen last printed.
    private val menuItems = mutableListOf<Pair<Menu, MenuItem>>()
    // The intent each activity was started with (the caller's key for its result).
    private val requests = HashMap<Activity, Intent>()
    /**
     * Relative to the working directory; copied into the app's data directory at start and back at
     * quit.
     */
    private val kept = File("target/phone/shared_prefs")

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("app ${app.javaClass.name}")
        val prefs = File(app.dataDir, "shared_prefs")
        // fresh empties kept before the restore below, so nothing is copied in.
        if (System.getProperty("belvirex.fresh") != null) kept.deleteRecursively()
        // Each kept file overwrites the app's file and is then opened with MODE_MULTI_PROCESS,
        // which makes the framework reload a file changed on disk.
        kept.listFiles()?.forEach { it.copyTo(File(prefs, it.name), true); app.getSharedPreferences(it.nameWithoutExtension, Context.MODE_MULTI_PROCESS) }
        PreferencesHelper.initPreference(app)
        // The phone's camera and picture picker hand the picture of belvirex.camera.photo.
        CameraStandIn.install(app)
        // The build's own app (BuildConfig.APPLICATION_ID) unless another is asked for, as the app switcher does.
        System.getProperty("belvirex.app.id")?.let { PreferencesHelper.setAppId(it) }
        // Started from a link (the system property belvirex.link), as when one is opened on a phone.
        val launch = System.getProperty("belvirex.link")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // A tapped push notification (-Dbelvirex.push=productId=<Storefront id>&...): its data as the launcher's extras, as FCM's.
        System.getProperty("belvirex.push")?.let { Uri.parse("?google.message_id=1&$it") }?.let { q -> q.queryParameterNames.forEach { launch.putExtra(it, q.getQueryParameter(it)) } }
        // The stack is empty here, so start pushes the first controller.
        start(launch)
        // The splash starts the next screen only once the configuration and the shop came, or
        // shows the no-internet toast after its tries (the Parse SDK retries each request too).
        settle(patienceTicks = 3000)
        screen()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            // End of input ends the session like quit, so commands can be piped in.
            val line = input.readLine()?.trim() ?: break
            // limit = 3 keeps the rest of the line as one word, e.g. type search red shoes gives
            // type, search and red shoes.
            val words = line.split(' ', limit = 3)
            // A tap tries, in order, an option of the open drop-down, a suggestion of the field
            // typed in last, a view found by id or text (or its nearest ancestor that takes taps),
            // a toolbar menu title and a web page's link text; the first match wins. type sets a
            // number picker's value when the found view sits inside one, a rating bar's rating, or
            // a focused text field's text; toInt or toFloat throws on text that is not a number.
            when (words[0]) {
                "quit" -> break
                "screen" -> {}
                // A dialog shown takes the back press, as on a phone.
                "back" -> dialog()?.onBackPressed() ?: current()?.onBackPressed()
                // A tap lands on the view, or on the nearest one around it that takes taps (a row).
                "tap" -> pick(line.removePrefix("tap").trim()) ?: suggest(line.removePrefix("tap").trim()) ?: find(line.removePrefix("tap").trim())?.let { view ->
                    generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() || it is Spinner || it is TabLayout.TabView || list(it) != null } ?: view
                }?.let(::tap) ?: menuItems.firstOrNull { it.second.title == line.removePrefix("tap").trim() }?.let { (menu, item) -> menu.performIdentifierAction(item.itemId, 0) }
                    ?: webLink(line.removePrefix("tap").trim())?.let { (webView, link) -> follow(webView, link) }
                    ?: println("no such view")
                "type" -> find(words.getOrNull(1).orEmpty())?.let { field ->
                    (field.parent as? NumberPicker)?.let { it.value = words[2].toInt() } ?: (field as? RatingBar)?.let { it.rating = words[2].toFloat() } ?: (field as? EditText)?.run { typed = this as? AutoCompleteTextView; requestFocus(); setText(words.getOrNull(2).orEmpty()) }
                } ?: println("no such text field")
                // The keyboard's action key (search, go, done) pressed in a field.
                "enter" -> (find(words.getOrNull(1).orEmpty()) as? EditText)?.let { it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION) }
                    ?: println("no such text field")
                // A swipe up on a list: the tall screen shows it whole, so its listeners hear it as at its end on a phone.
                "scroll" -> (find(words.getOrNull(1).orEmpty()) as? RecyclerView)?.let {
                    // RecyclerView's dispatchOnScrolled is not public, so it is called by
                    // reflection with a vertical scroll of the list's full height, which its
                    // scroll listeners hear at once.
                    ReflectionHelpers.callInstanceMethod<Unit>(it, "dispatchOnScrolled", ClassParameter.from(Int::class.java, 0), ClassParameter.from(Int::class.java, it.height))
                } ?: println("no such list")
                else -> println("commands: tap <id or text>, type <id> <text>, enter <id>, scroll <id>, back, screen, quit (<id or text>[n]: the n-th)")
            }
            // Every command, even screen or an unknown one, lets the looper run and then prints
            // the screen again.
            settle()
            screen()
        }
        // Waits for pending apply() writes, so the files copied next are complete.
        QueuedWork.waitToFinish()
        prefs.copyRecursively(kept, true)
    }

    /** A tap as a phone's: none on a disabled view, an item click on a list's row that takes no taps itself. */
    private fun tap(view: View) {
        val list = list(view)
        // A disabled view is checked first, so it never reaches its list. A tapped spinner is
        // remembered as open, and any other tap clears it.
        when {
            !view.isEnabled -> println("disabled")
            // A row of a list that has an item listener, and no click listener of its own, gets an
            // item click at its position.
            list != null && !view.hasOnClickListeners() -> list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
            else -> { openSpinner = view as? Spinner; view.performClick() }
        }
    }

    /**
     * Null before the first start and once every activity has finished.
     */
    private fun current(): Activity? = stack.lastOrNull()?.get()

    private fun start(intent: Intent) {
        // The camera and the picker are answered in place for the current activity, and no
        // activity is pushed.
        current()?.takeIf { CameraStandIn.answer(it, intent) }?.let {
            return println("camera: ${intent.action} answered with ${System.getProperty(CameraStandIn.PHOTO_PROPERTY)}")
        }
        // A share chooser starts nothing; only the text it would share is printed.
        if (intent.action == Intent.ACTION_CHOOSER) return println("share: ${intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)}")
        // An explicit class wins; otherwise the package manager resolves the intent, and an intent
        // it cannot resolve is printed and dropped.
        val name = intent.component?.className
            ?: ApplicationProvider.getApplicationContext<android.app.Application>().packageManager
                .resolveActivity(intent, 0)?.activityInfo?.name
            ?: return println("started without a class: $intent")
        println("start $name ${intent.data ?: ""} ${intent.extras?.keySet()?.joinToString { "$it=${intent.extras?.get(it)}" } ?: ""}".trimEnd())
        @Suppress("UNCHECKED_CAST")
        val type = try {
            Class.forName(name) as Class<Activity>
        } catch (e: ClassNotFoundException) {
            // An activity class missing from the classpath is reported and skipped, and the stack
            // stays as it was.
            return println("  ($name is not in the build: it is left out, see README)")
        }
        // The previous top is paused and stopped but not destroyed, so back returns to it.
        stack.lastOrNull()?.pause()?.stop()
        // setup() takes the new activity through create, start, post-create, resume and visible.
        val started = Robolectric.buildActivity(type, Intent(intent)).setup()
        // Keyed by the activity, so settle can hand its result to the caller once it finishes.
        requests[started.get()] = intent
        // Its enter transition ends, as on a phone once the screen has slid in (Robolectric runs none).
        started.get().window.enterTransition?.let { t -> listOf("start", "end").forEach { ReflectionHelpers.callInstanceMethod<Any>(t, it) } }
        stack.addLast(started)
    }

    /**
     * Runs the main looper until the app is quiet: no activity started or finished and no toast
     * shown for a second, or, until the first one is, for [patienceTicks] tenths of a second.
     */
    private fun settle(patienceTicks: Int = 10) {
        // quiet counts consecutive 100 ms ticks in which nothing happened; limit is how many such
        // ticks end the wait.
        var quiet = 0
        var limit = patienceTicks
        while (quiet < limit) {
            // The main looper's clock moves with the real one, so that frames are drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val top = current()
            // Only the top activity's started intents are checked; nextStartedActivity removes the
            // one it returns, so each start is handled once.
            val next = top?.let { shadowOf(it).nextStartedActivity }
            // An activity that finished itself, on top or under the one it started (a restart).
            val finished = stack.lastOrNull { it.get().isFinishing }
            when {
                // Any start, finish or new toast resets quiet and sets the limit to one second,
                // e.g. a splash that starts its next screen after 5 s ends the 3000-tick wait, and
                // ten quiet ticks then follow.
                next != null -> { start(next); quiet = 0; limit = 10 }
                finished != null -> {
                    // An activity that finished below the top was already paused and stopped when
                    // it started the one above, so only a finished top activity is paused and
                    // stopped here before destroy.
                    val wasOnTop = finished === stack.last()
                    stack.remove(finished)
                    if (wasOnTop) finished.pause().stop()
                    finished.destroy()
                    // Its result goes to the one under it, if that one started it for a result.
                    if (wasOnTop) current()?.let { caller ->
                        val done = shadowOf(finished.get())
                        // The caller is restarted before its result and resumed after it, so the
                        // result arrives between the two as on a phone.
                        stack.last().restart()
                        // Any failure here, such as a finished activity with no recorded request,
                        // is ignored, and the caller resumes without a result.
                        runCatching { shadowOf(caller).receiveResult(requests.remove(finished.get())!!, done.resultCode, done.resultIntent) }
                        stack.last().resume()
                    }
                    quiet = 0; limit = 10
                }
                else -> { Thread.sleep(100); quiet++ }
            }
            // Compared by text, so a new toast with the same text as the last one is not reported
            // and does not reset quiet.
            ShadowToast.getTextOfLatestToast()?.takeIf { it != lastToast }?.let {
                lastToast = it; println("toast: $it"); quiet = 0; limit = 10
            }
        }
    }

    private fun screen() {
        val activity = current() ?: return println("no activity")
        println("== ${activity.javaClass.simpleName}")
        // Cleared here and refilled by dump, so tap by menu title sees only the items printed
        // last.
        menuItems.clear()
        dump(activity.window.decorView)
        // A dialog shown over the screen (an error, a confirmation, an input): taps and typing go to it.
        dialog()?.let { println("== dialog"); dump(it.window!!.decorView) }
        // openSpinner stays set until an option is picked or another view is tapped, so its
        // options print after every command in between.
        openSpinner?.let { spinner -> println("== options"); options(spinner).forEach { println("  [option] $it") } }
        // Empty when nothing was typed or the field typed in is no longer shown.
        suggestions().takeIf { it.isNotEmpty() }?.let { println("== suggestions"); it.forEach { println("  [suggestion] $it") } }
    }

    /**
     * Each option reads as the joined texts of its drop-down row, the same text that pick
     * compares.
     */
    private fun options(spinner: Spinner): List<String> = (0 until spinner.adapter.count).map { texts(spinner.adapter.getDropDownView(it, null, spinner)) }

    private fun texts(row: View): String {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { texts.add(it) }
            if (view is ViewGroup) for (child in 0 until view.childCount) walk(view.getChildAt(child))
        }
        walk(row)
        // Texts are joined in depth-first order with single spaces, e.g. a row holding Red and M
        // reads Red M.
        return texts.joinToString(" ")
    }

    /** The suggestions found for the text field typed in last, as its drop-down list shows them. */
    private fun suggestions(): List<String> = typed?.takeIf { it.isShown }?.adapter?.let { list -> (0 until list.count).map { texts(list.getView(it, null, FrameLayout(typed!!.context))) } }.orEmpty()

    /** Picks the suggestion that reads [key] as a tap on its row of the drop-down list does. */
    private fun suggest(key: String): Any? = typed?.let { field ->
        suggestions().indexOf(key).takeIf { it >= 0 }?.let { i ->
            typed = null
            // The popup must be showing for its list view to exist; the click goes through that
            // list, so the field's item listener fills it as a real tap would.
            field.showDropDown()
            ReflectionHelpers.getField<ListPopupWindow>(field, "mPopup").listView!!.let { it.performItemClick(field.adapter.getView(i, null, it), i, field.adapter.getItemId(i)) }
        }
    }

    /**
     * Only a list with an item listener counts, so rows of other lists are tapped as plain views.
     */
    private fun list(row: View) = (row.parent as? AdapterView<*>)?.takeIf { it.onItemClickListener != null }

    /** Picks the option of the open drop-down that reads [key]: a tap on its row, or the spinner's pick if the row takes none. */
    private fun pick(key: String): Any? = openSpinner?.let { spinner ->
        options(spinner).indexOf(key).takeIf { it >= 0 }?.let { i ->
            openSpinner = null
            // A new drop-down row is built only to see whether it takes clicks itself; a row
            // without a listener is picked with setSelection instead.
            val row = spinner.adapter.getDropDownView(i, null, FrameLayout(spinner.context))
            if (row.hasOnClickListeners()) row.performClick() else spinner.setSelection(i)
        }
    }

    private fun dump(view: View) {
        // isShown also checks every ancestor, so a hidden view and everything under it are
        // skipped.
        if (!view.isShown) return
        val id = label(view)
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        // A view prints when it has text, or when it has a label and takes clicks, e.g. a
        // clickable layout with no id prints as its class name only when nothing inside it prints.
        if (text != null || (id != null && view.isClickable)) println("  [${id ?: ""}] ${text.orEmpty()}${if (view.isEnabled) "" else " (disabled)"}")
        // Visible menu items are printed and also recorded with their menu, so that tap can select
        // one by title.
        if (view is Toolbar) (0 until view.menu.size()).map { view.menu.getItem(it) }.filter { it.isVisible }
            .forEach { menuItems.add(view.menu to it); println("  [menu] ${it.title}") }
        if (view is WebView) {
            // Prints the URL last loaded into the web view, followed by its page's links when they
            // can be read.
            println("  [${id ?: ""}] ${shadowOf(view).lastLoadedUrl.orEmpty()}")
            webLinks(view).forEach { println("    link: ${it.first}") }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i))
    }

    /**
     * Only the latest dialog, and only while it is showing.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The view of that id or text, or with `[n]` after it the n-th of them in printed order. */
    private fun find(key: String): View? = (dialog()?.window ?: current()?.window)?.decorView?.let { root ->
        val (name, n) = Regex("(.+)\\[(\\d+)]").matchEntire(key)?.destructured?.let { (name, n) -> name to n.toInt() } ?: (key to 1)
        // distinct drops a view matched twice, by its label and by its text; an n past the last
        // match gives null.
        mutableListOf<View>().also { find(root, name, it) }.distinct().getOrNull(n - 1)
    }

    /**
     * The name a view prints under: its id, a field's input layout's id when it has none of its
     * own, or `<class>` for a view that takes taps and has neither id nor text (a marker made in code),
     * or a layout that does with nothing printed inside it (a banner).
     */
    private fun label(view: View): String? {
        // A field without an id takes the id of the nearest TextInputLayout above it; when there
        // is none, the field itself is used.
        val named = view.takeIf { it.id != View.NO_ID || it !is EditText }
            ?: generateSequence(view.parent) { it.parent }.firstOrNull { it is TextInputLayout } as? View ?: view
        // getResourceEntryName throws for an id with no resource entry, such as one set in code,
        // and the class-name rule below then applies.
        if (named.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(named.id) }.getOrNull()?.let { return it }
        return "<${view.javaClass.simpleName}>".takeIf { view.isClickable && (view as? TextView)?.text.isNullOrBlank() && !printsInside(view) }
    }

    /**
     * Recurses through the shown children: a child counts if it has text, is a labelled clickable
     * view, or holds such a view deeper down.
     */
    private fun printsInside(view: View): Boolean = view is ViewGroup && (0 until view.childCount).map(view::getChildAt).any { child ->
        child.isShown && ((child as? TextView)?.text?.isNotBlank() == true || (child.isClickable && label(child) != null) || printsInside(child))
    }

    /**
     * The links of a web view's page when the stand-in server serves it (nothing loads in a web
     * view under Robolectric): text and address.
     */
    private fun webLinks(webView: WebView): List<Pair<String, String>> {
        // Only pages on the local server are fetched; any other URL gives no links.
        val url = shadowOf(webView).lastLoadedUrl?.takeIf { it.startsWith("http://127.0.0.1") } ?: return emptyList()
        // A failed fetch counts as an empty page.
        val page = runCatching { URL(url).readText() }.getOrDefault("")
        // Matches only anchors with a double-quoted href and plain text inside. Each href is
        // resolved against the page's URL, so a relative link becomes absolute.
        return Regex("<a [^>]*href=\"([^\"]+)\"[^>]*>([^<]+)</a>").findAll(page)
            .map { it.groupValues[2] to URL(URL(url), it.groupValues[1]).toString() }.toList()
    }

    private fun webLink(text: String): Pair<WebView, String>? {
        // Depth-first, so the first web view found in the current activity wins.
        fun webViewIn(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }
        val webView = current()?.window?.decorView?.let(::webViewIn) ?: return null
        // The link text must match exactly.
        return webLinks(webView).firstOrNull { it.first == text }?.let { webView to it.second }
    }

    /** Follows a link as the web view would: a redirect's target is the page that starts next. */
    private fun follow(webView: WebView, link: String) {
        // Redirects are not followed, so a 3xx answer's Location header names the next page; any
        // other status loads the link itself.
        val answer = (URL(link).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        val next = if (answer.responseCode in 300..399) answer.getHeaderField("Location") else link
        answer.disconnect()
        println("page $next")
        // The web view client hears the page start before loadUrl records it, so an app watching
        // for a URL reacts as it would on a phone.
        shadowOf(webView).webViewClient?.onPageStarted(webView, next, null)
        webView.loadUrl(next)
    }

    private fun find(view: View, key: String, found: MutableList<View>) {
        // Walks in the same depth-first order as dump, skipping hidden views, so matches are
        // collected in printed order.
        if (!view.isShown) return
        // An input layout stands for its field.
        if (label(view) == key || (view as? TextView)?.text?.toString() == key) found.add((view as? TextInputLayout)?.editText ?: view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), key, found)
    }
}

/**
 * `main` for exec:java: starts the Storefront stand-in and the Parse back end, unless their settings
 * are given, points the app at them, runs LauncherMain through JUnitCore, keeps the stand-in's state, then exits
 * (Robolectric's main thread is no daemon).
 */
fun main() {
    // The store's server keeps its customers, tokens, checkouts, orders and wishlists beside the app's
    // preferences, from quit to the next start (-Dbelvirex.fresh: a new install drops both).
    val kept = File("target/phone/storefront.state")
    // A server already given by property is used as it is; otherwise StorefrontServer starts on
    // port 0, which lets the system choose a free port.
    val storefront = if (System.getProperty("shopify.storefront.url") == null) StorefrontServer.start(0) else null
    if (storefront != null) {
        // The server's state is restored unless fresh is set, and the app's storefront, tracker
        // and services URLs then all point at this server.
        if (System.getProperty("belvirex.fresh") == null) storefront.restore(kept)
        storefront.printEvents = true
        System.setProperty("shopify.storefront.url", storefront.url())
        System.setProperty("belvirex.tracker.url", storefront.metricsUrl())
        System.setProperty("belvirex.services.url", storefront.servicesUrl())
        System.setProperty("belvirex.klaviyo.url", storefront.servicesUrl() + "/klaviyo/")
    }
    if (System.getProperty(ConfigDataSource.PARSE_SERVER_URL) == null) {
        // The script's standard error passes through; its standard output is read to the end, and
        // its last line starting with http is taken as the Parse server URL.
        val parse = ProcessBuilder("bash", "stubs/parse/start.sh").directory(File("."))
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        val parseUrl = parse.inputStream.bufferedReader().readLines().lastOrNull { it.startsWith("http") }
        // Fails when the script exits non-zero or prints no URL.
        check(parse.waitFor() == 0 && parseUrl != null) { "stubs/parse/start.sh failed" }
        System.setProperty(ConfigDataSource.PARSE_SERVER_URL, parseUrl)
    }
    // Sets the application id and client key that the app's Parse setup reads from these
    // properties.
    System.setProperty(ConfigDataSource.PARSE_APPLICATION_ID, "belvirex-app")
    System.setProperty(ConfigDataSource.PARSE_CLIENT_KEY, "belvirex-client-key")
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    // Runs the single test; the server's state is saved after it returns, whether or not it
    // failed.
    val result = JUnitCore.runClasses(LauncherMain::class.java)
    storefront?.save(kept.apply { parentFile.mkdirs() })
    result.failures.forEach { println(it.trace) }
    // The exit code is 0 only when the run had no failures.
    kotlin.system.exitProcess(if (result.wasSuccessful()) 0 else 1)
}
