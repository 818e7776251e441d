/*
 * Provides helpers for a JSON serialization format, for starting and failing coroutines, and for
 * byte-range arithmetic. serializerForType picks a serializer for a KType. It tries the known
 * collection, map, pair and array classes, then compiledSerializer's reflective search, then the
 * builtins table, and it wraps the result for nullable types. decodeFromStream and encodeToStream
 * run the stream decoder and encoder, and findPolymorphicSerializer resolves a value's subclass
 * through the module's registered tables. The exception builders share decodingException and
 * minify, which trims long input to the part around an error. Apart from NULL_MARKER, no state is
 * kept at file level.
 */
package app.util

// kotlinx.serialization / kotlinx.coroutines / okio internals that stood in FileUtils.kt. Nothing in
// the app calls them; this file stays out of the build (pom.xml, README).

import androidx.activity.b_2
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
import modules.SerialModule
import platform.PlatformExceptionHandler
import serial.PolymorphicType
import serial.PolymorphicTypeSerializer
import serial.SerializableWith
import serial.SerializationError
import serial.Serializer
import support.Enumerations
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Writer
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import kotlin.reflect.KType

@JvmField
val NULL_MARKER = a_2("NULL", 9, 0)

/** Binary search over the directory for the segment holding byte [pos]. */
fun SegmentedBytes.segment(pos: Int): Int {
    // The search key is pos + 1, so an entry equal to pos + 1 is found directly. For example, with
    // directory [3, 7], pos 2 gives key 3 and returns 0, while pos 3 gives key 4, misses, and
    // returns 1.
    val key = pos + 1
    var low = 0
    var high = segments.size - 1
    var index: Int
    while (true) {
        if (low <= high) {
            // ushr 1 keeps the midpoint non-negative even if low + high overflows Int.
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
            // On a miss this encodes the insertion point as -low - 1. The inv() below turns it
            // back into low, the index of the first entry greater than key.
            index = -low - 1
        }
        return if (index < 0) index.inv() else index
    }
}

/**
 * When failOnMissing is false, an argument with no serializer makes the whole result null. When it
 * is true, each argument serializer comes from PathFilter.serializer instead.
 */
fun serializerForType(module: SerialModule, type: KType, failOnMissing: Boolean): Serializer<*>? {
    val rootClass = type.classifier
    // Only class classifiers can be resolved, so a type-parameter classifier throws here.
    if (rootClass !is KClass<*>) {
        throw IllegalStateException("Only KClass supported as classifier, got $rootClass".toString())
    }
    // Nullability is read once and applied after resolution, so no branch below has to handle it.
    val isNullable = type.isMarkedNullable
    val typeArguments = ArrayList<KType>(type.arguments.size)
    val iterator = type.arguments.iterator()
    if (iterator.hasNext()) {
        // any type argument ends in an exception
        b_2.y(iterator.next())
        throw NullPointerException()
    }
    // The labelled run lets each kind check leave early with return@resolve, and a missing
    // argument serializer can end the lookup with null.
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
            // These exact-class checks run before the reflective fallback, so the listed
            // collection, map, pair and triple classes never reach compiledSerializer.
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
            // The element class comes from the first type argument, whose classifier must be a
            // KClass or the cast throws.
            if (rootClass.java.isArray) {
                @Suppress("UNCHECKED_CAST")
                val elementClass = typeArguments[0].classifier as KClass<Any>
                return@resolve ObjectArraySerializer(elementClass, serializers[0])
            }
            // First the companion's serializer(...) is tried with the argument serializers, then
            // the class without arguments, then the builtins table.
            compiledSerializer(rootClass, *serializers.toTypedArray())
                ?: compiledSerializer(rootClass)
                ?: PrimitiveSerializers.BUILTINS[rootClass] as Serializer<*>?
                ?: run {
                    b_2.y(module.contextualSerializers[rootClass])
                    null
                }
        } else {
            compiledSerializer(rootClass)
                ?: PrimitiveSerializers.BUILTINS[rootClass] as Serializer<*>?
                ?: run {
                    b_2.y(module.contextualSerializers[rootClass])
                    null
                }
        }
    }
    // The result is wrapped only when the type is nullable and the descriptor is not already
    // nullable. For example, String? with a non-nullable string serializer becomes a
    // NullableWrapperSerializer, and no serializer is ever wrapped twice.
    return if (result != null) {
        if (isNullable && !result.descriptor.isNullable) NullableWrapperSerializer(result) else result
    } else {
        null
    }
}

/**
 * The coroutine is created without interception and then intercepted, so its first step runs
 * through the context's dispatcher rather than on the caller's stack.
 */
