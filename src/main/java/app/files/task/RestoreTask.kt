/*
 * Migrates saved data keyed by file path into hash-keyed storage in three runnable steps that
 * share one FileListState. Step 0 loads the three file lists, regroups saved page positions and
 * bookmarks by file hash, and queues the other steps on the state's dispatcher. Step 1 shows the
 * wait view. Step 2 hides it, copies the results into the view model and book registry, saves them
 * under the new keys and deletes the old ones.
 */
package app.files.task

import android.text.TextUtils
import android.view.View
import app.util.Base64Serializer
import ru.quavilio.basicpdfviewerreader.model.BookBookmark
import ru.quavilio.basicpdfviewerreader.model.BookInfo
import ru.quavilio.basicpdfviewerreader.model.Bookmark
import ru.quavilio.basicpdfviewerreader.model.PdfInfo
import app.util.sha1OfFile
import app.util.updateWidgets
import app.dialog.AppSettings
import app.dialog.BookRegistry

/**
 * step picks the phase: 0 gathers, 1 shows progress, any other value publishes.
 */
internal class RestoreTask(
    private val state: FileListState,
    private val step: Int
) : Runnable {

    override fun run() {
        when (step) {
            0 -> {
                // Step 1 is queued before any loading and step 2 only after all of it, so the wait
                // view is requested ahead of the results.
                val nextStep = RestoreTask(state, 1)
                state.dispatcher.submit(nextStep)

                // All three lists go into allFiles before collectBooks, which finds only hashes
                // already there.
                state.loadFileList(0)
                state.loadFileList(1)
                state.loadFileList(2)

                state.collectBooks(state.recentPaths, state.recentFiles)
                state.collectBooks(state.favoritePaths, state.favoriteFiles)

                // Page info and bookmarks stored by file path are regrouped by file hash
                val pdfInfoJson = AppSettings.getInstance().preferences
                    .getString("PREF_PDF_INFO_LIST", "")

                // A missing or empty string gives an empty list; a decoded list is copied into a
                // new ArrayList.
                val pdfList = if (TextUtils.isEmpty(pdfInfoJson)) ArrayList<PdfInfo>()
                else ArrayList<PdfInfo>(Base64Serializer.decode(pdfInfoJson) as List<PdfInfo>)

                for (pdfData in pdfList) {
                    val sha1 = pdfData.filepath
                    val hash = sha1OfFile(sha1)
                    // Entries with an empty path, or a file that yields no hash, are dropped, as
                    // in FileListState.
                    if (hash != null && !TextUtils.isEmpty(sha1)) {
                        val page = pdfData.page
                        val maxPages = pdfData.maxPages
                        var found = false
                        // Several paths with one hash share a BookInfo, and the later entry wins:
                        // pages 5 then 9 leave page 9.
                        for (bookInfo in state.books) {
                            if (bookInfo.sha1 == hash) {
                                bookInfo.page = page
                                bookInfo.maxPages = maxPages
                                found = true
                                break
                            }
                        }
                        if (!found) {
                            val newBookInfo = BookInfo(hash)
                            newBookInfo.page = page
                            newBookInfo.maxPages = maxPages
                            state.books.add(newBookInfo)
                        }
                    }
                }

                val bookmarksJson = AppSettings.getInstance().preferences
                    .getString("PREF_BOOKMARKS_LIST", "")

                val bookmarkList = if (TextUtils.isEmpty(bookmarksJson)) ArrayList<Bookmark>()
                else ArrayList<Bookmark>(Base64Serializer.decode(bookmarksJson) as List<Bookmark>)

                for (pdfData in bookmarkList) {
                    val sha1 = pdfData.filepath
                    val hash = sha1OfFile(sha1)
                    if (hash != null && !TextUtils.isEmpty(sha1)) {
                        val savedBookmarks = pdfData.bookmarkList
                        var found = false
                        // Unlike page info, bookmarks from every path with the same hash are added
                        // into one BookBookmark.
                        for (bookDetails in state.bookmarks) {
                            if (bookDetails.sha1 == hash) {
                                for (bd in savedBookmarks) {
                                    bookDetails.addBookmarkData(bd.bookmarkName, bd.pageNum)
                                }
                                found = true
                                break
                            }
                        }
                        if (!found) {
                            val newBookDetails = BookBookmark(hash)
                            for (bd in savedBookmarks) {
                                newBookDetails.addBookmarkData(bd.bookmarkName, bd.pageNum)
                            }
                            state.bookmarks.add(newBookDetails)
                        }
                    }
                }

                val lastStep = RestoreTask(state, 2)
                state.dispatcher.submit(lastStep)
            }
            1 -> {
                // With no activity attached, or a finishing one, this step does nothing.
                state.activityRef?.let {
                    val activity = it.activity
                    if (!activity.isFinishing) {
                        activity.pleaseWaitView.visibility = View.VISIBLE
                        activity.scanSnackbar?.dismiss()
                    }
                }
            }
            else -> {
                // With no activity, or a finishing one, nothing is published or saved, and the old
                // keys below stay for a later run.
                state.activityRef?.let {
                    val allFiles = state.allFiles
                    val recent = state.recentFiles
                    val favorite = state.favoriteFiles
                    val books = state.books
                    val bookmarks = state.bookmarks
                    val activity = it.activity
                    if (!activity.isFinishing) {
                        activity.pleaseWaitView.visibility = View.GONE
                        val snackbar = activity.scanSnackbar
                        // The scan snackbar reappears only while the main tab is visible.
                        if (snackbar != null && activity.isMainTabVisible) {
                            snackbar.show()
                        }

                        val viewModel = activity.viewModel

                        // Each view model list is refilled in place, saved with types 0, 1 and 2
                        // in the order all, recent, favorite, then passed to its matching
                        // setValue.
                        val newFiles = viewModel.fileBooks
                        newFiles.clear()
                        newFiles.addAll(allFiles)
                        AppSettings.getInstance().saveBooks(0, newFiles)
                        viewModel.fileBooksData.setValue(newFiles)

                        val newRecent = viewModel.recentBooks
                        newRecent.clear()
                        newRecent.addAll(recent)
                        AppSettings.getInstance().saveBooks(1, newRecent)
                        viewModel.recentBooksData.setValue(newRecent)

                        val newFav = viewModel.favoriteBooks
                        newFav.clear()
                        newFav.addAll(favorite)
                        AppSettings.getInstance().saveBooks(2, newFav)
                        viewModel.favoriteBooksData.setValue(newFav)

                        // Widgets are refreshed once all three lists are saved.
                        updateWidgets()

                        val bookRegistry = BookRegistry.getInstance()

                        // The registry's book list is replaced in place and stored encoded under
                        // PREF_BOOKS_INFO_V2.
                        val registryBooks = bookRegistry.bookInfos
                        registryBooks.clear()
                        registryBooks.addAll(books)
                        AppSettings.getInstance().putString("PREF_BOOKS_INFO_V2",
                            Base64Serializer.encode(registryBooks))

                        val registryBookmarks = bookRegistry.bookmarks
                        registryBookmarks.clear()
                        registryBookmarks.addAll(bookmarks)
                        AppSettings.getInstance().saveBookmarks(registryBookmarks)

                        // The path-keyed entries are removed only after the new data is saved, so
                        // a publish that stops early leaves them readable.
                        val settings = AppSettings.getInstance()
                        settings.remove("PREF_PDF_INFO_LIST")
                        settings.remove("PREF_ALL_FILES_LIST")
                        settings.remove("PREF_RECENT_LIST")
                        settings.remove("PREF_FAVORITE_LIST")
                        settings.remove("PREF_BOOKMARKS_LIST")

                        // Runs last, after the view model, widgets and registry hold the restored
                        // data.
                        activity.restoreLastState()
                    }
                }
            }
        }
    }
}
