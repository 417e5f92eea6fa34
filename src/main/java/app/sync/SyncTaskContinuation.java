/*
 * Runs one of five background tasks, picked by type. Type 2 shows a proverb on the intro screen,
 * type 3 loads the proverb list from a CSV asset, types 4 and 5 read the selected day's notes for
 * two screens, and any other type builds calendar rows. invoke makes a fresh instance through
 * create, bound to the same target and type, and runs its body straight away. Types 2 and 3 share
 * ProverbFormatter.value: type 3 fills the list and type 2 picks from it, so while the list is
 * empty type 2 shows nothing.
 */
package app.sync;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.room.util.DBUtil;
import com.raldetec.holydays.IntroActivity;
import com.raldetec.holydays.db.AppNoteDB;
import com.raldetec.holydays.pageSolviTra.SolviTraActivity;
import com.raldetec.holydays.pageMonth.MonthActivity;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.ResultKt;

import app.backup.Proverb;
import app.backup.ProverbFormatter;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.calendar.model.DayNoteQuery;
import app.calendar.model.NoteDao;

import app.calendar.MonthCalendarAdapter;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

/**
 * One suspend lambda for the app's tasks chosen by type 2 to 6 (kinds 0 and 1, WorkManager
 * internals, are kept out of the build in SyncTaskContinuationLeftOut.java); target must be the object each task
 * casts it to, or a ClassCastException follows.
 */
