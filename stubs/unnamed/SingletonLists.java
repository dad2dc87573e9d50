package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for the Kotlin stdlib's one-element listOf(element) under the recovered name. */
public final class SingletonLists {
    private SingletonLists() {
    }

    public static List of(Object element) {
        return CollectionsKt.listOf(element);
    }
}
