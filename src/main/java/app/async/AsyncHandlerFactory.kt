/*
 * Creates a Handler whose messages are asynchronous, so sync barriers do not hold them back. On
 * API 28 and later it uses Handler.createAsync. Earlier versions use the hidden constructor with
 * the async flag set to true. A companion value builds one for the main looper and wraps it in
 * AsyncHandler, and stays null if that throws.
 */
package app.async

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class AsyncHandlerFactory {

    companion object {
        private val asyncHandler: AsyncHandler? = run {
            val result = try {
                val handler = createHandler(Looper.getMainLooper())
                AsyncHandler(handler)
            } catch (e: Throwable) {
                null
            }
            result
        }

        @Volatile
        private var choreographer: Choreographer? = null

        fun createHandler(looper: Looper): Handler {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                method.invoke(null, looper) as Handler
            } else {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Without that constructor, messages stay synchronous.
                    Handler(looper)
                }
            }
        }
    }
}
