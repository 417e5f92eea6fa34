// LEFT OUT of the build: the library parts R8 merged into app.holder.MultiTypeHolder (Google Mobile Ads,
// Firebase Crashlytics/Analytics consent, RecyclerView ViewBoundsCheck, CoordinatorLayout insets,
// ProfileInstaller, play-services tasks, WorkManager). Nothing in the app constructs these kinds;
// the app uses kind 1 (the date helper) only. Moved verbatim from MultiTypeHolder.kt.
package app.holder

import adload.AdCallback
import adsutil.AdsExecutors
import adsutil.WidgetRefreshTask
import analytics.BundleEventListener
import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase
import binding.ButtonBinding
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.a90
import com.google.android.gms.internal.ads.ha1
import com.google.android.gms.internal.ads.ip1
import com.google.android.gms.internal.ads.o81
import com.google.android.gms.internal.ads.yk
import com.google.android.gms.internal.ads.yt
import com.google.android.gms.internal.ads.zl
import com.google.android.gms.internal.consent_sdk.c_2
import com.google.android.gms.internal.consent_sdk.u_2
import com.google.android.gms.internal.measurement.d1_2
import com.google.android.gms.internal.measurement.j1_2
import connector.MeasurementAdapter
import connector.MeasurementSink
import coordinator.BehaviorLayoutParams
import crash.Awaits
import crash.CrashTask
import crash.Store
import filter.EventFilter
import finder.ViewFinder
import flags.AdsFlags
import functions.CalendarData
import futures.Completer
import futures.DataStoreSignal
import insets.OnApplyWindowInsetsListener
import app.ui.view.WindowInsetsCompat
import java.util.Collections
import java.util.EnumMap
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import jobs.LogEventJob
import logging.AdEvents
import pairs.TaggedPair
import provider.DatabaseProvider
import recycler.LinkType
import recycler.ParcelReceiver
import recycler.RecyclerLayoutParams
import request.WrappedBase
import settings.ConsentInput
import signals.SignalGenerator
import signals.SignalWebView
import tasks.OnCanceledListener
import tasks.OnFailureListener
import tasks.OnSuccessListener
import tasks.SuccessContinuation
import tasks.Task
import text.TextAdapter
import tracking.AppEventListener
import tracking.ConsentType
import tracking.ConsentValue
import tracking.EventService
import tracking.LogComponent
import tracking.MeasurementService
import v4.AdsServices

/**
 * One object plays many unrelated roles. The constructor fixes value to a single object, and each
 * method casts value to the type its role expects, so a method throws when it is called on an
 * instance whose value holds another type.
 */
