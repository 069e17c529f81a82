/*
 * Stand-in for Realm (not the library itself), written from the app's calls: the objects a query
 * found. They are the stored objects themselves, so changing one inside a transaction changes
 * what is stored.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** A copy ordered by the field's value (nulls first when ascending). */
    @SuppressWarnings("unchecked")
    public RealmResults<E> sort(final String fieldName, final Sort sortOrder) {
        List<E> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable va = (Comparable) RealmQuery.fieldValue(a, fieldName);
                Comparable vb = (Comparable) RealmQuery.fieldValue(b, fieldName);
                int c;
                if (va == null || vb == null) {
                    c = va == null ? (vb == null ? 0 : -1) : 1;
                } else {
                    c = va.compareTo(vb);
                }
                return sortOrder == Sort.DESCENDING ? -c : c;
            }
        });
        return new RealmResults<>(sorted);
    }
}
