package app.work;

/**
 * A {@link Result} that reports failure, carrying its output data.
 */
public final class Failure extends Result {

    public final DayOverride mOutputData;

    /**
     * Creates a failure with empty output data.
     */
    public Failure() {
        super();
        mOutputData = DayOverride.EMPTY;
    }

    @Override
    public String toString() {
        return "Failure {"
                + "mOutputData=" + mOutputData
                + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() keeps a Failure from ever equalling a Success with the same output data.
        if (o == null || getClass() != o.getClass()) return false;

        Failure other = (Failure) o;
        return mOutputData.equals(other.mOutputData);
    }

    @Override
    public int hashCode() {
        // The class name is mixed in so a Failure and a Success with equal data usually hash
        // apart.
        return Failure.class.getName().hashCode() * 31 + mOutputData.hashCode();
    }
}