public final class SyncTaskContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Chooses the task in invoke, create and invokeSuspend; any value outside 2 to 5 runs the
     * calendar-row task.
     */
    public final int type;
    /**
     * The object the task works on; the class it must have depends on type.
     */
    public final Object target;

    /**
     * Each call runs a new instance made by create, so this instance can be invoked again; value
     * is not passed on to that instance.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        // Cases 2 and 3 discard what the body returns and yield Unit; the others return the
        // body's result.
        switch (this.type) {
            case 2:
                ((SyncTaskContinuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                ((SyncTaskContinuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                return ((SyncTaskContinuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SyncTaskContinuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SyncTaskContinuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Builds the instance that invoke runs, casting target to the class its type needs. value is
     * ignored, and any type outside 2 to 5 becomes type 6.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.type) {
            case 2:
                return new SyncTaskContinuation((IntroActivity) this.target, continuation, 2);
            case 3:
                return new SyncTaskContinuation((Context) this.target, continuation, 3);
            case 4:
                return new SyncTaskContinuation((SolviTraActivity) this.target, continuation, 4);
            case 5:
                return new SyncTaskContinuation((MonthActivity) this.target, continuation, 5);
            default:
                return new SyncTaskContinuation((MonthCalendarAdapter) this.target, continuation, 6);
        }
    }

    /**
     * No body suspends, so each returns its final value directly. Each body first rethrows a
     * failure passed in as result.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        List notes;
        switch (this.type) {
            case 2:
                ResultKt.throwOnFailure(result);
                try {
                    IntroActivity introActivity = (IntroActivity) this.target;
                    int initialValue = IntroActivity.defaultZero;
                    // nextProverbIndex picks the proverb to show; the index is kept on the
                    // activity and read back from there.
                    introActivity.unusedCounter = introActivity.nextProverbIndex();
                    int index = ((IntroActivity) this.target).unusedCounter;
                    // An index outside the loaded list leaves the message empty. For example, with
                    // 10 proverbs the index 10 gives an empty message, and with an empty list
                    // every index does.
                    if (index < 0 || index >= ((List) ProverbFormatter.value).size()) {
                        ((IntroActivity) this.target).notifyMessage = "";
                    } else {
                        Proverb data = (Proverb) ((List) ProverbFormatter.value).get(((IntroActivity) this.target).unusedCounter);
                        IntroActivity activity = (IntroActivity) this.target;
                        // The chosen proverb is formatted by buildProverbText, which also gets the
                        // activity's isThaiLocale flag.
                        activity.notifyMessage = ProverbFormatter.buildProverbText(data, activity.isThaiLocale);
                    }
                    int length = ((IntroActivity) this.target).notifyMessage.length();
                    // The view is shown and animated only when there is text; an empty message
                    // leaves it as it was.
                    if (length > 0) {
                        TextView messageView = ((IntroActivity) this.target).notifyMessageView;
                        // A null notifyMessageView means the property tvNotifyMsg was never set.
                        // Each later read checks again and throws
                        // UninitializedPropertyAccessException, which the catch below prints.
                        if (messageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvNotifyMsg");
                            throw null;
                        }
                        messageView.setVisibility(View.VISIBLE);
                        TextView textTarget = ((IntroActivity) this.target).notifyMessageView;
                        if (textTarget != null) {
                            textTarget.setText(((IntroActivity) this.target).notifyMessage);
                            TextView gravityTarget = ((IntroActivity) this.target).notifyMessageView;
                            if (gravityTarget != null) {
                                gravityTarget.setGravity(Gravity.CENTER);
                                TextView alphaTarget = ((IntroActivity) this.target).notifyMessageView;
                                if (alphaTarget != null) {
                                    // Alpha starts at 0, so the animation fades the text in from
                                    // fully transparent to opaque over 2000 ms.
                                    alphaTarget.setAlpha(0.0f);
                                    TextView animationTarget = ((IntroActivity) this.target).notifyMessageView;
                                    if (animationTarget == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvNotifyMsg");
                                        throw null;
                                    }
                                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(animationTarget, View.ALPHA, new float[]{0.0f, 1.0f});
                                    fadeIn.setDuration(2000L);
                                    fadeIn.start();
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvNotifyMsg");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvNotifyMsg");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvNotifyMsg");
                            throw null;
                        }
                    }
                } catch (Exception e) {
                    // Any failure, an unset view included, is printed and not rethrown, so the
                    // task still returns Unit.
                    e.getMessage();
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            case 3:
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(result);
                // This body skips the load whenever ready is already true. ready is set before the
                // read starts, so a load that fails or finds no rows is not retried here.
                if (!ProverbFormatter.ready) {
                    Object previous = ProverbFormatter.value;
                    ProverbFormatter.ready = true;
                    int loadedCount = 0;
                    System.currentTimeMillis();
                    try {
                        System.currentTimeMillis();
                        AssetManager assets = ((Context) this.target).getAssets();
                        InputStream assetStream = assets.open("proverbs_data.csv");
                        Intrinsics.checkNotNullExpressionValue(assetStream, "open(...)");
                        // The asset stream gets a 16 KB buffer unless it is already buffered.
                        BufferedInputStream bufferedStream = assetStream instanceof BufferedInputStream ? (BufferedInputStream) assetStream : new BufferedInputStream(assetStream, 16384);
                        InputStream inputStream = bufferedStream;
                        try {
                            System.currentTimeMillis();
                            System.currentTimeMillis();
                            // The whole file is decoded as UTF-8 and split on newline. A trailing
                            // carriage return is cut from each line below, so files with CRLF line
                            // ends parse the same way.
                            InputStreamReader inputStreamReader = new InputStreamReader(bufferedStream, Charsets.UTF_8);
                            String text = TextStreamsKt.readText(inputStreamReader);
                            System.currentTimeMillis();
                            System.currentTimeMillis();
                            List lines = StringsKt.split(text, new char[]{'\n'}, false, 0);
                            System.currentTimeMillis();
                            lines.size();
                            // The capacity is at least 256 and at least the line count, which is
                            // one more than the most rows that can be added once the header is
                            // skipped.
                            ArrayList proverbs = new ArrayList(Math.max(256, lines.size()));
                            int size = lines.size();
                            // The first line is the CSV header
                            for (int lineIndex = 1; lineIndex < size; lineIndex++) {
                                String line = (String) lines.get(lineIndex);
                                Intrinsics.checkNotNullParameter(line, "<this>");
                                String trimmed = line;
                                if (StringsKt.endsWith(line, "\r", false)) {
                                    trimmed = line.substring(0, line.length() - 1);
                                    Intrinsics.checkNotNullExpressionValue(trimmed, "substring(...)");
                                }
                                // Every double quote is removed and the line is split at every
                                // comma, so no field can hold a comma of its own. Blank lines are
                                // skipped.
                                String cleaned = StringsKt.replace(trimmed, "\"", "", false);
                                if (cleaned.length() != 0) {
                                    try {
                                        List fields = StringsKt.split(cleaned, new String[]{","}, false, 0);
                                        // Rows with fewer than six fields are skipped, and fields
                                        // after the sixth are ignored. For example, the line
                                        // a,b,c,d,e,f,g gives a Proverb built from a to f.
                                        if (fields.size() >= 6) {
                                            String firstField = (String) fields.get(0);
                                            String secondField = (String) fields.get(1);
                                            String thirdField = (String) fields.get(2);
                                            String fourthField = (String) fields.get(3);
                                            String fifthField = (String) fields.get(4);
                                            String sixthField = (String) fields.get(5);
                                            proverbs.add(new Proverb(firstField, secondField, thirdField, fourthField, fifthField, sixthField));
                                        }
                                    } catch (Exception e) {
                                        // A row that throws while it is parsed is skipped, and the
                                        // loop moves on to the next line.
                                        e.getMessage();
                                    }
                                }
                            }
                            // The shared list is replaced only when at least one row parsed, so an
                            // empty or unreadable file keeps the previous list.
                            if (!proverbs.isEmpty()) {
                                Object replaced = ProverbFormatter.value;
                                ProverbFormatter.value = proverbs;
                                loadedCount = proverbs.size();
                            }
                            System.currentTimeMillis();
                            proverbs.size();
                        } catch (Throwable e) {
                            // On failure the stream is closed with the error, which is then
                            // rethrown to the outer catch.
                            CloseableKt.closeFinally(inputStream, e);
                            throw e;
                        }
                        // On success the stream is closed here; on failure closeFinally in the
                        // catch above has already closed it.
                        inputStream.close();
                    } catch (Exception e) {
                        // Failures while opening or reading the asset are printed and not
                        // rethrown; loadedCount then stays 0, so no listener is posted.
                        e.getMessage();
                        e.printStackTrace();
                    }
                    System.currentTimeMillis();
                    // Waiting listeners are notified only after a load that produced at least one
                    // row.
                    if (loadedCount > 0) {
                        CopyOnWriteArrayList listeners = ProverbFormatter.listeners;
                        // The outer loop runs again while listeners is not empty, so it also picks
                        // up listeners added while earlier ones were being posted.
                        while (!listeners.isEmpty()) {
                            // Each listener in pending is removed from listeners as it is posted,
                            // so it is posted at most once per load, always through mainHandler.
                            Iterable pending = CollectionsKt.toList(listeners);
                            Iterator it = pending.iterator();
                            while (it.hasNext()) {
                                Function0 listener = (Function0) it.next();
                                listeners.remove(listener);
                                ProverbFormatter.mainHandler.post(listener::invoke);
                            }
                        }
                    }
                }
                return unit;
            case 4:
                ResultKt.throwOnFailure(result);
                SolviTraActivity solviTraActivity = (SolviTraActivity) this.target;
                AppNoteDB appNoteDB = solviTraActivity.appNoteDb;
                // A missing database or DAO leaves notes null, which ends as an empty list.
                NoteDao noteDao = appNoteDB != null ? appNoteDB.noteDao() : null;
                notes = null;
                if (noteDao != null) {
                    // Queries notes for the activity's selected year, month and day, sorted by
                    // noteComparator.
                    List dayNotes = (List) DBUtil.performBlocking(noteDao.database, true, false, new DayNoteQuery(solviTraActivity.selectedYear, solviTraActivity.selectedMonth, solviTraActivity.selectedDay, 1));
                    if (dayNotes != null) {
                        // Null rows are dropped before sorting.
                        notes = CollectionsKt.sortedWith(CollectionsKt.filterNotNull(dayNotes), solviTraActivity.noteComparator);
                    }
                }
                // Null from any step falls back to an empty list instead of returning null.
                return notes == null ? CollectionsKt.emptyList() : notes;
            // Runs the same day query as type 4, but for MonthActivity's selected date and sorted
            // with its notesLoadHandler comparator.
            case 5:
                ResultKt.throwOnFailure(result);
                MonthActivity monthActivity = (MonthActivity) this.target;
                AppNoteDB monthNoteDB = monthActivity.appNoteDb;
                NoteDao monthNoteDao = monthNoteDB != null ? monthNoteDB.noteDao() : null;
                notes = null;
                if (monthNoteDao != null) {
                    List monthNotes = (List) DBUtil.performBlocking(monthNoteDao.database, true, false, new DayNoteQuery(monthActivity.selectedYear, monthActivity.selectedMonth, monthActivity.selectedDay, 1));
                    if (monthNotes != null) {
                        notes = CollectionsKt.sortedWith(CollectionsKt.filterNotNull(monthNotes), monthActivity.notesLoadHandler);
                    }
                }
                return notes == null ? CollectionsKt.emptyList() : notes;
            default:
                ResultKt.throwOnFailure(result);
                // Any other type returns the rows that the adapter builds.
                return ((MonthCalendarAdapter) this.target).buildRows();
        }
    }

    public SyncTaskContinuation(Object target, Continuation continuation, int type) {
        // The 2 given to SuspendLambda is the arity of invoke, which takes a value and a
        // continuation.
        super(2, continuation);
        this.type = type;
        this.target = target;
    }
}
