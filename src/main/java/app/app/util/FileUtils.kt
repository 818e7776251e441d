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

import androidx.activity.b_2
import androidx.activity.n_2
import androidx.core.content.FileProvider
import androidx.core.widget.PopupWindowCompat

import com.android.billingclient.api.a_2

import async.ExceptionHandler
import builtins.BasePolymorphicSerializer
import builtins.CollectionSerializer
import builtins.EnumValuesSerializer
import builtins.KeyValueSerializer
import builtins.MapCollectionSerializer
import builtins.NullableDescriptor
import builtins.NullableWrapperSerializer
import builtins.ObjectArraySerializer
import builtins.PrimitiveSerializers
import builtins.TripleValueSerializer
import bytestrings.SegmentedBytes
import coroutines.ContextDiagnostic
import coroutines.DispatchHelpers
import coroutines.ExceptionHandlers
import coroutines.QueueSegment
import descriptors.ContextualDescriptor
import descriptors.Descriptor
import encoding.ValueEncoder
import format.JsonFormat
import helpers.PathFilter
import json.JsonDecodingException
import json.JsonStreamDecoder
import json.JsonStreamEncoder
import json.JsonStreamOutput
import json.JsonTokenReader
import app.dialog.AppSettings
import app.dialog.DialogManager
import modules.SerialModule
import picker.PdfFilePicker
import platform.PlatformExceptionHandler
import app.library.PdfPrintAdapter
import serial.PolymorphicType
import serial.PolymorphicTypeSerializer
import serial.SerializableWith
import serial.SerializationError
import serial.Serializer
import support.Enumerations

import ru.quavilio.basicpdfviewerreader.App
import ru.quavilio.basicpdfviewerreader.R
import ru.quavilio.basicpdfviewerreader.activity.MainActivity
import ru.quavilio.basicpdfviewerreader.model.BookFile
import ru.quavilio.basicpdfviewerreader.widget.WidgetProvider

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Writer
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.min
import kotlin.reflect.KClass
import kotlin.reflect.KType

@JvmField
val NULL_MARKER = a_2("NULL", 9, 0)

fun createPopupWindow(activity: Activity, anchor: View?, contentView: ViewGroup): PopupWindow? {
    // Mode 0 is UNSPECIFIED, so the content is measured at its natural size before the window is
    // sized.
    contentView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
    // -2 is WRAP_CONTENT; the last argument makes the window focusable.
    val popupWindow = PopupWindow(contentView, -2, -2, true)
    popupWindow.elevation = dpToPx(4).toFloat()
    // Height is capped at screen height less 100dp so tall content cannot run off screen.
    popupWindow.height = min(
        Resources.getSystem().displayMetrics.heightPixels - dpToPx(100),
        contentView.measuredHeight
    )
    popupWindow.width = contentView.measuredWidth
    val marginEnd = dpToPx(8)
    // Nothing is shown and null is returned when the activity is finishing or there is no anchor,
    // even though the window was already built.
    if (activity.isFinishing || anchor == null) return null
    // Aligned to the anchor's end edge, shifted 8dp inward and 8dp down.
    PopupWindowCompat.showAsDropDown(popupWindow, anchor, -marginEnd, marginEnd, Gravity.END)
    return popupWindow
}