fun <R, T> startCoroutineCancellable(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    try {
        DispatchHelpers.resumeCancellable(block.createCoroutineUnintercepted(receiver, completion).intercepted(), Unit, null)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

/**
 * The Nothing return type relies on reader.fail throwing; the error is reported at the reader's
 * current position.
 */
fun throwNonFiniteValue(reader: JsonTokenReader, result: Number): Nothing {
    val message = "Unexpected special floating-point value $result" +
        ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
    reader.fail(reader.position, message)
}

/**
 * A null subclass name means no class discriminator was read, and the message says so instead of
 * naming a class.
 */
fun throwSubtypeNotRegistered(subClassName: String?, baseClass: KClass<*>): Nothing {
    val scope = "in the scope of '${baseClass.simpleName}'"
    throw SerializationError(
        if (subClassName == null)
            "Class discriminator was missing and no default polymorphic serializers were registered $scope"
        else
            "Class '$subClassName' is not registered for polymorphic serialization $scope" +
                ".\nMark the base class as 'sealed' or register the serializer explicitly."
    )
}

/**
 * Offset -1 leaves out the offset prefix and makes minify keep only the tail of the output.
 */
fun nonFiniteKeyValueException(value: Number, key: String, output: String): JsonDecodingException {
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
 * A negative offset passes the message through unchanged.
 */
fun decodingException(offset: Int, message: String): JsonDecodingException {
    return JsonDecodingException(
        if (offset >= 0) "Unexpected JSON token at offset $offset: $message" else message,
        0
    )
}

/**
 * The input is appended after minify has cut it down to the part around the offset.
 */
fun inputDecodingException(offset: Int, message: String, input: CharSequence): JsonDecodingException {
    return decodingException(offset, message + "\nJSON input: " + minify(offset, input))
}

/**
 * No bounds are checked here, so both ranges must already be valid. A byteCount of 0 returns true.
 */
fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) {
            return false
        }
    }
    return true
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // OR-ing two Longs is negative exactly when either one is negative, so a single comparison
    // covers both signs. Writing size - offset < byteCount avoids overflow in offset + byteCount.
    // For example, size 10, offset 4 and byteCount 7 give 6 < 7, which throws.
    if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/**
 * The sources are tried in order: an unannotated enum, an interface, the companion's
 * serializer(...), an object's INSTANCE.serializer(), a nested $serializer INSTANCE, and finally
 * the polymorphic annotations.
 */
fun compiledSerializer(kClass: KClass<*>, vararg args: Serializer<*>): Serializer<*>? {
    val jClass = kClass.java
    if (jClass.isEnum && jClass.getAnnotation(SerializableWith::class.java) == null
        && jClass.getAnnotation(PolymorphicType::class.java) == null) {
        val enumConstants = jClass.enumConstants
        val canonicalName = jClass.canonicalName
        @Suppress("UNCHECKED_CAST")
        return EnumValuesSerializer(canonicalName, enumConstants as Array<out Enum<*>>)
    }
    // An interface becomes polymorphic unless SerializableWith names some other serializer, in
    // which case the result is null.
    if (jClass.isInterface) {
        val annotation = kClass.java.getAnnotation(SerializableWith::class.java)
        return if (annotation == null || annotation.with == PolymorphicTypeSerializer::class) {
            PolymorphicTypeSerializer(kClass)
        } else {
            null
        }
    }
    // Any failure to find or read the Companion field leaves companion null, and the search moves
    // on to the next source.
    var companion: Any? = null
    try {
        val companionField = jClass.getDeclaredField("Companion")
        companionField.isAccessible = true
        companion = companionField.get(null)
    } catch (e: Throwable) {
        // no companion object
    }
    val fromCompanion: Serializer<*>? = if (companion != null) {
        try {
            // One Serializer parameter type is built per argument, so the method looked up must
            // take exactly as many serializers as were passed.
            val parameterTypes = Array<Class<*>>(args.size) { Serializer::class.java }
            companion.javaClass.getDeclaredMethod("serializer", *parameterTypes)
                .invoke(companion, *args) as? Serializer<*>
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: InvocationTargetException) {
            val cause = e.cause ?: throw e
            throw InvocationTargetException(cause, cause.message ?: e.message)
        }
    } else {
        null
    }
    if (fromCompanion != null) {
        return fromCompanion
    }
    // singleOrNull gives null when there is no match and also when more than one field matches.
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
            // A nested class without an INSTANCE field gives null rather than an error.
            val serializerClass = jClass.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }
            serializerClass?.getField("INSTANCE")?.get(null) as? Serializer<*>
        } catch (e: NoSuchFieldException) {
            null
        }
        if (generated != null) {
            return generated
        }
        val annotatedClass = kClass.java
        // The class gets a polymorphic serializer when it carries PolymorphicType or a
        // SerializableWith that names PolymorphicTypeSerializer; any other class gets null.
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

