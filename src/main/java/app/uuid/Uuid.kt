package app.uuid

import f5.k_2
import java.io.Serializable

/**
 * 128-bit universally unique identifier.
 */
class Uuid private constructor(
    private val mostSignificantBits: Long,
    private val leastSignificantBits: Long,
) : Comparable<Uuid>, Serializable {

    /**
     * Compares this [Uuid] with another, using an unsigned comparison for their bits.
     */
    override fun compareTo(other: Uuid): Int {
        // The high halves decide the order; the low halves only break ties.
        if (mostSignificantBits != other.mostSignificantBits) {
            // Unsigned, so 0x8000000000000000 sorts after 0x7FFFFFFFFFFFFFFF, although it is
            // negative as a signed Long.
            return mostSignificantBits.toULong().compareTo(other.mostSignificantBits.toULong())
        }
        return leastSignificantBits.toULong().compareTo(other.leastSignificantBits.toULong())
    }

    /**
     * Converts this [Uuid] to a string representation using the standard format.
     */
    fun formatUuid(): String {
        // 36 chars are 32 hex digits plus 4 hyphens, in 8-4-4-4-12 groups.
        val buffer = ByteArray(36)
        // Bytes 0 to 3 give 8 digits at positions 0 to 7.
        putBits(mostSignificantBits,  buffer, 0, startIndex = 0, endIndex = 4)
        buffer[8] = '-'.code.toByte()
        // Bytes 4 and 5 give 4 digits at positions 9 to 12.
        putBits(mostSignificantBits,  buffer, 9, startIndex = 4, endIndex = 6)
        buffer[13] = '-'.code.toByte()
        // Bytes 6 and 7 give 4 digits at positions 14 to 17.
        putBits(mostSignificantBits,  buffer, 14, startIndex = 6, endIndex = 8)
        buffer[18] = '-'.code.toByte()
        // Low bytes 0 and 1 give 4 digits at positions 19 to 22.
        putBits(leastSignificantBits,  buffer, 19, startIndex = 0, endIndex = 2)
        buffer[23] = '-'.code.toByte()
        // Low bytes 2 to 7 give 12 digits at positions 24 to 35.
        putBits(leastSignificantBits,  buffer, 24, startIndex = 2, endIndex = 8)
        return k_2.w(buffer)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is Uuid && mostSignificantBits == other.mostSignificantBits && leastSignificantBits == other.leastSignificantBits
    }

    override fun hashCode(): Int {
        // Equal UUIDs have equal halves, so their hashes always match, as equals requires.
        return (mostSignificantBits xor leastSignificantBits).hashCode()
    }

    override fun toString(): String {
        return formatUuid()
    }

    companion object {
        private val NIL = Uuid(0, 0)

        /**
         * Returns nil UUID
         */
        fun getNil(): Uuid {
            return NIL
        }

        /**
         * Creates a [Uuid] from two [Long] values.
         *
         * The first [Long] is the most significant bits of the UUID (from 0 to 63 inclusive).
         * The second [Long] is the least significant bits of the UUID (from 64 to 127 inclusive).
         */
        fun fromLongs(mostSignificantBits: Long, leastSignificantBits: Long): Uuid {
            return when {
                // Returns the shared NIL instance, so every nil UUID made here is identical by
                // reference.
                mostSignificantBits == 0L && leastSignificantBits == 0L -> getNil()
                else -> Uuid(mostSignificantBits, leastSignificantBits)
            }
        }

        /**
         * Parses a UUID from a string using the standard format.
         *
         * Both the hyphenated (36-char) and the non-hyphenated (32-char) variants are supported.
         * The only supported notation is hexadecimal.
         */
        fun parseUuid(uuidString: String): Uuid {
            // Only the length picks the parser; any other length, including empty, throws.
            return when (uuidString.length) {
                32 -> parseUnhyphenated(uuidString)
                36 -> parseHyphenated(uuidString)
                else -> {
                    throw IllegalArgumentException(
                        "Expected either a 36-char string in the standard hex-and-dash UUID format " +
                                "or a 32-char hexadecimal string, " +
                                "but was \"${uuidString.toPrintableString(64)}\" of length ${uuidString.length}"
                    )
                }
            }
        }
    }
}
