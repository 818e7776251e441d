/*
 * Holds the working lists a restore fills before publishing them. loadFileList reads one of three
 * saved lists of PDF paths and hashes each file. Paths with equal hashes merge into one BookFile
 * in allFiles, and recent and favorite hashes are noted separately. collectBooks then turns those
 * hashes into BookFile lists, so it must run after every needed loadFileList call.
 */
package app.files.task

import android.text.TextUtils
import app.ui.handlers.ActivityHolder2
import work.BackgroundExecutor
import app.util.Base64Serializer
import ru.quavilio.basicpdfviewerreader.model.BookBookmark
import ru.quavilio.basicpdfviewerreader.model.BookFile
import ru.quavilio.basicpdfviewerreader.model.BookInfo
import ru.quavilio.basicpdfviewerreader.model.PdfFile
import ru.quavilio.basicpdfviewerreader.model.ScannedFile
import work.TaskQueue
import app.util.sha1OfFile
import app.dialog.AppSettings

internal class FileListState(
    @JvmField val background: BackgroundExecutor,
    val dispatcher: TaskQueue
) {
    val allFiles = ArrayList<BookFile>()
    val recentFiles = ArrayList<BookFile>()
    val favoriteFiles = ArrayList<BookFile>()

    val books = ArrayList<BookInfo>()
    val bookmarks = ArrayList<BookBookmark>()
    val recentPaths = ArrayList<String>()
    val favoritePaths = ArrayList<String>()
    @JvmField var activityRef: ActivityHolder2? = null

    fun loadFileList(type: Int) {
        val settings = AppSettings.getInstance()
        val key = when (type) {
            0 -> "PREF_ALL_FILES_LIST"
            1 -> "PREF_RECENT_LIST"
            2 -> "PREF_FAVORITE_LIST"
            else -> null
        }

        // A type other than 0, 1 or 2 gives no key, hence an empty list and no change.
        val json = key?.let { settings.preferences.getString(it, null) }

        val pdfFiles = if (TextUtils.isEmpty(json)) {
            ArrayList<PdfFile>()
        } else {
            Base64Serializer.decode(json) as List<PdfFile>
        }

        for (pdfFile in pdfFiles) {
            val sha1 = pdfFile.path
            val hash = sha1OfFile(sha1)
            // Paths whose file yields no hash, and empty paths, are skipped.
            if (hash != null && !TextUtils.isEmpty(sha1)) {
                val scannedFile = ScannedFile(hash, sha1)
                var exists = false
                // Two paths to identical content, say a file and its copy, end up as one BookFile
                // holding both paths.
                for (bookFile in allFiles) {
                    if (bookFile.sha1 == scannedFile.sha1()) {
                        bookFile.addPath(scannedFile.path())
                        exists = true
                        break
                    }
                }
                if (!exists) {
                    val newBookFile = BookFile(scannedFile.sha1())
                    newBookFile.addPath(scannedFile.path())
                    allFiles.add(newBookFile)
                }
                when (type) {
                    1 -> {
                        // Hashes stay unique, in first-seen order.
                        if (!recentPaths.contains(hash)) recentPaths.add(hash)
                    }
                    2 -> {
                        if (!favoritePaths.contains(hash)) favoritePaths.add(hash)
                    }
                }
            }
        }
    }

    /**
     * Appends, in hash order, the first BookFile with each hash. Hashes absent from allFiles add
     * nothing, and target is not cleared first.
     */
    fun collectBooks(hashes: ArrayList<String>, target: ArrayList<BookFile>) {
        for (h in hashes) {
            for (f in allFiles) {
                if (f.sha1 == h) {
                    target.add(f)
                    break
                }
            }
        }
    }
}
