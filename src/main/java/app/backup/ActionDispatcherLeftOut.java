// LEFT OUT of the build: kinds 1, 2 and the default kind of app.backup.ActionDispatcher, moved here
// verbatim. They are Kotlin-library internals merged into the class by R8 (kotlin.text findAnyOf /
// indexOfAny lambdas and kotlinx.coroutines' flow checkContext); nothing in the app constructs them.
package app.backup;

import app.regex.StringReplacer;
import app.regex.StringUtils;
import java.util.NoSuchElementException;
import concurrency.ChildHandle;
import concurrency.Job;
import concurrency.JobElement;
import concurrency.ScopeJob;
import context.ContextKey;
import context.CoroutineContextElement;
import core.ColorOption;
import flow.ZipObjectsTest;
import ranges.IntProgression;
import scopes.SafeCollector;

/**
 * Kind selects one of three routines, and each casts target, arg0 and arg1 to the types that kind
 * needs. Kinds 1 and 2 return a ColorOption holding (index, length) or null; the default kind
 * returns an updated int count.
 */
final class ActionDispatcherLeftOut {
    /**
     * Kind 1 reads target as the list of strings, arg0 as the text to search and arg1 as the start
     * index.
     */
    Object invoke2(int kind, Object target, Object arg0, Object arg1) {
        switch (kind) {
            case 1:
                // Finds the earliest of the given strings at or after startIndex
                List list = (List) target;
                CharSequence sequence = (CharSequence) arg0;
                int startIndex = (Integer) arg1;
                ColorOption match;
                // A one-element list is searched directly with StringUtils.indexOf from
                // startIndex, and a hit keeps the string so its length can be reported below.
                if (list.size() == 1) {
                    int size = list.size();
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        throw new IllegalArgumentException("List has more than one element.");
                    }
                    String single = (String) list.get(0);
                    int foundIndex = StringUtils.indexOf(sequence, single, startIndex, 4);
                    match = foundIndex >= 0 ? new ColorOption(foundIndex, single) : null;
                } else {
                    // A negative start is raised to 0 before the scan, and the scan's upper bound
                    // comes from the range built over index and the text length.
                    int index = startIndex >= 0 ? startIndex : 0;
                    IntProgression range = new IntRange(index, sequence.length(), 1);
                    boolean isString = sequence instanceof String;
                    int last = range.last;
                    match = null;
                    // When the start lies beyond last, no position is tried and match stays null.
                    if (index <= last) {
                        // Positions are tried left to right, and at each one the list order
                        // decides, so the first listed string that matches there wins even over a
                        // longer one. With ["ab", "abc"], text "xabc" and start 0, position 0
                        // fails, "ab" matches at 1, and the method returns (1, 2).
                        while (true) {
                            String candidate = null;
                            for (Object item : list) {
                                String text = (String) item;
                                // String texts go through StringReplacer.regionMatches and other
                                // CharSequences through StringUtils.regionMatches; each compares
                                // the whole candidate against the text starting at index.
                                boolean matches = isString
                                        ? StringReplacer.regionMatches(0, index, text.length(), text, (String) sequence, false)
                                        : StringUtils.regionMatches(text, 0, sequence, index, text.length(), false);
                                if (matches) {
                                    candidate = text;
                                    break;
                                }
                            }
                            if (candidate != null) {
                                match = new ColorOption(index, candidate);
                                break;
                            }
                            if (index == last) {
                                break;
                            }
                            index++;
                        }
                    }
                }
                // The (index, matched string) pair becomes (index, length of the string).
                if (match != null) {
                    return new ColorOption(match.first, ((String) match.second).length());
                }
                return null;
            // Kind 2 reads target as a char array and finds the first of those chars in arg0 at or
            // after arg1; a hit is reported as (index, 1) because it is one char long.
            case 2:
                CharSequence charSequence = (CharSequence) arg0;
                int index0 = StringUtils.indexOfChars(charSequence, (char[]) target, ((Integer) arg1), false);
                if (index0 < 0) {
                    return null;
                }
                return new ColorOption(index0, 1);
            // The default kind folds one context element (arg1) into the running count (arg0),
            // comparing it with the element under the same key in the collector's context.
            default:
                // Counts context elements and checks that emissions stay in the collecting coroutine
                ZipObjectsTest flowCollector = (ZipObjectsTest) target;
                int i = ((Integer) arg0).intValue();
                CoroutineContextElement contextElement = (CoroutineContextElement) arg1;
                ContextKey key = contextElement.getKey();
                CoroutineContextElement contextElement0 = flowCollector.context.get(key);
                // For any key other than the job key, the element must be the very instance held
                // by the collector. A mismatch sets the count to Integer.MIN_VALUE, which stays
                // negative through any later increments.
                if (key != JobElement.KEY) {
                    i = contextElement != contextElement0 ? Integer.MIN_VALUE : i + 1;
                } else {
                    ScopeJob cachedData5 = (ScopeJob) contextElement0;
                    ScopeJob element = (ScopeJob) contextElement;
                    ScopeJob emittingJob = null;
                    // Starting at the emitting job, the loop climbs through parents while the
                    // element is a SafeCollector, and stops at the collector's own job or at the
                    // first other type. A SafeCollector with no child handle ends the walk with
                    // null.
                    while (element != null) {
                        if (element == cachedData5 || !(element instanceof SafeCollector)) {
                            emittingJob = element;
                            break;
                        }
                        ChildHandle childHandle = (ChildHandle) Job.childHandles.get((SafeCollector) element);
                        if (childHandle != null) {
                            element = childHandle.getParent();
                            continue;
                        }
                        element = null;
                    }
                    // When the walk ends anywhere but the collector's job, the emission came from
                    // another coroutine and an IllegalStateException is thrown.
                    if (emittingJob != cachedData5) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emittingJob + ", expected child of " + cachedData5 + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The job adds to the count only when the collector's context holds one.
                    if (cachedData5 != null) {
                        i++;
                    }
                }
                return i;
        }
    }
}
