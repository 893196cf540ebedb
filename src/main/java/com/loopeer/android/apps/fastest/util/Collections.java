/*
 * Treats a null collection the same as an empty one, so callers need no separate null check.
 */
package com.loopeer.android.apps.fastest.util;

import java.util.Collection;

public class Collections {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
