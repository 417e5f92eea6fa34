/*
 * Builds an insertion-ordered map from key-value pairs.
 */
package app.collections;

import app.tuple.KeyValuePair;

import java.util.LinkedHashMap;
import java.util.Map;

/** mapOf for KeyValuePairs: the entries keep their order. */
public final class MapFactory {
    private MapFactory() {
    }

    public static Map<Object, Object> create(KeyValuePair... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (KeyValuePair pair : pairs) {
            // A repeated key keeps its first position but takes the later pair's value.
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
