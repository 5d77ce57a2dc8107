// Stands for Kotlin's internal kotlin.collections.ArrayAsCollection (an array seen as a collection) under a made-up name.
package arrays;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ArrayCollection<E> extends AbstractCollection<E> {
    private final List<E> values;

    public ArrayCollection(E[] values, boolean isVarargs) {
        this.values = Arrays.asList(values);
    }

    @Override
    public Iterator<E> iterator() {
        return values.iterator();
    }

    @Override
    public int size() {
        return values.size();
    }
}
