/*
 * Hosts a WebView-based PDF viewer with a bookmarks panel, backed by the shared BookRegistry and
 * AppSettings stores. The init block inflates the layout and configures the WebView. If inflation
 * fails, binding stays null and ready stays false, so the ready-checked methods return early.
 * openBook resets state and calls loadBook, which finds or creates the book's info and bookmark
 * entries by sha1, loads the viewer at the saved page and fills the adapter. addBookmark and
 * removeBookmark edit the registry entry at bookmarkIndex, save it, and mirror the change in the
 * adapter and the empty state.
 */
package ru.quavilio.basicpdfviewerreader.customviews

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import layouts.LayoutBinding
import panels.BookmarksBinding

import app.ui.handlers.CallbackClickListener
import com.google.android.material.snackbar.SnackbarContentLayout

import listeners.ViewerListener

import app.library.BookmarkAdapter

import app.ui.handlers.ActivityHolder2

import java.io.File

import app.util.Base64Serializer

import com.google.android.material.snackbar.Snackbar

import app.viewer.ViewerBookmarkListener
import viewer.ViewerPresenter

import app.dialog.AppSettings
import app.dialog.BookRegistry

import ru.quavilio.basicpdfviewerreader.JSInterface
import ru.quavilio.basicpdfviewerreader.R
import ru.quavilio.basicpdfviewerreader.model.BookBookmark
import ru.quavilio.basicpdfviewerreader.model.BookFile
import ru.quavilio.basicpdfviewerreader.model.BookInfo

import app.util.dpToPx

import web.ViewerWebClient

class PdfViewer(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs, -1), ViewerListener {
    /**
     * Null only when layout inflation threw; methods that run after a ready check dereference it
     * with !!.
     */
    val binding: LayoutBinding?
    var bookFile: BookFile? = null
    var bookInfo: BookInfo? = null
    val jsInterface: JSInterface = JSInterface()
    var filePassword: String? = null
    var viewerUrl: String? = null
    /**
     * Position of this book's entry in BookRegistry.bookmarks; -1 means no entry is resolved yet,
     * and bookmark edits are skipped.
     */
    var bookmarkIndex: Int = -1
    /**
     * Passed to BookFile.getPath to choose the file to load; set by openBook.
     */
    var pageIndex: Int = 0
    /**
     * True only after a successful inflation; it gates openBook, loadBook, clearPages,
     * updateVisibility and both bookmark methods.
     */
    var ready: Boolean = false
    /**
     * Zero-based page; the viewer URL fragment adds one, so 0 opens page 1.
     */
    var currentPage: Int = 0
    var listener: ViewerPresenter? = null
    var adapter: BookmarkAdapter? = null

    init {
        val context1 = getContext()
        binding = try {
            LayoutBinding.inflate(LayoutInflater.from(context1), this).also { ready = true }
        } catch (e: Exception) {
            // A failure whose message mentions a WebView gets a toast; other inflation errors fall
            // through silently to the null binding below.
            if (e.message != null && e.message!!.contains("webview", ignoreCase = true)) {
                Toast.makeText(context1.applicationContext, R.string.err_inflate_webview, Toast.LENGTH_LONG).show()
            }
            listener?.let { (it as ActivityHolder2).activity.viewPager.setCurrentItem(1, false) }
            ready = false
            null
        }

        // Without an inflated layout the viewer stays unusable.
        if (binding != null) {
            ((binding.content as LayoutBinding).panel as LinearLayout).setOnClickListener(CallbackClickListener(this, 7))

            // Devices whose manufacturer and model match these names get software rendering for
            // the WebView; other devices keep the default layer type.
            when {
                Build.MANUFACTURER.equals("moto", ignoreCase = true) &&
                        (Build.MODEL.equals(
                            "z play",
                            ignoreCase = true
                        ) || Build.MODEL.equals(
                            "g plus",
                            ignoreCase = true
                        ) || Build.MODEL.equals("z", ignoreCase = true) || Build.MODEL.equals(
                            "g",
                            ignoreCase = true
                        ))
                    -> ((binding.content as LayoutBinding).content as WebView)
                        .setLayerType(View.LAYER_TYPE_SOFTWARE, null)

                Build.MANUFACTURER.equals("lg", ignoreCase = true)
                        && Build.MODEL.equals("q6", ignoreCase = true)
                    -> ((binding.content as LayoutBinding).content as WebView)
                        .setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }

            ((binding.content as LayoutBinding).content as WebView).settings.apply {
                javaScriptEnabled = true
                allowFileAccessFromFileURLs = true
                allowUniversalAccessFromFileURLs = false
                builtInZoomControls = true
                useWideViewPort = true
                loadWithOverviewMode = true
                displayZoomControls = false
                allowFileAccess = true
            }

            ((binding.content as LayoutBinding).content as WebView).setInitialScale(1)
            ((binding.content as LayoutBinding).content as WebView).webChromeClient = WebChromeClient()
            ((binding.content as LayoutBinding).content as WebView).addJavascriptInterface(jsInterface, "JSInterface")

            ((binding.content as LayoutBinding).content as WebView).webViewClient = ViewerWebClient(this, 2)

            (((binding.content as LayoutBinding).panel as LinearLayout).layoutParams as RelativeLayout.LayoutParams).topMargin =
                dpToPx(32)

            // The listener given to the adapter wraps this view; the empty state is applied once
            // the adapter is attached.
            adapter = BookmarkAdapter(ViewerBookmarkListener(this))
            ((binding.panel as BookmarksBinding).recycler as RecyclerView).adapter = adapter
            updateEmptyState()
        }
    }

