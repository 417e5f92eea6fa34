/*
 * A Result carrying no data, so every Retry equals every other and all share one hash code derived
 * from the class name.
 */
package app.work;

/**
 * A {@link Result} that asks for a retry.
 */
public final class Retry extends Result {

    public Retry() {}

    @Override
    public String toString() {
        return "Retry";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return Retry.class.getName().hashCode();
    }
}
