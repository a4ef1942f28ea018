/*
 * Walks the elements of a trie of 32-slot arrays between startIndex and endIndex, in both
 * directions. path keeps one node per level, from the root down to the current leaf. Moving the
 * cursor usually touches only the leaf, but when a 5-bit digit of the index wraps, ascendToSibling
 * rebuilds the path from the highest level that changed. At the end position, path still points at
 * the leaf of the last element, marked by atLeafEnd, so previous() can read it without a rebuild.
 */
package immutable.list

class TrieIterator(root: Array<Any>, startIndex: Int, endIndex: Int, levels: Int): VectorIteratorBase(startIndex, endIndex) {

    private var levels = levels

    private var path = arrayOfNulls<Any>(levels)

    private var atLeafEnd = startIndex == endIndex

    init {
        path[0] = root
        fillPath(if (atLeafEnd) startIndex - 1 else startIndex, 1)
    }

    private fun currentLeafElement(): Any? {
        // the lowest 5 bits of the index select the slot inside the leaf
        return (path[levels - 1] as Array<Any?>)[index and 0x1f]
    }

    private fun fillPath(targetIndex: Int, fromLevel: Int) {
        // each level consumes 5 bits of the index, from the top down
        var shift = (levels - fromLevel) * 5
        for (level in fromLevel until levels) {
            path[level] = (path[level - 1] as Array<Any?>)[TrieUtils.indexAtLevel(targetIndex, shift)]
            shift -= 5
        }
    }

    private fun ascendToSibling(digit: Int) {
        var shift = 0
        while (TrieUtils.indexAtLevel(index, shift) == digit)
            shift += 5
        if (shift > 0)
            // With two levels, next() moving from 31 to 32 makes the lowest digit 0 and the next
            // digit 1, so shift ends at 5 and only the leaf level is refilled.
            fillPath(index, levels - 1 - (shift / 5) + 1)
    }

    fun reset(root: Array<Any>, startIndex: Int, endIndex: Int, levels: Int) {
        index = startIndex
        size = endIndex
        this.levels = levels
        if (path.size < levels)
            path = Array<Any?>(levels) { null }
        path[0] = root
        val offset = if (startIndex == endIndex) 1 else 0
        atLeafEnd = offset != 0
        fillPath(startIndex - offset, 1)
    }

    override fun next(): Any? {
        if (!hasNext())
            throw NoSuchElementException()
        val result = currentLeafElement()
        ++index
        if(index == size) {
            atLeafEnd = true
            return result
        }
        ascendToSibling(0)
        return result
    }

    override fun previous(): Any? {
        if (!hasPrevious())
            throw NoSuchElementException()
        --index
        if (atLeafEnd) {
            atLeafEnd = false
            return currentLeafElement()
        }
        ascendToSibling(31)
        return currentLeafElement()
    }
}