    /**
     * Shows the list when the adapter has items, otherwise the empty view; a null adapter counts
     * as empty. It requires a non-null binding.
     */
    fun updateEmptyState() {
        val bookmarkAdapter = adapter
        if (bookmarkAdapter != null && bookmarkAdapter.itemCount > 0) {
            ((binding!!.panel as BookmarksBinding).recycler as RecyclerView).visibility = VISIBLE
            ((binding.panel as BookmarksBinding).emptyView as LinearLayout).visibility = GONE
        } else {
            ((binding!!.panel as BookmarksBinding).recycler as RecyclerView).visibility = GONE
            ((binding.panel as BookmarksBinding).emptyView as LinearLayout).visibility = VISIBLE
        }
    }

    /**
     * Shows the content panel only when the pro flag is set; skipped before a successful
     * inflation.
     */
    fun updateVisibility() {
        if (!ready) return
        val viewBinding = binding
        if (viewBinding != null) {
            ((viewBinding.content as LayoutBinding).panel as LinearLayout).visibility =
                if (AppSettings.getInstance().proActivated) VISIBLE else GONE
        }
    }

    /**
     * Returns every per-book field to its initial value, with bookmarkIndex back to -1, and then
     * clears the pages and bookmark list.
     */
    fun reset() {
        bookFile = null
        bookInfo = null
        pageIndex = 0
        filePassword = null
        currentPage = 0
        viewerUrl = null
        bookmarkIndex = -1
        clearPages()
    }

