/*
 * Stores a coroutine context as a chain of nodes, each holding one element and a left context,
 * with the innermost left end a plain element. Lookup and key removal walk from the outer node
 * leftward. Fold and toString visit elements from the innermost left end outward.
 */
package app.coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(val element: CoroutineContext.Element, val left: CoroutineContext) : CoroutineContext,
    Serializable {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            // A match in this node's element wins over any deeper element with the same key.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The chain has reached its non-combined end, which answers the lookup itself.
                return next[key]
            }
        }
    }

    /**
     * The left side is folded first, so for CombinedContext(C, CombinedContext(B, A)) the
     * operation sees A, then B, then C.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)


    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If the key is in this node's element, dropping the node leaves just the left side.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // The identity checks keep this node when nothing was removed, and reduce to the bare
            // element when the left side became empty.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Sizes must match, because containsAll only checks that each element of the other context is
     * present here.
     */
    override fun equals(other: Any?): Boolean = this === other || other is CombinedContext && other.size() == size() &&
            other.containsAll(this)

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The chain's end is cast to an element and checked like the others.
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    private fun size(): Int {
        var cur: CoroutineContext = this
        // Counting starts at 2 for this node's element plus the final left end, adding one for
        // each further combined node.
        var size = 2
        while (true) {
            cur = (cur as CombinedContext).left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean = this[element.key] == element

    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"
}
