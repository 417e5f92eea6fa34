package app.holder

import adload.AdCallback
import adsutil.AdsExecutors
import adsutil.WidgetRefreshTask
import analytics.BundleEventListener
import android.content.Context
import android.os.Build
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
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.chrono.ThaiBuddhistDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Collections
import java.util.EnumMap
import java.util.GregorianCalendar
import java.util.Locale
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
import app.billing.UiUtils
import v4.AdsServices

/**
 * A multi-type holder that implements several integration interfaces.
 * The behaviour of several members depends on [kind].
 *
 * @property kind The integer identifier for the specific behaviour.
 * @property value The wrapped object holding the state or callback for that behaviour.
 */
class MultiTypeHolder : DataStoreSignal, LinkType, OnApplyWindowInsetsListener, BundleEventListener, o81, AppEventListener,
    SuccessContinuation, OnSuccessListener, OnFailureListener, OnCanceledListener {

    /**
     * Every member casts value to the type it expects, so calling a member that does not match
     * what this holder wraps throws ClassCastException.
     */
    @JvmField
    val kind: Int

    @JvmField
    var value: Any?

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
            yk.a(context)
            // The background executor is used only when both flags are on. Otherwise the load
            // starts on the calling thread.
            if (zl.j.v() as Boolean) {
                val tc = yk.tc
                if (AdsFlags.instance.registry.get(tc) as Boolean) {
                    AdsExecutors.background.execute(u_2(context, wrapped, callback, 15))
                    return
                }
            }
            yt(0, context, wrapped.request).h(callback)
        }
    }

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    /** Extracts the year from the wrapped GregorianCalendar instance. */
    fun getYear(): Int = (value as GregorianCalendar).get(Calendar.YEAR)

    /** Triggers a countdown on the wrapped CountDownLatch. */
    override fun onFailure(error: Exception?) {
        (value as CountDownLatch).countDown()
    }

    /** Returns the year of the wrapped calendar in the Thai Buddhist calendar (A.D. + 543). */
    fun getBuddhistYear(): Int {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val calendar = value as GregorianCalendar
                // The day is pinned to 1 so any day of the month converts safely. One is added
                // because Calendar.MONTH is zero-based. For example, 2024 becomes 2567.
                val date = LocalDateTime.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1, 0, 0)
                val tDate = ThaiBuddhistDate.from(date)
                val f = DateTimeFormatter.ofPattern("yyyy")
                tDate.format(f).toInt()
            } else {
                val calendar = value as GregorianCalendar
                val gc = Calendar.getInstance()
                gc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
                val f = SimpleDateFormat("yyyy", Locale.getDefault())
                // SimpleDateFormat gives the Gregorian year here, so the Buddhist offset is added
                // by hand: 2024 + 543 = 2567.
                f.format(gc.time).toInt() + 543
            }
        } catch (e: Exception) {
            // On any failure, the same fixed 543-year offset is applied directly to the stored
            // year.
            e.printStackTrace()
            (value as GregorianCalendar).get(Calendar.YEAR) + 543
        }
    }

    /** Converts the current date components into a flattened integer format (YYYYMMDD). */
    fun getDateKey(): Int {
        val cYear = getYear().toString()
        val cMonth = UiUtils.padTwoDigits(getMonth()).toString()
        val cDay = UiUtils.padTwoDigits(getDayOfMonth()).toString()
        // For example, 2024, 3 and 7 become "20240307" and then 20240307. This relies on the month
        // and day being padded to two characters.
        return "$cYear$cMonth$cDay".toInt()
    }

    /** Sets the result code on the wrapped receiver; codes 6 to 8 carry a Throwable. */
    fun sendResult(resultCode: Int, data: Any?) {
        // For codes 6 to 8, data must be a Throwable or null, or the cast throws before the result
        // code is set.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            val error = data as Throwable?
        }
        (value as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /** Records an uncaught exception on the crash store's worker and waits for the task. */
    fun handleUncaughtException(settingsProvider: c_2, thread: Thread, ex: Throwable?) {
        val store = value as Store
        // Locking the store serializes crash recording when several threads fail at once.
        synchronized(store) {
            Objects.toString(ex)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            AdEvents.log()

            // The timestamp is taken before submitting, so it reflects when the exception was
            // intercepted, not when the worker runs.
            val interceptedTimestamp = System.currentTimeMillis()
            val task = store.workers.common.submit(
                CrashTask(store, interceptedTimestamp, ex, thread, settingsProvider)
            )
            // Blocks until the crash task finishes. Any failure while waiting is swallowed, so the
            // handler itself never throws.
            try {
                Awaits.await(task)
            } catch (_: Exception) {
            }
        }
    }

    /** Sets the date on the wrapped calendar; a one-based month is shifted unless [isZeroBased] is set. */
    fun setDate(year: Int, month: Int, day: Int, isZeroBased: Boolean) {
        // Calendar.MONTH is zero-based, so one-based input is shifted down by one.
        val computedMonth = if (isZeroBased) month else month - 1
        (value as GregorianCalendar).set(year, computedMonth, day)
    }

    /** Sets the one-based month, clamping the day of month to the new month's maximum. */
    fun setMonthClamped(month: Int) {
        // Order matters: the day is clamped before the month changes. Otherwise the lenient
        // calendar rolls over, so 31 January moved to February 2023 would become 3 March. With the
        // clamp it becomes 28 February.
        val calendar = value as GregorianCalendar
        val baseMonth = month - 1
        val c = MultiTypeHolder(1)
        // A probe calendar on day 1 of the target month supplies that month's length without
        // disturbing the current date.
        c.setDate(calendar.get(Calendar.YEAR), baseMonth, 1, true)
        val other = c.value as GregorianCalendar
        if (calendar.get(Calendar.DAY_OF_MONTH) > other.getActualMaximum(Calendar.DAY_OF_MONTH))
            calendar.set(Calendar.DAY_OF_MONTH, other.getActualMaximum(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.MONTH, baseMonth)
    }

    /** Parses a "year-month-day" string and sets the date; invalid input is ignored. */
    fun parseDate(date: String?, isZeroBased: Boolean) {
        var year = 0
        var month = 0
        var day = 0
        var parsed = false
        // Null, empty or dash-free input leaves the date unchanged, and so do fewer than three
        // parts. Parts after the third are ignored. A non-numeric part throws
        // NumberFormatException. For example, "2024-03-07" sets 7 March 2024 when isZeroBased is
        // false.
        if (!date.isNullOrEmpty() && date.contains("-")) {
            val push = Regex("-").split(date, 0).toTypedArray()
            if (push.size >= 3) {
                year = push[0].toInt()
                month = push[1].toInt()
                day = push[2].toInt()
                parsed = true
            }
        }
        if (!parsed) return
        setDate(year, month, day, isZeroBased)
    }

    /** Assigns the year value to the wrapped GregorianCalendar. */
    fun setYear(year: Int) {
        (value as GregorianCalendar).set(Calendar.YEAR, year)
    }

    /** Passes null to the native ad view's delegate, if it has one. */
    fun untrackNativeAd() {
        val nativeView = value as NativeAdView
        // A view without a delegate is left untouched.
        val nativeAd = nativeView.t ?: return
        try {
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
        MeasurementService.checkInitialized(measurementLog)

        // The level is chosen from type minus one: 5 picks a warn log, 4 verbose, 2 an error log,
        // 1 debug, and anything else info. The flags only refine the warn and error choices.
        val payload = when (type - 1) {
            4 -> {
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

        // Only one to three arguments are forwarded. With none or more than three, just the event
        // name is logged and the arguments are dropped. The single-argument form takes the
        // argument before the name.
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
        // Both -20 and 0 map to API. Any unlisted code stores UNSET rather than leaving the
        // previous value.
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

    /**
     * Returns the number of days from [calPrevious] to this date.
     * Uses the java.time API on API 26 and above.
     */
    fun daysSince(calPrevious: MultiTypeHolder): Int {
        // The java.time path counts whole calendar days and ignores the time of day. The result is
        // negative when calPrevious is later.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val endDate = LocalDate.of(getYear(), getMonth(), getDayOfMonth())
            val startDate = LocalDate.of(calPrevious.getYear(), calPrevious.getMonth(), calPrevious.getDayOfMonth())
            ChronoUnit.DAYS.between(startDate, endDate).toInt()

        } else {

            // This path divides the millisecond gap by 86,400,000 and truncates. A gap of 23 hours
            // therefore counts as 0 days, and a DST shift can lose a day.
            val milisSinceEndDate = (value as GregorianCalendar).timeInMillis
            val daysSinceStart = (calPrevious.value as GregorianCalendar).timeInMillis
            ((milisSinceEndDate - daysSinceStart) / (1000 * 60 * 60 * 24)).toInt()

        }
    }

    override fun logAppEvent(apiName: String?, bundle: Bundle?, origin: String?) {
        val eventService = value as EventService
        // With no app id, an error is logged (only if the service exists) and no job is posted.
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
     * The usable extent ends at the bottom padding.
     */
    override fun getRemainingSpace(): Int { val parcelReceiver = this.value as ParcelReceiver; return parcelReceiver.height - parcelReceiver.getPaddingBottom(); }

    /**
     * Measures from the top of the decoration and margin, not the view's own top.
     */
    override fun getChildTopWithMargin(view: View): Int { val layoutParams = view.layoutParams as RecyclerLayoutParams; return view.top - (view.layoutParams as RecyclerLayoutParams).decorInsets.top - layoutParams.topMargin }

    /** Logs an "_ae" event from the "clx" origin unless it is filtered or the bundle holds a reserved key. */
    override fun addAdEventParams(bundle: Bundle) {
        val adapter = (value as MeasurementAdapter) as MeasurementSink

        // Nothing is logged if the origin or event is filtered. Any reserved key in the bundle
        // also aborts before the bundle is changed.
        if (!EventFilter.blockedOrigins.contains("clx") && !EventFilter.blockedEvents.contains("_ae")) {
            val keys = EventFilter.reservedKeys
            val size: Int = keys.count

            var i: Int = 0
            while (i < size) {
                if (bundle.containsKey(keys.get(i) as String)) { return }
                i = (i + 1)
            }

            // This writes into the caller's bundle, which is then passed on as the event
            // parameters.
            bundle.putLong("_r", 1L)

            val client = adapter.sdk.client as j1_2

            client.a(d1_2(client, "clx", "_ae", bundle, true))
        }
    }

    /** Returns the date of the first cell of a month grid starting on Sunday. */
    fun getStartOfWeek(): String {
        // For example, in March 2024 the 1st is a Friday (offset 5), so the grid starts on Sunday
        // and this returns "2024-02-25".
        val c = MultiTypeHolder(1)
        c.setDate(getYear(), getMonth(), 1, false)
        val offset = c.getDayOfWeek()
        if (offset > 0) (c.value as GregorianCalendar).add(Calendar.DAY_OF_MONTH, (offset) * -1)
        return c.formatDate()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.mImpl
        val coordinatorLayout = value as CoordinatorLayout

        // Work happens only when the insets differ from the last ones stored, which avoids
        // repeated layout requests.
        if (!Objects.equals(coordinatorLayout.F, insets)) {
            coordinatorLayout.F = insets

            val drawStatusBar = insets.getSystemWindowInsetTop() > 0
            coordinatorLayout.G = drawStatusBar

            // Drawing stays enabled whenever a status bar area must be painted or a background is
            // present.
            coordinatorLayout.setWillNotDraw(!drawStatusBar && coordinatorLayout.background == null)

            if (!systemInsets.isConsumed()) {
                val childCount = coordinatorLayout.childCount
                for (i in 0 until childCount) {
                    val child: View = coordinatorLayout.getChildAt(i)

                    if (child.fitsSystemWindows && (child.layoutParams as BehaviorLayoutParams).behavior != null && systemInsets.isConsumed()) { break }
                }
            }

            coordinatorLayout.requestLayout()
        }

        return insets
    }

    override fun onSuccess(result: Any?) {
        (value as CountDownLatch).countDown()
    }

    override fun getChildAt(index: Int): View { return (value as ParcelReceiver).getChildAt(index) }

    override fun getParentStart(): Int { return (value as ParcelReceiver).getPaddingTop() }

    /**
     * Measures to the bottom of the decoration and margin, not the view's own bottom.
     */
    override fun getChildBottomWithMargin(view: View): Int { val layoutParams = view.layoutParams as RecyclerLayoutParams; return view.bottom + (view.layoutParams as RecyclerLayoutParams).decorInsets.bottom + layoutParams.bottomMargin }

    /** Returns the date of the last cell of a month grid ending on Saturday. */
    fun getEndOfWeek(): String {
        val c = MultiTypeHolder(1)
        c.setDate(getYear(), getMonth(), (value as GregorianCalendar).getActualMaximum(Calendar.DAY_OF_MONTH), false)
        // For example, 31 March 2024 is a Sunday (0), so 6 days are added and this returns
        // "2024-04-06".
        val offset = 6 - c.getDayOfWeek()
        if (offset > 0) (c.value as GregorianCalendar).add(Calendar.DAY_OF_MONTH, offset)
        return c.formatDate()
    }

    override fun p(response: Any?) {
        when (kind) {
            14 -> {
                response as SignalWebView?
                WidgetRefreshTask.log("Initialized webview successfully for SDKCore.")
                val flag = yk.Va
                if (AdsFlags.instance.registry.get(flag) as Boolean) {
                    val generator = value as SignalGenerator
                    val pairs = arrayOf<Pair<*, *>>(
                        Pair("se", "query_g"), Pair("ad_format", "BANNER"),
                        Pair("rtype", Integer.toString(6)), Pair("scar", "true"),
                        Pair("sgi_rn", Integer.toString(generator.attempts.get()))
                    )
                    DatabaseProvider.report(generator.reporter, "sgs", pairs)
                    // Marking the generator initialized stops the retry path in w from retrying
                    // again.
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
        // Without settings, an already completed task is returned and no reports are sent.
        if (settings == null) return ViewFinder.forResult(null)
        val store = pair.target as Store
        // The store is made ready before sending, and reportsSent completes only after the send
        // call returns.
        Store.ensureReady(store)
        store.reports.send(null, store.workers.common)
        store.reportsSent.complete(null)
        return ViewFinder.forResult(null)
    }

    /** Returns the current day of month. */
    fun getDayOfMonth(): Int = (value as GregorianCalendar).get(Calendar.DAY_OF_MONTH)

    /** Returns the current day of week, zero-based with Sunday as 0. */
    fun getDayOfWeek(): Int = (value as GregorianCalendar).get(Calendar.DAY_OF_WEEK) - 1

    /** Returns the current month, one-based. */
    fun getMonth(): Int = (value as GregorianCalendar).get(Calendar.MONTH) + 1

    /** Renders the consent values as a code string for kind 16. */
    override fun toString(): String {
        return when (kind) {
            16 -> {
                val map = value as EnumMap<ConsentType, ConsentValue>
                // The string starts with "1", followed by one code per ConsentType in declaration
                // order. Missing types are written with UNSET's code.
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

    /** Returns the current month, zero-based. */
    fun getMonthIndex(): Int = (value as GregorianCalendar).get(Calendar.MONTH)

    fun getStartOfMonth(): String {
        val c = MultiTypeHolder(1)
        c.setDate(getYear(), getMonth(), 1, false)
        return c.formatDate()
    }

    override fun w(error: Throwable) {
        when (kind) {
            14 -> {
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
                // Retries happen only while the flag is on and no success has been recorded. The
                // count is compared before it is incremented, so a limit of 3 retries at counts 0,
                // 1 and 2.
                if (flags.registry.get(flag) as Boolean && !generator.initialized.get()) {
                    val andIncrement = generator.attempts.getAndIncrement()
                    val maxAttempts = yk.Wa
                    // Retries initialization until the configured number of attempts is reached
                    if (andIncrement < (flags.registry.get(maxAttempts) as Int)) { generator.retryInitialization() }
                }
            }
            else -> {
                val assistant: ip1 = value as a90
                val message = error.message
                synchronized(assistant) { assistant.B1(ha1(7, message)) }
            }
        }
    }

    fun getEndOfMonth(): String {
        val c = MultiTypeHolder(1)
        c.setDate(getYear(), getMonth(), (value as GregorianCalendar).getActualMaximum(Calendar.DAY_OF_MONTH), false)
        return c.formatDate()
    }

    /**
     * The returned set is a read-only view rather than a copy, so later changes to the wrapped set
     * show through it.
     */
    fun getUnmodifiableSet(): Set<Any?> { val set: HashSet<Any?> = value as HashSet<Any?>; synchronized(set) { return Collections.unmodifiableSet(set) } }

    /** Assembles the zero-padded output string (YYYY-MM-DD). */
    fun formatDate(): String {
        // For example, 7 March 2024 becomes "2024-03-07".
        return "${getYear()}-${UiUtils.padTwoDigits(getMonth())}-${UiUtils.padTwoDigits(getDayOfMonth())}"
    }

    /**
     * Copying the map means later changes to the caller's map do not affect this holder.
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
     * Kind 1 starts at the current date and time. Any kind not listed gets an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        value = when (kind) {
            1 -> Calendar.getInstance() as GregorianCalendar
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
