/*
 * Copies any Iterable into a List whose form depends on the element count: no elements give the
 * shared empty list, one gives a singleton list, and more give an ArrayList holding every element
 * in iteration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class IterablesKt extends CollectionsKtBase {
    public static List toList(Iterable iterable) {
        // A null iterable throws here, before any copying.
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        if (iterable instanceof Collection) {
            Collection c = (Collection) iterable;
            int size = c.size();
            // Empty input returns the shared empty list, not a new list.
            if (size == 0) {
                return Collections.emptyList();
            }
            if (size != 1) {
                return new ArrayList(c);
            }
            // A List is read at index 0 directly; any other collection takes its iterator's first
            // element.
            List single = Collections.singletonList(iterable instanceof List ? ((List) iterable).get(0) : iterable.iterator().next());
            Intrinsics.checkNotNullExpressionValue(single, "singletonList(element)");
            return single;
        }
        ArrayList list;
        if (iterable instanceof Collection) {
            Collection c2 = (Collection) iterable;
            list = new ArrayList(c2);
        } else {
            // A plain Iterable has no size, so it is copied one element at a time before its count
            // is checked.
            list = new ArrayList();
            for (Object e : iterable) {
                list.add(e);
            }
        }
        int size2 = list.size();
        if (size2 == 0) {
            return Collections.emptyList();
        }
        if (size2 != 1) {
            // With two or more elements, the copy just made is returned without copying again.
            return list;
        }
        List single2 = Collections.singletonList(list.get(0));
        Intrinsics.checkNotNullExpressionValue(single2, "singletonList(element)");
        return single2;
    }
}