fun decodeFromStream(json: JsonFormat, deserializer: Serializer<*>, stream: InputStream): Any? {
    val reader = JsonTokenReader(stream)
    // The decoder is built over the deserializer's descriptor and reads tokens from the same
    // reader that is checked below.
    val result = PathFilter.decode(JsonStreamDecoder(json, 1, reader, deserializer.descriptor), deserializer)
    // 10 marks the end of the input
    if (reader.nextToken().toInt() != 10) {
        reader.fail(reader.position, "Expected EOF after parsing, but had ${reader.source[reader.position - 1]} instead")
    }
    return result
}

@Throws(IOException::class)
fun encodeToStream(json: JsonFormat, serializer: Serializer<*>, value: Any?, stream: OutputStream) {
    val output = JsonStreamOutput(stream)
    val writer: Writer = output.writer
    // The encoder array gets one slot per value of Enumerations.valuesOf(4).
    try {
        JsonStreamEncoder(output, json, arrayOfNulls<JsonStreamEncoder>(Enumerations.valuesOf(4).size))
            .encodeValue(serializer, value)
    } finally {
        // The finally block writes and flushes the buffered output even when encoding throws.
        // Resetting size afterwards stops the same bytes from being written again.
        val size = output.size
        writer.write(output.buffer, 0, size)
        output.size = 0
        writer.flush()
    }
}

fun findPolymorphicSerializer(serializer: BasePolymorphicSerializer<*>, encoder: ValueEncoder, value: Any): Serializer<*> {
    // The encoder must be a JsonStreamEncoder and the serializer a PolymorphicTypeSerializer,
    // otherwise these casts throw ClassCastException.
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
    // When no serializer is found, the error names the value's simple class name, or its full
    // toString when there is none.
    if (found == null) {
        val subClass = value::class
        throwSubtypeNotRegistered(subClass.simpleName ?: subClass.toString(), baseClass)
    }
    return found
}

/**
 * Nullable descriptors are unwrapped recursively until a contextual one is reached; any other
 * descriptor kind yields null.
 */
fun getDescriptorClass(descriptor: Descriptor): KClass<*>? {
    return when (descriptor) {
        is ContextualDescriptor -> descriptor.serializableClass
        is NullableDescriptor -> getDescriptorClass(descriptor.original)
        else -> null
    }
}

fun requireSegment(value: Any?): QueueSegment {
    // The CLOSED sentinel is rejected, and any other value must be a QueueSegment or the cast
    // throws.
    if (value === DispatchHelpers.CLOSED) {
        throw IllegalStateException("Does not contain segment".toString())
    }
    return value as QueueSegment
}

fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    @Suppress("UNCHECKED_CAST")
    for (handler in ExceptionHandlers.handlers as Collection<ExceptionHandler>) {
        try {
            (handler as PlatformExceptionHandler).handleException(context, exception)
        } catch (t: Throwable) {
            val reported: Throwable
            // When the handler rethrew the same exception, it is reported as is; otherwise it is
            // wrapped, with the original attached as suppressed.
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
    // The exception always reaches the current thread's uncaught-exception handler after the
    // registered handlers have run.
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
}

fun isClosed(value: Any?): Boolean {
    return value === DispatchHelpers.CLOSED
}

/** Shortens long input to the part around [offset], or to its tail when [offset] is -1. */
fun minify(offset: Int, input: CharSequence): CharSequence {
    // Input shorter than 200 characters is returned whole, so short messages are never cut.
    if (input.length < 200) {
        return input
    }
    val ellipsis = "....."
    if (offset == -1) {
        // With no offset, only the last 60 characters are kept, behind an ellipsis.
        val start = input.length - 60
        if (start <= 0) {
            return input
        }
        return "....." + input.subSequence(start, input.length).toString()
    }
    // The window spans 30 characters on each side of the offset. For example, length 300 with
    // offset 100 keeps 70 to 130 with an ellipsis on both sides, while offset 10 starts at 0 with
    // no leading ellipsis.
    val start = offset - 30
    val end = offset + 30
    val prefix = if (start <= 0) "" else "....."
    // The trailing ellipsis is left out once the window reaches the end of the input.
    val suffix = if (end >= input.length) "" else ellipsis
    val builder = StringBuilder(prefix)
    val from = if (start < 0) 0 else start
    val length = input.length
    return builder.append(input.subSequence(from, if (end > length) length else end).toString()).append(suffix).toString()
}