    fun clearPages() {
        // Makes the page container visible, hides the bookmarks frame and empties the adapter, so
        // no items from a previous book remain.
        if (!ready) return
        ((binding!!.content as LayoutBinding).container as RelativeLayout).visibility = VISIBLE
        ((binding.panel as BookmarksBinding).frame as FrameLayout).visibility = GONE
        adapter?.items?.clear()
        adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    fun removeBookmark(id: Int) {
        // Nothing happens until loadBook has resolved the book's registry entry.
        if (!ready || bookmarkIndex == -1) return

        // The registry list is edited in place and the whole list is saved, then the bookmark icon
        // is hidden.
        val bookmarks = BookRegistry.getInstance().bookmarks
        (bookmarks[bookmarkIndex] as BookBookmark).removeBookmarkData(id)
        AppSettings.getInstance().saveBookmarks(bookmarks)
        ((binding!!.content as LayoutBinding).icon as AppCompatImageView).visibility = GONE
        Snackbar.make(
            this,
            R.string.bookmark_removed, Snackbar.LENGTH_LONG
        ).apply {
            // The snackbar text takes the toolbar white colour by reaching into the first child of
            // the snackbar's view.
            ContextCompat.getColor(this@PdfViewer.context, R.color.white_toolbar).let { color ->
                ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(color)
            }
        }.show()
        adapter?.run {
            items.run {
                // An explicit iterator lets matching items be removed during the walk; indexOf
                // runs before remove so notifyItemRemoved gets the old position, e.g. a match at
                // index 2 notifies position 2.
                val i = iterator()
                while (i.hasNext()) {
                    val data = i.next() as BookBookmark.BookmarkData
                    if (data.id == id) {
                        val index = indexOf(data)
                        i.remove()
                        notifyItemRemoved(index)
                    }
                }
            }
        }
        updateEmptyState()
    }

    override fun addBookmark() {
        if (!ready || bookmarkIndex == -1) return

        // Adds a bookmark at the current page to the book's registry entry and saves the whole list
        // before the panel lists it.
        val bookmarks = BookRegistry.getInstance().bookmarks
        val data = (bookmarks[bookmarkIndex] as BookBookmark).addBookmarkData(context, currentPage)
        AppSettings.getInstance().saveBookmarks(bookmarks)
        ((binding!!.content as LayoutBinding).icon as AppCompatImageView).visibility = VISIBLE
        adapter?.run {
            items.add(data)
            // The new item is always appended at the end, so a size of 3 after adding notifies
            // position 2.
            notifyItemInserted(items.size - 1)
        }
        updateEmptyState()
    }

    /**
     * reset clears the previous book first, including bookmarkIndex, so loadBook resolves the
     * registry entries afresh.
     */
    fun openBook(index: Int, file: BookFile) {
        if (!ready) return
        reset()
        bookFile = file
        pageIndex = index
        filePassword = null
        loadBook()
    }

    fun loadBook() {
        if (!ready) return
        // A missing file is reported to the presenter instead of loading.
        if (bookFile == null) {
            listener?.onOpenError()
            return
        }
        clearPages()
        // Finds the BookInfo with this file's sha1, or creates one, adds it and re-encodes the
        // whole info list into preferences; an existing entry is not saved here.
        BookRegistry.getInstance().let { registry ->
            bookFile.let { file: BookFile? ->
                bookInfo = file?.let { bookFile ->
                    bookFile.sha1.let { sha1 ->
                        registry.bookInfos.let { bookInfoList ->
                            bookInfoList.find { bookInfo -> bookInfo.sha1 == sha1 }
                                ?: BookInfo(sha1)
                                    .also { info -> bookInfoList.add(info) }
                                    .also { AppSettings.getInstance().putString("PREF_BOOKS_INFO_V2", Base64Serializer.encode(bookInfoList)) }
                        }
                    }
                }
            }
        }
        // Resolves bookmarkIndex the same way: an existing entry with the sha1 keeps its index,
        // otherwise a new BookBookmark is appended, saved and its index taken.
        BookRegistry.getInstance().let { registry ->
            bookFile!!.sha1.let { sha1 ->
                registry.bookmarks.let { list ->
                    (list.find { b -> b.sha1 == sha1 }
                        ?.let { list.indexOf(it) } ?: -1).let {
                        (if (it == -1) {
                            val bookmark = BookBookmark(sha1)
                            list.add(bookmark)
                            AppSettings.getInstance().saveBookmarks(list)
                            list.indexOf(bookmark)
                        } else {
                            it
                        }).also { res -> bookmarkIndex = res }
                    }
                }
            }
        }
        // Resumes at the page stored in the book's info.
        bookInfo?.let {
            currentPage = it.page
        }
        viewerUrl =
            "file:///android_asset/web/viewer.html?file=" + Uri.fromFile(File(bookFile!!.getPath(pageIndex))).toString()
        ((binding!!.content as LayoutBinding).content as WebView).loadUrl("$viewerUrl#page=${currentPage + 1}")
        updateVisibility()
        // Saved bookmarks fill the adapter only for pro users; each insert notifies the item's
        // position in the list.
        if (bookmarkIndex != -1 &&
            AppSettings.getInstance().proActivated
        ) {
            (BookRegistry.getInstance().bookmarks[bookmarkIndex] as BookBookmark).bookmarkData
                .forEach {
                        item -> adapter?.items?.run {
                        add(item)
                        adapter?.notifyItemInserted(
                            this.indexOf(
                                item
                            )
                        )
                    } }
            updateEmptyState()
        }
        // The reading date changes only in memory here; saveBookInfo writes it out.
        bookInfo?.readingDate = System.currentTimeMillis()
        // Counts opened books: the stored count plus one is written back, with the value passed
        // before the key.
        AppSettings.getInstance().putInt(
            AppSettings.getInstance().preferences.getInt("PREF_BOOKS_OPEN_COUNT", 0) + 1,
            "PREF_BOOKS_OPEN_COUNT"
        )
        AppSettings.getInstance().putString(
            "PREF_LATEST_BOOK_TITLE",
            bookFile?.filename
        )
        // The presenter is cast to ActivityHolder2 so the activity title shows the file name.
        listener?.let {
            (it as ActivityHolder2).activity.titleText.setText(
                bookFile?.filename)
        }
    }

    /**
     * Writes the info back at its own index and re-encodes the whole list; an info missing from
     * the list is not saved.
     */
    fun saveBookInfo() {
        if (bookInfo == null) return
        val info = bookInfo!!
        BookRegistry.getInstance().let { registry ->
            registry.bookInfos.let { list ->
                if (list.contains(info)) {
                    list[list.indexOf(info)] = info
                    AppSettings.getInstance().putString("PREF_BOOKS_INFO_V2", Base64Serializer.encode(list))
                }
            }
        }
    }

    companion object {
        const val initialPage: Int = 0
    }
}
