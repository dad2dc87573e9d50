package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for the Kotlin stdlib's empty list (EmptyList) under the recovered name. */
public final class EmptyLines {
    public static final List EMPTY = CollectionsKt.emptyList();

    private EmptyLines() {
    }
}