@Suppress("DEPRECATION")
fun openWithExternalViewer(activity: MainActivity, file: BookFile, packageName: String) {
    val uri: Uri
    try {
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths; the open then stops silently.
        uri = FileProvider.getUriForFile(activity.applicationContext, "ru.quavilio.basicpdfviewerreader.provider", File(file.firstPath))
    } catch (e: IllegalArgumentException) {
        return
    }
    try {
        val pm = activity.packageManager
        // Both branches only check that packageName is installed; NameNotFoundException from
        // either opens the install dialog.
        if (Build.VERSION.SDK_INT >= 33) {
            val flags = n_2.a()
            n_2.j(pm, packageName, flags)
        } else {
            @Suppress("DEPRECATION")
            pm.getPackageInfo(packageName, 0)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage(packageName)
        // The grant flags give the target app access to the content URI.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.setDataAndType(uri, "application/pdf")
        // When the package has no activity for the PDF, nothing happens.
        if (intent.resolveActivity(pm) != null) {
            activity.startActivity(intent)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        DialogManager.getInstance().showInstallDialog(activity, packageName)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun printDocument(activity: MainActivity, mFilePath: String) {
    val file = File(mFilePath)
    if (!file.exists()) return
    val jobName = file.name
    // A missing file or print service ends quietly; failures from print() are only logged.
    val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager? ?: return
    val printAdapter = PdfPrintAdapter(mFilePath, jobName)
    try {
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
        // The market scheme needs a store app; without one the web listing is opened instead.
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

/** Binary search over the directory for the segment holding byte [pos]. */
fun SegmentedBytes.segment(pos: Int): Int {
    // The directory is compared against pos + 1, so an exact hit is an entry equal to pos + 1; a
    // miss falls through to the insertion point.
    val key = pos + 1
    var low = 0
    var high = segments.size - 1
    var index: Int
    while (true) {
        if (low <= high) {
            // ushr 1 halves the sum as unsigned, so a large low + high still gives a valid
            // midpoint.
            index = (low + high) ushr 1
            val value = directory[index]
            if (value < key) {
                low = index + 1
                continue
            }
            if (value > key) {
                high = index - 1
                continue
            }
        } else {
            // On a miss this stores low as -low - 1, and the inv() below turns it back into low,
            // the index of the first entry greater than key.
            index = -low - 1
        }
        return if (index < 0) index.inv() else index
    }
}

fun sendFeedbackEmail(context: Context) {
    // SENDTO with a mailto URI limits the chooser to email apps.
    val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null))
    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "PDF Reader feedback")
    val packageName = context.packageName
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    val versionRelease = Build.VERSION.RELEASE
    val sdkInt = Build.VERSION.SDK_INT
    val defaultLocale = Locale.getDefault()
    // Leading line breaks leave room to type above the device details block.
    val bodyText = "<br><br><br><br><br><small>------------------------------------------------------------------------" +
        "<br> App ID: $packageName" +
        "<br>Manufacturer: $manufacturer Model: $model" +
        "<br>Android version: $versionRelease - $sdkInt" +
        "<br>App version: 1.23.145 - 293" +
        "<br>Locale: $defaultLocale - ${defaultLocale.displayLanguage}" +
        "<br></small>"
    // The flags overload of fromHtml exists from API 24; older releases use the single-argument
    // form.
    if (sdkInt >= 24) {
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

fun serializerForType(module: SerialModule, type: KType, failOnMissing: Boolean): Serializer<*>? {
    val rootClass = type.classifier
    // Only class classifiers are accepted; a type-parameter classifier throws.
    if (rootClass !is KClass<*>) {
        throw IllegalStateException("Only KClass supported as classifier, got $rootClass".toString())
    }
    val isNullable = type.isMarkedNullable
    val typeArguments = ArrayList<KType>(type.arguments.size)
    val iterator = type.arguments.iterator()
    if (iterator.hasNext()) {
        // any type argument ends in an exception
        b_2.y(iterator.next())
        throw NullPointerException()
    }
    val result: Serializer<*>? = run resolve@{
        if (typeArguments.isNotEmpty()) {
            val serializers: ArrayList<Serializer<*>>
            if (!failOnMissing) {
                serializers = ArrayList(typeArguments.size)
                for (argument in typeArguments) {
                    val serializer = serializerForType(module, argument, false) ?: return@resolve null
                    serializers.add(serializer)
                }
            } else {
                serializers = ArrayList(typeArguments.size)
                for (argument in typeArguments) {
                    serializers.add(PathFilter.serializer(module, argument))
                }
            }
            if (rootClass == Collection::class || rootClass == List::class
                || rootClass == MutableList::class || rootClass == ArrayList::class) {
                return@resolve CollectionSerializer(serializers[0], 0)
            }
            if (rootClass == HashSet::class) {
                return@resolve CollectionSerializer(serializers[0], 1)
            }
            if (rootClass == Set::class || rootClass == MutableSet::class
                || rootClass == LinkedHashSet::class) {
                return@resolve CollectionSerializer(serializers[0], 2)
            }
            if (rootClass == HashMap::class) {
                return@resolve MapCollectionSerializer(serializers[0], serializers[1], 0)
            }
            if (rootClass == Map::class || rootClass == MutableMap::class
                || rootClass == LinkedHashMap::class) {
                return@resolve MapCollectionSerializer(serializers[0], serializers[1], 1)
            }
            if (rootClass == Map.Entry::class) {
                return@resolve KeyValueSerializer(serializers[0], serializers[1], 0)
            }
            if (rootClass == Pair::class) {
                return@resolve KeyValueSerializer(serializers[0], serializers[1], 1)
            }
            if (rootClass == Triple::class) {
                return@resolve TripleValueSerializer(serializers[0], serializers[1], serializers[2])
            }
            if (rootClass.java.isArray) {
                @Suppress("UNCHECKED_CAST")
                val elementClass = typeArguments[0].classifier as KClass<Any>
                return@resolve ObjectArraySerializer(elementClass, serializers[0])
            }
            compiledSerializer(rootClass, *serializers.toTypedArray())
                ?: compiledSerializer(rootClass)
                ?: PrimitiveSerializers.BUILTINS[rootClass] as Serializer<*>?
                ?: run {
                    b_2.y(module.contextualSerializers[rootClass])
                    null
                }
        } else {
            // The class itself is tried first, then the built-in table.
            compiledSerializer(rootClass)
                ?: PrimitiveSerializers.BUILTINS[rootClass] as Serializer<*>?
                ?: run {
                    b_2.y(module.contextualSerializers[rootClass])
                    null
                }
        }
    }
    return if (result != null) {
        // A nullable type is wrapped only when the found serializer is not already nullable, so
        // wrappers never nest.
        if (isNullable && !result.descriptor.isNullable) NullableWrapperSerializer(result) else result
    } else {
        null
    }
}

fun <R, T> startCoroutineCancellable(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    try {
        DispatchHelpers.resumeCancellable(block.createCoroutineUnintercepted(receiver, completion).intercepted(), Unit, null)
    } catch (e: Throwable) {
        // A failure while starting both resumes completion with it and is rethrown, so the caller
        // and the continuation each see it.
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

fun throwNonFiniteValue(reader: JsonTokenReader, result: Number): Nothing {
    val message = "Unexpected special floating-point value $result" +
        ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
    reader.fail(reader.position, message)
}

fun throwSubtypeNotRegistered(subClassName: String?, baseClass: KClass<*>): Nothing {
    val scope = "in the scope of '${baseClass.simpleName}'"
    // A null class name means the discriminator itself was absent.
    throw SerializationError(
        if (subClassName == null)
            "Class discriminator was missing and no default polymorphic serializers were registered $scope"
        else
            "Class '$subClassName' is not registered for polymorphic serialization $scope" +
                ".\nMark the base class as 'sealed' or register the serializer explicitly."
    )
}

fun applyResponsiveHeight(view: View) {
    val context = App.instance.applicationContext
    // Tablets get 64dp, landscape phones 48dp and portrait phones 56dp; the view must already have
    // layout params.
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
    val ids = widgetManager.getAppWidgetIds(ComponentName(app, WidgetProvider::class.java))
    // Every current id of WidgetProvider is sent, so all its widgets refresh; with none the array
    // is empty.
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
    app.sendBroadcast(intent)
}

fun nonFiniteKeyValueException(value: Number, key: String, output: String): JsonDecodingException {
    // Offset -1 drops the position prefix, and minify then shows the tail of the output.
    return decodingException(
        -1,
        "Unexpected special floating-point value $value with key $key" +
            ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " +
            minify(-1, output)
    )
}

fun nonFiniteValueException(value: Number, output: String): JsonDecodingException {
    return JsonDecodingException(
        "Unexpected special floating-point value $value" +
            ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " +
            minify(-1, output),
        1
    )
}

fun invalidKeyKindException(descriptor: Descriptor): JsonDecodingException {
    return JsonDecodingException(
        "Value of type '${descriptor.serialName}" +
            "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" +
            descriptor.kind +
            "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.",
        1
    )
}

/**
 * A negative offset omits the position prefix and leaves the message as is.
 */
fun decodingException(offset: Int, message: String): JsonDecodingException {
    return JsonDecodingException(
        if (offset >= 0) "Unexpected JSON token at offset $offset: $message" else message,
        0
    )
}

fun inputDecodingException(offset: Int, message: String, input: CharSequence): JsonDecodingException {
    return decodingException(offset, message + "\nJSON input: " + minify(offset, input))
}

fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    // No bounds are checked; callers must keep both ranges inside their arrays. A byteCount of 0
    // returns true.
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) {
            return false
        }
    }
    return true
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // OR-ing the two values is negative when either one is, and size - offset is compared instead
    // of offset + byteCount so a huge count cannot overflow. Example: size 10, offset 8, byteCount
    // 3 throws because 2 < 3.
    if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

fun compiledSerializer(kClass: KClass<*>, vararg args: Serializer<*>): Serializer<*>? {
    val jClass = kClass.java
    // Enums with neither annotation get a serializer built from their constants; annotated enums
    // go through the lookups below.
    if (jClass.isEnum && jClass.getAnnotation(SerializableWith::class.java) == null
        && jClass.getAnnotation(PolymorphicType::class.java) == null) {
        val enumConstants = jClass.enumConstants
        val canonicalName = jClass.canonicalName
        @Suppress("UNCHECKED_CAST")
        return EnumValuesSerializer(canonicalName, enumConstants as Array<out Enum<*>>)
    }
    // Interfaces are polymorphic by default; one annotated with a different serializer gets null
    // here.
    if (jClass.isInterface) {
        val annotation = kClass.java.getAnnotation(SerializableWith::class.java)
        return if (annotation == null || annotation.with == PolymorphicTypeSerializer::class) {
            PolymorphicTypeSerializer(kClass)
        } else {
            null
        }
    }
    var companion: Any? = null
    try {
        // A missing or unreadable Companion field is swallowed and the object and generated
        // lookups are tried next.
        val companionField = jClass.getDeclaredField("Companion")
        companionField.isAccessible = true
        companion = companionField.get(null)
    } catch (e: Throwable) {
        // no companion object
    }
    val fromCompanion: Serializer<*>? = if (companion != null) {
        try {
            // The companion's serializer method must take exactly one Serializer parameter per
            // entry in args.
            val parameterTypes = Array<Class<*>>(args.size) { Serializer::class.java }
            companion.javaClass.getDeclaredMethod("serializer", *parameterTypes)
                .invoke(companion, *args) as? Serializer<*>
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: InvocationTargetException) {
            // The reflective wrapper is replaced by one carrying the cause's message, so the
            // failure inside serializer() is what surfaces.
            val cause = e.cause ?: throw e
            throw InvocationTargetException(cause, cause.message ?: e.message)
        }
    } else {
        null
    }
    if (fromCompanion != null) {
        return fromCompanion
    }
    // An object is recognised by a static INSTANCE field of its own type; its serializer() must
    // take no parameters and return Serializer.
    val instanceField = jClass.declaredFields.singleOrNull {
        it.name == "INSTANCE" && it.type == jClass && Modifier.isStatic(it.modifiers)
    }
    val fromObject: Serializer<*>? = if (instanceField != null) {
        val instance = instanceField.get(null)
        val method = jClass.methods.singleOrNull {
            it.name == "serializer" && it.parameterTypes.isEmpty() && it.returnType == Serializer::class.java
        }
        method?.invoke(instance) as? Serializer<*>
    } else {
        null
    }
    if (fromObject == null) {
        val generated: Serializer<*>? = try {
            // The nested "$serializer" class is read through its INSTANCE field; a missing field
            // means no serializer.
            val serializerClass = jClass.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }
            serializerClass?.getField("INSTANCE")?.get(null) as? Serializer<*>
        } catch (e: NoSuchFieldException) {
            null
        }
        if (generated != null) {
            return generated
        }
        val annotatedClass = kClass.java
        // As a last resort, either polymorphic annotation gives a polymorphic serializer; anything
        // else yields null.
        return if (annotatedClass.getAnnotation(PolymorphicType::class.java) != null) {
            PolymorphicTypeSerializer(kClass)
        } else {
            val annotation = annotatedClass.getAnnotation(SerializableWith::class.java)
            if (annotation != null && annotation.with == PolymorphicTypeSerializer::class) {
                PolymorphicTypeSerializer(kClass)
            } else {
                null
            }
        }
    }
    return fromObject
}

fun openUrlInBrowser(activity: MainActivity, url: String) {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    // BROWSABLE restricts the target to activities that accept links; without one a toast is
    // shown.
    intent.addCategory(Intent.CATEGORY_BROWSABLE)
    intent.data = Uri.parse(url)
    if (intent.resolveActivity(activity.packageManager) != null) {
        activity.startActivity(intent)
    } else {
        Toast.makeText(activity, R.string.error_missing_browser, Toast.LENGTH_LONG).show()
    }
}

fun decodeFromStream(json: JsonFormat, deserializer: Serializer<*>, stream: InputStream): Any? {
    val reader = JsonTokenReader(stream)
    val result = PathFilter.decode(JsonStreamDecoder(json, 1, reader, deserializer.descriptor), deserializer)
    // 10 marks the end of the input
    if (reader.nextToken().toInt() != 10) {
        reader.fail(reader.position, "Expected EOF after parsing, but had ${reader.source[reader.position - 1]} instead")
    }
    return result
}

fun dpToPx(dp: Int): Int {
    // Truncates toward zero: at density 2.625, 4dp is 10px. System metrics are used, not those of
    // a view's context.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

@Throws(IOException::class)
fun encodeToStream(json: JsonFormat, serializer: Serializer<*>, value: Any?, stream: OutputStream) {
    val output = JsonStreamOutput(stream)
    val writer: Writer = output.writer
    try {
        JsonStreamEncoder(output, json, arrayOfNulls<JsonStreamEncoder>(Enumerations.valuesOf(4).size))
            .encodeValue(serializer, value)
    } finally {
        val size = output.size
        // The finally block writes out whatever was buffered, even after a failed encode, and
        // empties the buffer before flushing.
        writer.write(output.buffer, 0, size)
        output.size = 0
        writer.flush()
    }
}

/**
 * Extensions here have no leading dot, unlike iconForExtension; unmatched ones map to
 * application/octet-stream.
 */
fun getMimeType(extension: String): String {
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

fun findPolymorphicSerializer(serializer: BasePolymorphicSerializer<*>, encoder: ValueEncoder, value: Any): Serializer<*> {
    // Both casts throw ClassCastException for any other encoder or serializer type.
    val jsonEncoder = encoder as JsonStreamEncoder
    val polymorphic = serializer as PolymorphicTypeSerializer<*>
    val module = jsonEncoder.module
    val baseClass = polymorphic.baseClass
    var found: Serializer<*>?
    if (baseClass.javaObjectType.isInstance(value)) {
        val registered = module.polymorphicSerializers[baseClass] as Map<*, *>?
        found = if (registered == null) null else registered[value::class] as? Serializer<*>
        if (found == null) {
            @Suppress("UNCHECKED_CAST")
            val provider = module.defaultSerializerProviders[baseClass] as? (Any?) -> Any?
            found = if (provider != null) provider.invoke(value) as Serializer<*>? else null
        }
    } else {
        found = null
    }
    if (found == null) {
        val subClass = value::class
        // Classes without a simple name, such as anonymous ones, are reported by toString().
        throwSubtypeNotRegistered(subClass.simpleName ?: subClass.toString(), baseClass)
    }
    return found
}

fun sha1OfFile(filePath: String): String? {
    val file = File(filePath)
    if (!file.exists()) return null
    // A missing file, a read error, an unavailable algorithm or running out of memory all yield
    // null.
    return try {
        FileInputStream(file).use { fis ->
            val digest = MessageDigest.getInstance("SHA-1")
            val buffer = ByteArray(8192)
            while (true) {
                val bytesRead = fis.read(buffer)
                // read may return 0 before the end, so only positive counts are hashed and only -1
                // ends the loop.
                if (bytesRead > 0) {
                    digest.update(buffer, 0, bytesRead)
                }
                if (bytesRead == -1) break
            }
            val hashBytes = digest.digest()
            val sb = StringBuilder()
            for (b in hashBytes) {
                // Each byte becomes two lowercase hex digits, high nibble first, so the SHA-1
                // result is 40 characters.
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
        // With inJustDecodeBounds set this call only fills outWidth and outHeight and allocates no
        // pixels.
        BitmapFactory.decodeResource(resources, resId, options)
        options.inJustDecodeBounds = false
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            // Picks the largest power of two that keeps both halved dimensions at or above the
            // request. Example: 4000x3000 with a 1000x750 request gives 4, decoding at 1000x750.
            while (height / 2 / inSampleSize >= reqHeight && width / 2 / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        options.inSampleSize = inSampleSize
        BitmapFactory.decodeResource(resources, resId, options)
    } catch (e: Exception) {
        null
    } catch (e: OutOfMemoryError) {
        decodeSampledBitmap(resources, resId, reqWidth / 2, reqHeight / 2)
    }
}

fun getDescriptorClass(descriptor: Descriptor): KClass<*>? {
    return when (descriptor) {
        is ContextualDescriptor -> descriptor.serializableClass
        is NullableDescriptor -> getDescriptorClass(descriptor.original)
        else -> null
    }
}

fun iconForExtension(extension: String): Int {
    // Matching is exact and case-sensitive and expects the leading dot; anything unmatched gets
    // the text icon.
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

fun formatFileSize(path: String, size: Long): String {
    // Megabytes here are decimal: 1 MB is 1,000,000 bytes.
    val mb = size / 1000000f
    // The dot sits at index 1 only when the whole part has one digit, so values under 10 show two
    // decimals and larger ones none. Example: 2500000 bytes is "2.5" and prints 2.50; 25000000 is
    // "25.0" and prints 25.
    val hasTwoDecimals = mb.toString().indexOf(".") == 1
    // Whether path starts with a digit decides if the number comes first; an empty path throws
    // here.
    val firstCharIsDigit = Character.isDigit(path[0])
    val pattern = Pattern.compile("[0-9.,]")
    val format = if (firstCharIsDigit) {
        if (hasTwoDecimals) "%.2f %s" else "%.0f %s"
    } else {
        if (hasTwoDecimals) "%s %.2f" else "%s %.0f"
    }
    // Digits, dots, commas and whitespace are stripped from path; what is left is the unit text
    // placed before or after the number.
    val ext = pattern.matcher(path).replaceAll("").replace("\\s+".toRegex(), "")
    return String.format(Locale.getDefault(), format, if (firstCharIsDigit) mb else ext, if (firstCharIsDigit) ext else mb)
}

fun requireSegment(value: Any?): QueueSegment {
    // CLOSED is compared by identity and throws instead of being cast.
    if (value === DispatchHelpers.CLOSED) {
        throw IllegalStateException("Does not contain segment".toString())
    }
    return value as QueueSegment
}

fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    @Suppress("UNCHECKED_CAST")
    for (handler in ExceptionHandlers.handlers as Collection<ExceptionHandler>) {
        // A throwing handler does not stop the rest; its own failure goes to the current thread's
        // uncaught handler.
        try {
            (handler as PlatformExceptionHandler).handleException(context, exception)
        } catch (t: Throwable) {
            val reported: Throwable
            // When the handler rethrew the same exception it is reported as is; otherwise a
            // wrapper is reported with the original attached as suppressed.
            if (exception === t) {
                reported = exception
            } else {
                reported = RuntimeException("Exception while trying to handle coroutine exception", t)
                reported.addSuppressed(exception)
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
        }
    }
    try {
        exception.addSuppressed(ContextDiagnostic(context))
    } catch (t: Throwable) {
        // the diagnostic is optional
    }
    val thread = Thread.currentThread()
    // The exception always reaches the thread's uncaught handler after all handlers have run.
    thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
}

fun isClosed(value: Any?): Boolean {
    return value === DispatchHelpers.CLOSED
}

fun hasBlockedPath(book: BookFile): Boolean {
    val blocked = AppSettings.getInstance().scanFolders
    for (path in book.paths) {
        for (pattern in blocked) {
            // Matching is by substring; null paths are skipped and an empty blocked list never
            // blocks.
            if (path != null && path.contains(pattern)) return true
        }
    }
    return false
}

/** Shortens long input to the part around [offset], or to its tail when [offset] is -1. */
fun minify(offset: Int, input: CharSequence): CharSequence {
    // Input under 200 characters is returned whole.
    if (input.length < 200) {
        return input
    }
    val ellipsis = "....."
    if (offset == -1) {
        val start = input.length - 60
        if (start <= 0) {
            return input
        }
        // With no offset only the last 60 characters are kept, after a "....." marker.
        return "....." + input.subSequence(start, input.length).toString()
    }
    // Otherwise 30 characters either side of offset are kept, with "....." on each side that was
    // cut. Example: length 500, offset 100 keeps characters 70 to 129.
    val start = offset - 30
    val end = offset + 30
    val prefix = if (start <= 0) "" else "....."
    val suffix = if (end >= input.length) "" else ellipsis
    val builder = StringBuilder(prefix)
    val from = if (start < 0) 0 else start
    val length = input.length
    return builder.append(input.subSequence(from, if (end > length) length else end).toString()).append(suffix).toString()
}

fun openFilePicker(activity: MainActivity, requestCode: Int) {
    val picker = PdfFilePicker()
    picker.activity = activity
    picker.requestCode = requestCode
    // Starts at the external storage root, allows one file only, and shows hidden entries.
    picker.startPath = Environment.getExternalStorageDirectory().absolutePath
    picker.filesEnabled = true
    picker.foldersEnabled = false
    picker.hiddenVisible = true
    picker.multiSelect = false
    picker.show()
}
