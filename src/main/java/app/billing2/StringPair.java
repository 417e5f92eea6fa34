package app.billing2;

import b6.TaggedPair;

public final class StringPair {
    public final String first;
    public final String second;

    /**
     * Copies both values of a TaggedPair; either cast throws if a value is not a String.
     */
    public StringPair(TaggedPair pair) {
        this.first = (String) pair.first;
        this.second = (String) pair.second;
    }
}
