package unnamed;

/**
 * Stand-in for kotlin.collections.AbstractCollection under the recovered name: the collection
 * whose elements ValueObserver kind 0 formats; the code only compares it with an element.
 */
public class CollectionOwner {
}
