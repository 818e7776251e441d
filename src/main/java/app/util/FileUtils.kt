/*
 * Wraps common Android tasks behind plain top-level functions: handing a file to other apps
 * through the app's FileProvider, printing, opening store, mail and browser links, refreshing
 * home-screen widgets, sizing popups and views in dp, hashing files, decoding downsampled bitmaps
 * and formatting prices. The functions share no state. Most of them read only the activity or
 * context passed in, system resources or the App singleton. Each intent-starting function handles
 * a missing handler itself, with a toast, a dialog, a silent return or a stack trace, so callers
 * get no exception for that case.
 */
@file:JvmName("FileUtils")

package app.util

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.widget.PopupWindowCompat

import app.dialog.AppSettings
import app.dialog.DialogManager
import picker.PdfFilePicker
import app.library.PdfPrintAdapter

import ru.quavilio.basicpdfviewerreader.App
import ru.quavilio.basicpdfviewerreader.R
import ru.quavilio.basicpdfviewerreader.activity.MainActivity
import ru.quavilio.basicpdfviewerreader.model.BookFile
import ru.quavilio.basicpdfviewerreader.widget.WidgetProvider

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.min

fun createPopupWindow(activity: Activity, anchor: View?, contentView: ViewGroup): PopupWindow? {
    // The content is measured UNSPECIFIED, at its natural size, before the window is sized.
    contentView.measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    // The last argument makes the window focusable.
    val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    // Both the elevation and the cap below go through dpToPx, so they scale with screen density.
    popupWindow.elevation = dpToPx(4).toFloat()
    // The height is the content's natural height, capped at the screen height less 100dp so a long
    // list stays on screen. With a 2000px screen at density 3, the cap is 2000 - 300 = 1700px.
    popupWindow.height = min(
        Resources.getSystem().displayMetrics.heightPixels - dpToPx(100),
        contentView.measuredHeight
    )
    popupWindow.width = contentView.measuredWidth
    val marginEnd = dpToPx(8)
    // The window is built before this check, so a null return means it was never shown. Callers
    // must accept null when the activity is finishing or there is no anchor.
    if (activity.isFinishing || anchor == null) return null
    // The window drops below the anchor, aligned to its end edge, and is shifted 8dp toward the
    // start and 8dp down.
    PopupWindowCompat.showAsDropDown(popupWindow, anchor, -marginEnd, marginEnd, Gravity.END)
    return popupWindow
}