class MultiTypeHolderLeftOut : o81, OnFailureListener, OnCanceledListener,
    OnSuccessListener, SuccessContinuation, AppEventListener, BundleEventListener, OnApplyWindowInsetsListener,
    DataStoreSignal, LinkType {

    /**
     * Only p, w and toString branch on this (14, 16 and everything else); every other method goes
     * by the type of value alone.
     */
    private val kind: Int

    /**
     * Set once in a constructor and never reassigned, though the methods mutate the object it
     * holds, such as a map, latch or set.
     */
    private val value: Any?

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    companion object {
        /** The static reference holding a shared instance. */
        @Volatile
        @JvmField
        var instance: MultiTypeHolder? = null

        /**
         * Loads an ad either on the background executor or directly, depending on the ads flags.
         * @param context The application context.
         * @param wrapped The wrapper holding the ad request.
         * @param callback The callback receiving the load result.
         */
        @JvmStatic
        fun initializeAds(context: Context, wrapped: WrappedBase, callback: AdCallback) {
            // Runs before either flag is read, so it happens on both the background path and the
            // direct path.
            yk.a(context)
            // Both checks must pass for the background path: the value read from zl.j and the
            // registry entry for yk.tc must each be true. A false value at either check falls
            // through to the direct load, and a non-Boolean value makes the cast throw.
            if (zl.j.v() as Boolean) {
                val tc = yk.tc
                if (AdsFlags.instance.registry.get(tc) as Boolean) {
                    // The return keeps the direct load below from also running, so each call
                    // starts exactly one of the two paths.
                    AdsExecutors.background.execute(u_2(context, wrapped, callback, 15))
                    return
                }
            }
            // The direct path, reached when either flag is false: it builds yt from the request
            // inside the wrapper, not from the wrapper itself, and hands it the callback on the
            // calling thread.
            yt(0, context, wrapped.request).h(callback)
        }
    }

    /** Triggers a countdown on the wrapped CountDownLatch. */
    override fun onFailure(error: Exception?) {
        (value as CountDownLatch).countDown()
    }

    /** Sets the result code on the wrapped receiver; codes 6 to 8 carry a Throwable. */
    fun sendResult(resultCode: Int, data: Any?) {
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            val error = data as Throwable?
        }
        (value as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /** Records an uncaught exception on the crash store's worker and waits for the task. */
    fun handleUncaughtException(settingsProvider: c_2, thread: Thread, ex: Throwable?) {
        val store = value as Store
        // The store's lock is held for the whole call, so uncaught exceptions on different threads
        // are recorded one after another.
        synchronized(store) {
            Objects.toString(ex)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            AdEvents.log()

            // The time is taken before submission, so it marks when the exception was intercepted
            // rather than when the worker gets to the task.
            val interceptedTimestamp = System.currentTimeMillis()
            // The task is queued on the store's common worker while this thread stays inside the
            // lock until the wait below finishes.
            val task = store.workers.common.submit(
                CrashTask(store, interceptedTimestamp, ex, thread, settingsProvider)
            )
            try {
                // Any exception thrown while waiting is caught and ignored, and the handler
                // returns normally.
                Awaits.await(task)
            } catch (_: Exception) {
            }
        }
    }

    /** Passes null to the native ad view's delegate, if it has one. */
    fun untrackNativeAd() {
        val nativeView = value as NativeAdView
        // When nativeView.t is null there is nothing to pass null to, and the method returns at
        // once.
        val nativeAd = nativeView.t ?: return
        try {
            // A RemoteException from this call is caught and WidgetRefreshTask.logError is called
            // instead of rethrowing.
            nativeAd.D3(null)
        } catch (e: RemoteException) {
            WidgetRefreshTask.logError()
        }
    }

    /**
     * Writes a message to the measurement log matching the given level and flags,
     * passing up to three arguments.
     */
    fun logEvent(type: Int, eventName: String?, eventArguments: List<Any?>, isGoalEvent: Boolean, isPurchaseEvent: Boolean) {

        val holder = value as LogComponent
        val measurementLog = (holder.owner as MeasurementService).log
        // The log is checked before any of its fields are read below.
        MeasurementService.checkInitialized(measurementLog)

        // The type is shifted down by one. Type 5 gives the warn family, 4 verbose, 2 the error
        // family and 1 debug, while any other type, such as 3 or 0, gives info. For example, type
        // 2 with isGoalEvent false and isPurchaseEvent true selects measurementLog.error.
        val payload = when (type - 1) {
            4 -> {
                // isGoalEvent takes precedence over isPurchaseEvent. Only when both are false is
                // the NotMonitored variant chosen, and only when the purchase flag alone is true
                // is the plain one used.
                if (isGoalEvent) {
                    measurementLog.warnMonitored
                } else if (!isPurchaseEvent) {
                    measurementLog.warnNotMonitored
                } else {
                    measurementLog.warn
                }
            }
            3 -> measurementLog.verbose
            1 -> {
                if (isGoalEvent) {
                    measurementLog.errorMonitored
                } else if (!isPurchaseEvent) {
                    measurementLog.errorNotMonitored
                } else {
                    measurementLog.error
                }
            }
            0 -> measurementLog.debug
            else -> measurementLog.info
        }

        // The argument count picks the call. The single-argument form passes the argument before
        // the event name. An empty list, or one with more than three arguments, logs the name
        // alone, so any extra arguments are dropped.
        when (eventArguments.size) {
            1 -> {
                payload.f(eventArguments[0], eventName)
            }
            2 -> {
                payload.g(eventName, eventArguments[0], eventArguments[1])
            }
            3 -> {
                payload.h(eventName, eventArguments[0], eventArguments[1], eventArguments[2])
            }
            else -> {
                payload.e(eventName)
            }
        }
    }

    /** Maps a numeric source code to a consent value and stores it for [type]. */
    fun setConsentFromCode(type: ConsentType, code: Int) {
        // Several codes can share a value: -20 and 0 both store API, and 30 stores INITIALIZATION.
        // Any other code, such as 10, stores UNSET and overwrites whatever the type held before.
        val newState = when (code) {
            -30 -> ConsentValue.TCF
            -20 -> ConsentValue.API
            -10 -> ConsentValue.MANIFEST
             30 -> ConsentValue.INITIALIZATION
              0 -> ConsentValue.API
            else -> ConsentValue.UNSET
        }
        (value as EnumMap<ConsentType, ConsentValue>)[type] = newState
    }

    /** Stores an explicit consent value in the internal states map. */
    fun setConsent(type: ConsentType, status: ConsentValue) {
        (value as EnumMap<ConsentType, ConsentValue>)[type] = status
    }

    /** Triggers a countdown on the wrapped CountDownLatch. */
    override fun onCanceled() {
        (value as CountDownLatch).countDown()
    }

    override fun logAppEvent(apiName: String?, bundle: Bundle?, origin: String?) {
        val eventService = value as EventService
        // A null or empty apiName stops the event. It is reported as an error only when
        // eventService.service is set, and otherwise nothing at all is recorded.
        if (TextUtils.isEmpty(apiName)) {
            val service = eventService.service
            if (service != null) {
                val log = service.log
                MeasurementService.checkInitialized(log)
                log.error.f(
                    origin,
                    "AppId not known when logging event",
                )
            }
            return
        }
        // Named events are not logged here. They are posted to the scheduler as a LogEventJob that
        // carries this holder, so they are logged whenever that job runs.
        eventService.scheduler().post(
            LogEventJob(
                this,
                apiName,
                origin,
                bundle
            ),
        )
    }

    /** Hands the completer to the wrapped function and returns its result. */
    override fun collectSignal(completer: Completer): Any? {
        return (value as CalendarData).invoke(completer)
    }

    /**
     * The space is the receiver's height minus its bottom padding; for example, height 800 with
     * bottom padding 24 gives 776. Together with getParentStart this bounds the area the children
     * are checked against.
     */
    override fun getRemainingSpace(): Int { val parcelReceiver = this.value as ParcelReceiver; return parcelReceiver.height - parcelReceiver.getPaddingBottom(); }

    /**
     * The decoration inset and top margin are subtracted, so the result can lie above view.top;
     * for example, top 100 with inset 8 and margin 4 gives 88.
     */
    override fun getChildTopWithMargin(view: View): Int { val layoutParams = view.layoutParams as RecyclerLayoutParams; return view.top - (view.layoutParams as RecyclerLayoutParams).decorInsets.top - layoutParams.topMargin }

    /** Logs an "_ae" event from the "clx" origin unless it is filtered or the bundle holds a reserved key. */
    override fun addAdEventParams(bundle: Bundle) {
        val adapter = (value as MeasurementAdapter) as MeasurementSink

        // Nothing is logged when the clx origin or the _ae event appears in the blocked lists.
        if (!EventFilter.blockedOrigins.contains("clx") && !EventFilter.blockedEvents.contains("_ae")) {
            val keys = EventFilter.reservedKeys
            val size: Int = keys.count

            var i: Int = 0
            // If the bundle already holds any reserved key, the method returns without logging and
            // without touching the bundle.
            while (i < size) {
                if (bundle.containsKey(keys.get(i) as String)) { return }
                i = (i + 1)
            }

            // The caller's own bundle is changed here, so _r stays set to 1 in it after the call.
            bundle.putLong("_r", 1L)

            val client = adapter.sdk.client as j1_2

            client.a(d1_2(client, "clx", "_ae", bundle, true))
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.mImpl
        val coordinatorLayout = value as CoordinatorLayout

        // Insets equal to the last stored ones skip all of this, including requestLayout, so only
        // changed insets trigger a new layout pass.
        if (!Objects.equals(coordinatorLayout.F, insets)) {
            coordinatorLayout.F = insets

            // The flag stored in G is just whether the top system inset is positive.
            val drawStatusBar = insets.getSystemWindowInsetTop() > 0
            coordinatorLayout.G = drawStatusBar

            // Drawing is switched off only when there is no top inset and no background; for
            // example, a top inset of 0 with a null background gives setWillNotDraw(true).
            coordinatorLayout.setWillNotDraw(!drawStatusBar && coordinatorLayout.background == null)

            // Children are offered the insets only while the insets are not yet consumed.
            if (!systemInsets.isConsumed()) {
                val childCount = coordinatorLayout.childCount
                for (i in 0 until childCount) {
                    val child: View = coordinatorLayout.getChildAt(i)

                    // Every child's layout params must be BehaviorLayoutParams, because the cast
                    // runs before the fitsSystemWindows test. The loop stops at the first behavior
                    // that reports the insets consumed, so children after it are not asked.
                    val behavior = (child.layoutParams as BehaviorLayoutParams).behavior
                    if (child.fitsSystemWindows && behavior != null && behavior.onApplyWindowInsets(coordinatorLayout, child, insets).isConsumed()) { break }
                }
            }

            coordinatorLayout.requestLayout()
        }

        // The insets are returned exactly as they came in, whether or not a child consumed them.
        return insets
    }

    /**
     * onFailure, onCanceled and onSuccess all count down the same latch, so any outcome releases a
     * waiter. With the one-count latch of kind 29, a single outcome is enough.
     */
    override fun onSuccess(result: Any?) {
        (value as CountDownLatch).countDown()
    }

    override fun getChildAt(index: Int): View { return (value as ParcelReceiver).getChildAt(index) }

    override fun getParentStart(): Int { return (value as ParcelReceiver).getPaddingTop() }

    override fun getChildBottomWithMargin(view: View): Int { val layoutParams = view.layoutParams as RecyclerLayoutParams; return view.bottom + (view.layoutParams as RecyclerLayoutParams).decorInsets.bottom + layoutParams.bottomMargin }

    override fun p(response: Any?) {
        when (kind) {
            // Kind 14 handles a successful WebView setup. Every other kind passes the response to
            // G1 of the a90 held in value.
            14 -> {
                response as SignalWebView?
                WidgetRefreshTask.log("Initialized webview successfully for SDKCore.")
                val flag = yk.Va
                // The report and the initialized flag depend on the yk.Va registry entry. When
                // that entry is false, success is only logged and initialized keeps its old value.
                if (AdsFlags.instance.registry.get(flag) as Boolean) {
                    val generator = value as SignalGenerator
                    // sgi_rn carries the current attempt count, read without being incremented.
                    val pairs = arrayOf<Pair<*, *>>(
                        Pair("se", "query_g"), Pair("ad_format", "BANNER"),
                        Pair("rtype", Integer.toString(6)), Pair("scar", "true"),
                        Pair("sgi_rn", Integer.toString(generator.attempts.get()))
                    )
                    DatabaseProvider.report(generator.reporter, "sgs", pairs)
                    // Setting this stops the retries in w, which retries only while the flag is
                    // false.
                    generator.initialized.set(true)
                }
            }
            else -> {
                (value as a90).G1(response as SignalWebView?)
            }
        }
    }

    /** Sends pending reports through the wrapped crash store once settings are available. */
    override fun then(settingsData: Any?): Task {
        val settings = settingsData as ConsentInput?
        val pair = value as TaggedPair
        // Without settings, nothing is sent and the same ViewFinder.forResult(null) is returned as
        // on the success path.
        if (settings == null) return ViewFinder.forResult(null)
        val store = pair.target as Store
        // Readiness is ensured before sending, and reportsSent is completed only after send has
        // been called, so anything waiting on it runs after the reports were handed to the common
        // worker.
        Store.ensureReady(store)
        store.reports.send(null, store.workers.common)
        store.reportsSent.complete(null)
        return ViewFinder.forResult(null)
    }

    /** Renders the consent values as a code string for kind 16. */
    override fun toString(): String {
        return when (kind) {
            16 -> {
                val map = value as EnumMap<ConsentType, ConsentValue>
                // The code starts with 1 and appends one code per ConsentType in declaration
                // order, writing UNSET's code for any type that has no entry. For example, two
                // types, the first set to API and the second absent, give 1, then API's code, then
                // UNSET's code.
                val builder = StringBuilder("1")
                for (key in ConsentType.values()) {
                    val consentStatus = map[key] ?: ConsentValue.UNSET
                    builder.append(consentStatus.code)
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    override fun w(error: Throwable) {
        when (kind) {
            14 -> {
                // A failed setup is reported to the error reporter and as an sgf report carrying
                // the failure message, before any retry is considered.
                AdsServices.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error)
                val generator = value as SignalGenerator
                val pairs = arrayOf<Pair<*, *>>(
                    Pair("sgf_reason", error.message), Pair("se", "query_g"),
                    Pair("ad_format", "BANNER"), Pair("rtype", Integer.toString(6)),
                    Pair("scar", "true"),
                    Pair("sgi_rn", Integer.toString(generator.attempts.get()))
                )
                DatabaseProvider.report(generator.reporter, "sgf", pairs)
                WidgetRefreshTask.logError()
                val flag = yk.Va
                val flags = AdsFlags.instance
                if (flags.registry.get(flag) as Boolean && !generator.initialized.get()) {
                    // Each failure counts as an attempt, whether or not it retries. With a limit
                    // of 3, failures seen at counts 0, 1 and 2 retry, and the one at count 3 does
                    // not. A success recorded earlier blocks any retry.
                    val andIncrement = generator.attempts.getAndIncrement()
                    val maxAttempts = yk.Wa
                    // Retries initialization until the configured number of attempts is reached
                    if (andIncrement < (flags.registry.get(maxAttempts) as Int)) { generator.retryInitialization() }
                }
            }
            else -> {
                // Other kinds build ha1 from 7 and the error message and pass it to B1 while
                // locked on the object in value, so the call cannot interleave with other code
                // holding the same lock.
                val assistant: ip1 = value as a90
                val message = error.message
                synchronized(assistant) { assistant.B1(ha1(7, message)) }
            }
        }
    }

    /**
     * The result is a read-only view, not a copy, so later additions to the HashSet show through
     * it.
     */
    fun getUnmodifiableSet(): Set<Any?> { val set: HashSet<Any?> = value as HashSet<Any?>; synchronized(set) { return Collections.unmodifiableSet(set) } }

    /**
     * The caller's map is copied into a new EnumMap, so setConsent on this holder never changes
     * the map that was passed in, and later changes to that map do not reach this holder.
     */
    constructor(map: EnumMap<ConsentType, ConsentValue>) {
        kind = 16
        val copy = EnumMap<ConsentType, ConsentValue>(ConsentType::class.java)
        value = copy
        copy.putAll(map)
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 25
        value = workDatabase
    }

    /**
     * Any kind not listed gets an empty HashSet.
     */
    constructor(kind: Int) {
        // Kind 29 gives the one-count latch that the three task listeners release. Kind 16 gives
        // an empty consent map, whose toString is 1 followed by UNSET's code for each type. Kind
        // 7, like any kind not listed, gives an empty HashSet for getUnmodifiableSet.
        this.kind = kind
        value = when (kind) {
            3 -> AtomicInteger(0)
            16 -> EnumMap<ConsentType, ConsentValue>(ConsentType::class.java)
            28 -> ButtonBinding(4)
            29 -> CountDownLatch(1)
            else -> HashSet<Any?>()
        }
    }

    constructor(view: TextView) {
        kind = 23
        value = TextAdapter(view)
    }
}
