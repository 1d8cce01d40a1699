// Stand-in for SparseArrayCompat of the Android support library (not part of support-v4 r7):
// an int-keyed map with the same calls, kept in android.util.SparseArray.
package android.support.v4.util;

import android.util.SparseArray;

public class SparseArrayCompat<E> {
    private final SparseArray<E> array;

    public SparseArrayCompat() {
        array = new SparseArray<E>();
    }

    public E get(int key) {
        return array.get(key);
    }

    public void put(int key, E value) {
        array.put(key, value);
    }

    public void remove(int key) {
        array.remove(key);
    }

    public void removeAt(int index) {
        array.removeAt(index);
    }

    public int size() {
        return array.size();
    }

    public E valueAt(int index) {
        return array.valueAt(index);
    }

    public void clear() {
        array.clear();
    }
}
