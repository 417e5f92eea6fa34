package app.work;

/**
 * A {@link Result} that reports success, carrying its output data.
 */
public final class Success extends Result {

    public final DayOverride mOutputData;

    /**
     * Constructs a success with empty output data.
     */
    public Success() {
        super();
        mOutputData = DayOverride.EMPTY;
    }

    @Override
    public String toString() {
        return "Success {"
                + "mOutputData=" + mOutputData
                + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() keeps a Success from ever equalling a Failure with the same output data.
        if (o == null || getClass() != o.getClass()) return false;

        Success other = (Success) o;
        return mOutputData.equals(other.mOutputData);
    }

    @Override
    public int hashCode() {
        // The class name is mixed in so a Success and a Failure with equal data usually hash
        // apart.
        return Success.class.getName().hashCode() * 31 + mOutputData.hashCode();
    }
}
