/*
 * Copies a Kotlin Pair's two values into String fields, casting each one during construction.
 */
package app.billing2;

import kotlin.Pair;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(Pair pair) {
        this.first = (String) pair.getFirst();
        this.second = (String) pair.getSecond();
    }
}
