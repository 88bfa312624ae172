// Stand-in for utilcode's EmptyUtils (missing from the served utilcode 1.30.7): null, a zero-length
// string, array, collection, map or sparse array counts as empty; any other object does not.
package com.blankj.utilcode.util;

import android.support.v4.util.SimpleArrayMap;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class EmptyUtils {

    private EmptyUtils() {
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj.getClass().isArray()) return Array.getLength(obj) == 0;
        if (obj instanceof Collection) return ((Collection) obj).isEmpty();
        if (obj instanceof Map) return ((Map) obj).isEmpty();
        if (obj instanceof SimpleArrayMap) return ((SimpleArrayMap) obj).isEmpty();
        if (obj instanceof SparseArray) return ((SparseArray) obj).size() == 0;
        if (obj instanceof SparseBooleanArray) return ((SparseBooleanArray) obj).size() == 0;
        if (obj instanceof SparseIntArray) return ((SparseIntArray) obj).size() == 0;
        if (obj instanceof SparseLongArray) return ((SparseLongArray) obj).size() == 0;
        if (obj instanceof LongSparseArray) return ((LongSparseArray) obj).size() == 0;
        if (obj instanceof android.support.v4.util.LongSparseArray) {
            return ((android.support.v4.util.LongSparseArray) obj).size() == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