@Suppress("DEPRECATION")
fun openWithExternalViewer(activity: MainActivity, file: BookFile, packageName: String) {
    val uri: Uri
    try {
        // A path outside the provider's configured roots makes getUriForFile throw
        // IllegalArgumentException, and the function then returns without any message.
        uri = FileProvider.getUriForFile(activity.applicationContext, "ru.quavilio.basicpdfviewerreader.provider", File(file.firstPath))
    } catch (e: IllegalArgumentException) {
        return
    }
    try {
        val pm = activity.packageManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val flags = PackageManager.PackageInfoFlags.of(0)
            // The lookup result is ignored; it only serves to throw NameNotFoundException when the
            // package is not installed, which leads to the install dialog below.
            pm.getPackageInfo(packageName, flags)
        } else {
            @Suppress("DEPRECATION")
            pm.getPackageInfo(packageName, 0)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage(packageName)
        // The grant flags let the chosen viewer read and write the content URI, since it has no
        // direct access to the app's file path.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.setDataAndType(uri, "application/pdf")
        // If the installed package has no activity for PDF viewing, nothing happens and the user
        // sees no message.
        if (intent.resolveActivity(pm) != null) {
            activity.startActivity(intent)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        DialogManager.getInstance().showInstallDialog(activity, packageName)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun openExternally(activity: MainActivity, path: String) {
    val file = File(path)
    try {
        // Any app that views the file's type may open it; a file outside the provider's paths
        // ends quietly.
        val uri = FileProvider.getUriForFile(activity.applicationContext, "ru.quavilio.basicpdfviewerreader.provider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, getMimeType(file.extension))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        activity.startActivity(Intent.createChooser(intent, null))
    } catch (e: IllegalArgumentException) {
        return
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(activity, R.string.err_activity_not_found, Toast.LENGTH_SHORT).show()
    }
}

fun printDocument(activity: MainActivity, mFilePath: String) {
    val file = File(mFilePath)
    // A missing file or an unavailable print service ends the call silently; no print job is
    // created.
    if (!file.exists()) return
    val jobName = file.name
    val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager? ?: return
    val printAdapter = PdfPrintAdapter(mFilePath, jobName)
    try {
        // The job is named "Document" here, while jobName (the file name) goes only to the
        // adapter. Errors thrown while starting the job are logged and swallowed.
        printManager.print("Document", printAdapter, PrintAttributes.Builder().build())
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun openStoreListing(context: Context) {
    val uri = Uri.parse("market://details?id=ru.quavilio.basicpdfviewerreader")
    val marketIntent = Intent(Intent.ACTION_VIEW, uri)
    marketIntent.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or
        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or
        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
    )
    try {
        // The market scheme opens a store app when one is installed. Otherwise
        // ActivityNotFoundException leads to the web listing, which any browser can open.
        context.startActivity(marketIntent)
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=ru.quavilio.basicpdfviewerreader")
            )
        )
    }
}

fun sendFeedbackEmail(context: Context) {
    // With ACTION_SENDTO and a mailto URI, only mail apps match the intent. The recipient is also
    // set in EXTRA_EMAIL for apps that read that extra instead.
    val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null))
    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "PDF Reader feedback")
    val packageName = context.packageName
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    val versionRelease = Build.VERSION.RELEASE
    val sdkInt = Build.VERSION.SDK_INT
    val defaultLocale = Locale.getDefault()
    // The leading line breaks leave room for the user to type above the small-print device
    // details.
    val bodyText = "<br><br><br><br><br><small>------------------------------------------------------------------------" +
        "<br> App ID: $packageName" +
        "<br>Manufacturer: $manufacturer Model: $model" +
        "<br>Android version: $versionRelease - $sdkInt" +
        "<br>App version: 1.23.145 - 293" +
        "<br>Locale: $defaultLocale - ${defaultLocale.displayLanguage}" +
        "<br></small>"
    // FROM_HTML_MODE_LEGACY exists only from API 24 (N). Older releases use the one-argument form,
    // which is deprecated on newer ones.
    if (sdkInt >= Build.VERSION_CODES.N) {
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bodyText, Html.FROM_HTML_MODE_LEGACY))
    } else {
        @Suppress("DEPRECATION")
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bodyText))
    }
    try {
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_mail)))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, R.string.error_no_mail, Toast.LENGTH_SHORT).show()
    }
}

fun applyResponsiveHeight(view: View) {
    val context = App.instance.applicationContext
    // A tablet gets 64dp. Otherwise a landscape screen (wider than tall) gets 48dp and a portrait
    // screen 56dp. The view must already have layout params, because the height is written into
    // them.
    val height = if (context.resources.getBoolean(R.bool.isTablet)) {
        dpToPx(64)
    } else if (Resources.getSystem().displayMetrics.widthPixels > Resources.getSystem().displayMetrics.heightPixels) {
        dpToPx(48)
    } else {
        dpToPx(56)
    }
    val params = view.layoutParams
    params.height = height
    view.layoutParams = params
}

fun updateWidgets() {
    val app = App.instance
    val intent = Intent(app, WidgetProvider::class.java)
    intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    val widgetManager = AppWidgetManager.getInstance(app)
    // Every placed instance of WidgetProvider is included. With none placed, the array is empty
    // and the broadcast still goes out.
    val ids = widgetManager.getAppWidgetIds(ComponentName(app, WidgetProvider::class.java))
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
    app.sendBroadcast(intent)
}

