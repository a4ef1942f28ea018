/*
 * Walks and edits a PersistentVector as a MutableListIterator. It reads positions below the tail
 * offset through a TrieIterator and reads later positions straight from the vector's tail array.
 * Every call first compares expectedModCount with the vector's modCount, so a change made outside
 * this iterator raises ConcurrentModificationException. add, remove and set write through the
 * vector, then resync the count and rebuild or reposition the TrieIterator.
 */
package immutable.list

import java.util.ConcurrentModificationException

class PersistentListIterator(vector: PersistentVector, index: Int) : VectorIteratorBase(index, vector.size),
    MutableListIterator<Any?> {

    private val vector: PersistentVector = vector

    private var expectedModCount = vector.modCount

    private var lastReturned = -1

    private var leafIterator: TrieIterator? = null

    init {
        updateLeafIterator()
    }

    private fun checkForComodification() {
        if (expectedModCount != vector.modCount)
            throw ConcurrentModificationException()
    }

    private fun checkCanRemoveOrSet() {
        if (lastReturned == -1)
            throw IllegalStateException()
    }

    private fun resetAfterModification() {
        size = vector.size
        expectedModCount = vector.modCount
        lastReturned = -1
        updateLeafIterator()
    }

    private fun updateLeafIterator() {
        val root = vector.rootArray()

        if (root == null) {
            leafIterator = null
            return
        }

        val tailOffset = TrieUtils.tailOffset(vector.size)
        // Clamped so that a cursor inside the tail leaves the trie iterator parked at its end:
        // with tailOffset 32 and index 35, leafStart is 32, and previous() can later step back
        // into the trie.
        val leafStart = index.coerceAtMost(tailOffset)

        val rootShift = vector.rootShift()

        // each trie level covers 5 bits of the index
        leafIterator = leafIterator?.apply {
            reset(root, leafStart, tailOffset, (rootShift / 5) + 1)
        } ?: TrieIterator(root, leafStart, tailOffset, (rootShift / 5) + 1)
    }

    override fun add(element: Any?) {
        checkForComodification()
        vector.add(index, element)
        index++
        resetAfterModification()
    }

    override fun next(): Any? {
        checkForComodification()
        checkHasNext()
        lastReturned = index
        leafIterator?.also {
            if (it.hasNext()) {
                index++
                return it.next()
            }
            // The trie is exhausted and it.size is the tail offset, so index 33 with offset 32
            // reads tail slot 1.
            return vector.tailArray()[index++ - it.size]
        }
        return vector.tailArray()[index++]
    }

    override fun previous(): Any? {
        checkForComodification()
        checkHasPrevious()
        lastReturned = index - 1
        leafIterator?.also {
            if (index > it.size) {
                return vector.tailArray()[--index - it.size]
            }
            --index
            return it.previous()
        }
        return vector.tailArray()[--index]
    }

    override fun remove() {
        checkForComodification()
        checkCanRemoveOrSet()
        vector.removeAt(lastReturned)
        // After next(), the removed element sits just before the cursor, so the cursor moves back
        // onto its slot; after previous(), lastReturned equals index and the cursor stays where it
        // is.
        if (lastReturned < index)
            index = lastReturned
        resetAfterModification()
    }

    override fun set(element: Any?) {
        checkForComodification()
        checkCanRemoveOrSet()
        vector.set(lastReturned, element)
        expectedModCount = vector.modCount
        updateLeafIterator()
    }
}
