// Stands for Kotlin's kotlin.collections.CollectionsKt.listOf(element) under a made-up name.
package lists;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListFactory {
    private ListFactory() {
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }
}
