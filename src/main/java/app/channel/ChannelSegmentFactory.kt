/*
 * Serves as a two-argument function object that builds the next segment of a channel's segment
 * chain from an id and the previous segment; SEGMENT_FACTORY is the shared instance callers pass
 * around.
 */
package app.channel

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ChannelSegmentFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    (Long, ChannelSegment<Any>) -> ChannelSegment<Any> {

    override fun invoke(id: Long, prev: ChannelSegment<Any>): ChannelSegment<Any> {
        // prev must carry a non-null channel, or this throws.
        return ChannelSegment(
            id,
            prev,
            prev.channel!!,
            0
        )
    }

    companion object {
        @JvmField
        val SEGMENT_FACTORY = ChannelSegmentFactory(
            2,
            BufferedChannels::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
            1
        )
    }
}
