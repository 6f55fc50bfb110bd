/*
 * Empty check that counts a null collection as empty.
 */
package com.evrinex.talvario.shared.components.common.utility;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
