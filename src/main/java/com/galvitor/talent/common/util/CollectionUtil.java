/*
 * Emptiness check for any collection that treats null as empty.
 */
package com.galvitor.talent.common.util;

import java.util.Collection;

public class CollectionUtil {


    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
