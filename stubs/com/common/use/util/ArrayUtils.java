/* Stand-in for the private utility library com.common.use (not served anywhere): only the members the app calls. */
package com.common.use.util;

import java.util.Collection;

public final class ArrayUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