fun openUrlInBrowser(activity: MainActivity, url: String) {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.addCategory(Intent.CATEGORY_BROWSABLE)
    intent.data = Uri.parse(url)
    // The resolve check comes before starting, so a missing browser shows a toast instead of
    // throwing.
    if (intent.resolveActivity(activity.packageManager) != null) {
        activity.startActivity(intent)
    } else {
        Toast.makeText(activity, R.string.error_missing_browser, Toast.LENGTH_LONG).show()
    }
}

fun dpToPx(dp: Int): Int {
    // The product is truncated, not rounded. At density 2.75, 4dp is 11.0, which gives 11px, and
    // 3dp is 8.25, which gives 8px. System resources are used, so the value ignores any density
    // override on the calling context.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

fun getMimeType(extension: String): String {
    // The extension is expected without a leading dot and is matched exactly and case-sensitively.
    // "PDF" or any unlisted value falls to application/octet-stream.
    return when (extension) {
        "rtf" -> "application/rtf"
        "doc" -> "application/msword"
        "pdf" -> "application/pdf"
        "xps" -> "application/oxps"
        "cbz" -> "application/x-cbz"
        "cbr" -> "application/x-cbr"
        "epub" -> "application/epub+zip"
        "fb2.zip", "fb2" -> "application/x-fictionbook"
        "mobi" -> "application/x-mobipocket-ebook"
        "awz3", "djvu" -> "application/octet-stream"
        "html" -> "text/html"
        "txt" -> "text/plain"
        "xml" -> "application/xml"
        else -> "application/octet-stream"
    }
}

fun sha1OfFile(filePath: String): String? {
    val file = File(filePath)
    // The function returns null for a missing file, a read error, a missing SHA-1 provider or
    // running out of memory. Callers cannot tell these cases apart.
    if (!file.exists()) return null
    return try {
        FileInputStream(file).use { fis ->
            val digest = MessageDigest.getInstance("SHA-1")
            val buffer = ByteArray(8192)
            // Only -1 ends the loop. A read of 0 bytes adds nothing to the digest and simply reads
            // again.
            while (true) {
                val bytesRead = fis.read(buffer)
                if (bytesRead > 0) {
                    digest.update(buffer, 0, bytesRead)
                }
                if (bytesRead == -1) break
            }
            val hashBytes = digest.digest()
            val sb = StringBuilder()
            // Each byte becomes two lowercase hex digits, so the 20-byte SHA-1 digest gives 40
            // characters. For the byte 0xAF, toInt is -81; shifting and masking gives 10 ('a'),
            // and the low nibble is 15 ('f'), so the pair is "af".
            for (b in hashBytes) {
                val high = (b.toInt() shr 4) and 0xF
                val low = b.toInt() and 0xF
                for (nibble in intArrayOf(high, low)) {
                    val c = if (nibble <= 9) ('0' + nibble) else ('a' + (nibble - 10))
                    sb.append(c)
                }
            }
            sb.toString()
        }
    } catch (e: IOException) {
        null
    } catch (e: NoSuchAlgorithmException) {
        null
    } catch (e: OutOfMemoryError) {
        null
    }
}

fun decodeSampledBitmap(resources: Resources, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap? {
    return try {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        BitmapFactory.decodeResource(resources, resId, options)
        options.inJustDecodeBounds = false
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            // The sample size doubles while the halved result would still cover both requested
            // sizes. For a 2000x1000 image and a 500x250 request, it goes from 1 to 2 to 4, then
            // stops because 2000/2/4 = 250 is under 500. The decode is then 500x250.
            while (height / 2 / inSampleSize >= reqHeight && width / 2 / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        options.inSampleSize = inSampleSize
        BitmapFactory.decodeResource(resources, resId, options)
    } catch (e: Exception) {
        null
    } catch (e: OutOfMemoryError) {
        // Running out of memory retries with half the requested width and height, which can raise
        // the sample size.
        decodeSampledBitmap(resources, resId, reqWidth / 2, reqHeight / 2)
    }
}

fun iconForExtension(extension: String): Int {
    // Unlike getMimeType, the extension here includes the leading dot and is case-sensitive.
    // Anything unlisted gets the text-file icon.
    return when (extension) {
        ".fb2" -> R.drawable.ic_file_fb2
        ".oeb" -> R.drawable.ic_file_oeb
        ".rtf" -> R.drawable.ic_file_rtf
        ".doc" -> R.drawable.ic_file_doc
        ".pdf" -> R.drawable.ic_file_pdf
        ".htm", ".html", ".shtml" -> R.drawable.ic_file_html
        ".epub" -> R.drawable.ic_file_epub
        ".prc" -> R.drawable.ic_file_prc
        ".cbr" -> R.drawable.ic_file_cbr
        ".cbz" -> R.drawable.ic_file_cbz
        ".xps" -> R.drawable.ic_file_xps
        ".mobi" -> R.drawable.ic_file_mobi
        ".docx" -> R.drawable.ic_file_docx
        ".azw3" -> R.drawable.ic_file_azw3
        ".djvu" -> R.drawable.ic_file_djvu
        ".odt" -> R.drawable.ic_file_odt
        ".xml" -> R.drawable.ic_file_xml
        else -> R.drawable.ic_file_txt
    }
}

fun formatPrice(formattedPrice: String, priceMicros: Long): String {
    // A price in micros: 1 unit is 1,000,000 micros.
    val amount = priceMicros / 1000000f
    // The dot sits at index 1 only when the whole part has one digit, so amounts under 10 show two
    // decimals and larger ones none. Example: 2500000 micros is "2.5" and prints 2.50; 25000000 is
    // "25.0" and prints 25.
    val hasTwoDecimals = amount.toString().indexOf(".") == 1
    // Whether the formatted price starts with a digit decides if the number comes first; an empty
    // price throws here.
    val firstCharIsDigit = Character.isDigit(formattedPrice[0])
    // The pattern matches single digits, dots and commas. Whitespace is removed in a separate step
    // below.
    val pattern = Pattern.compile("[0-9.,]")
    val format = if (firstCharIsDigit) {
        if (hasTwoDecimals) "%.2f %s" else "%.0f %s"
    } else {
        if (hasTwoDecimals) "%s %.2f" else "%s %.0f"
    }
    // Digits, dots, commas and whitespace are stripped from the formatted price; what is left is
    // the currency text placed before or after the number.
    val currency = pattern.matcher(formattedPrice).replaceAll("").replace("\\s+".toRegex(), "")
    // The number is formatted with the default locale, so its decimal separator follows the device
    // and not the store string. For example, "$2.50" with 2500000 micros gives currency "$",
    // format "%s %.2f" and the result "$ 2.50".
    return String.format(Locale.getDefault(), format, if (firstCharIsDigit) amount else currency, if (firstCharIsDigit) currency else amount)
}

fun hasBlockedPath(book: BookFile): Boolean {
    val blocked = AppSettings.getInstance().excludedFolders
    // The match is a plain substring test. Any excluded entry found anywhere in any of the book's
    // paths blocks it, and null paths are skipped. An empty excluded list returns false.
    for (path in book.paths) {
        for (pattern in blocked) {
            if (path != null && path.contains(pattern)) return true
        }
    }
    return false
}

fun openFilePicker(activity: MainActivity, requestCode: Int) {
    val picker = PdfFilePicker()
    picker.activity = activity
    picker.requestCode = requestCode
    // Starts at the external storage root, returns one folder (the copy target of request 103, the
    // excluded folder of request 102), and shows hidden entries.
    picker.startPath = Environment.getExternalStorageDirectory().absolutePath
    picker.filesEnabled = false
    picker.foldersEnabled = true
    picker.hiddenVisible = true
    picker.multiSelect = false
    picker.show()
}
