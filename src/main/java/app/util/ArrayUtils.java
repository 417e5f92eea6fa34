package app.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Abstract with only static members, so it is never instantiated.
 */
public abstract class ArrayUtils {
  public static final int[] EmptyIntArray = new int[0];
  public static final Object[] EmptyArray = new Object[0];

  // Returns the index of value in the first size entries, or the complement of its insertion point
  public static final int binarySearchInt(int size, int value, int[] array) {
    Intrinsics.checkNotNullParameter(array, "array");
    int high = size - 1;
    int low = 0;

    while(low <= high) {
      // The + binds before >>>, so this is (low + high) >>> 1; the unsigned shift gives the right
      // midpoint even when the sum overflows int.
      int mid = low + high >>> 1;
      int midValue = array[mid];
      if (midValue < value) {
        low = mid + 1;
      } else {
        if (midValue <= value) {
          return mid;
        }

        high = mid - 1;
      }
    }

    // A miss is negative: inserting 5 into {1, 3, 7} ends with low 2 and returns -3. Size 0
    // returns -1.
    return ~low;
  }

  // Returns the index of value in the first size entries, or the complement of its insertion point
  public static final int binarySearchLong(long[] array, int size, long value) {
    Intrinsics.checkNotNullParameter(array, "array");
    int high = size - 1;
    int low = 0;

    while(low <= high) {
      int mid = low + high >>> 1;
      long midValue = array[mid];
      if (midValue < value) {
        low = mid + 1;
      } else {
        if (midValue <= value) {
          return mid;
        }

        high = mid - 1;
      }
    }

    return ~low;
  }

  public static final void throwIllegalArgument(String message) {
    Intrinsics.checkNotNullParameter(message, "message");
    throw new IllegalArgumentException(message);
  }
}
