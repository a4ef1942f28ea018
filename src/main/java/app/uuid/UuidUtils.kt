package app.uuid

/**
 * Writes bytes [startIndex] inclusively to [endIndex] exclusively
 * of [bits] as hex digits into [dst], starting from [dstOffset].
 */
internal fun putBits(bits: Long, dst: ByteArray, dstOffset: Int, startIndex: Int, endIndex: Int) {
    // Each byte gives two hex digits, so 2 × (endIndex − startIndex) chars are written.
    putHexDigits(bits, dst, dstOffset, startIndex, endIndex)
}

/**
 * Reached from parseUuid only for 32-char input.
 */
internal fun parseUnhyphenated(hexString: String): Uuid = uuidFromHexString(hexString)

internal fun parseHyphenated(hexDashString: String): Uuid = uuidFromHexDashString(hexDashString)
