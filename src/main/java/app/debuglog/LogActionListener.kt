/*
 * Handles clicks on two debug-log buttons, chosen by mode. A mode of 0 empties the event recorder
 * and the on-screen list. Any other value copies every shown entry to the clipboard, one per line,
 * and shows a toast.
 */
package app.debuglog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import io.github.obriza.debuglogger.ui.DebugLogger
import app.logstore.EventRecorder

internal class LogActionListener(
    primary: DebugLogger,
    private val mode: Int
) : View.OnClickListener {

    private val logger: DebugLogger = primary

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                EventRecorder.getInstance().clear()
                val adapter = logger.logAdapter
                val entries = adapter.entries
                // The removal is reported with the size read before clearing; clearing first would
                // report a range of zero items.
                adapter.notifyItemRangeRemoved(0, entries.size)
                entries.clear()
            }
            else -> {
                val clipboard = logger.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val adapter = logger.logAdapter
                val sb = StringBuilder()
                val entries = adapter.entries
                val size = entries.size
                for (i in 0 until size) {
                    sb.append(entries[i].toString())
                    // Separators go only between entries, so three entries give two newlines and
                    // no trailing one.
                    if (i + 1 < entries.size) {
                        sb.append("\n")
                    }
                }
                val text = sb.toString()
                clipboard.setPrimaryClip(ClipData.newPlainText("Copied text", text))
                Toast.makeText(logger.context, "Text copied", Toast.LENGTH_LONG).show()
            }
        }
    }
}
