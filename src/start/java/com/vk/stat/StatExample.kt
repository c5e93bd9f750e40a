/*
 * Configures Stat with three objects defined here: a generator that turns each event into a JSON
 * string, a filter that lets every event through, and a sender that prints each batch and records
 * it in sent. Events saved by the builders and by Stat.save are flushed to that sender. The sent
 * list is the shared state the checks read after each fixed pause. A second pass reads the
 * database directly to see which events were kept rather than sent.
 */
package com.vk.stat

import com.google.gson.Gson
import com.vk.stat.model.ProductStatEvent
import com.vk.stat.model.StatBenchmark
import com.vk.stat.model.StatDevNullEvent
import com.vk.stat.model.StatEvent
import com.vk.stat.model.builders.CallerIdEventBuilder
import com.vk.stat.model.builders.ClickEventBuilder
import com.vk.stat.model.builders.LauncherIconChangeEventBuilder
import com.vk.stat.model.isImportantBenchmark
import com.vk.stat.scheme.SchemeStat
import com.vk.stat.send.EventSender
import com.vk.stat.storage.DatabaseStorage
import com.vk.stat.strategy.ObsoleteEventsStrategy
import com.vk.stat.utils.EventFilter
import com.vk.stat.utils.EventGenerator
import com.vk.stat.utils.EventState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Saves four events through the builders and Stat.save, flushes them to a sender that prints each
 * batch, then shows that an event saved with net sending disabled stays stored.
 * The generator, filter and sender below are stand-ins for the app that uses the library and hands them in.
 * Run: mvn -q -Pstart test -Dstart=StatExample
 */
@RunWith(RobolectricTestRunner::class)
class StatExample {
    private val gson = Gson()
    /**
     * Thread-safe list, since the sender may run on another thread while the test reads it after
     * the pause.
     */
    private val sent = CopyOnWriteArrayList<String>()

    private val generator = object : EventGenerator {
        override fun generateEvent(eventTime: Long, event: StatEvent, state: EventState): String {
            // Unwraps the three known wrapper types to their inner event, so "type" names the
            // scheme class rather than the wrapper. Any other event is serialized as is.
            val payload: Any = when (event) {
                is ProductStatEvent -> event.event
                is StatBenchmark -> event.event
                is StatDevNullEvent -> event.event
                else -> event
            }
            // Each event becomes one JSON string with kind, type and payload. Kind is "product"
            // when isProductStatEvent is true, and "benchmark" otherwise.
            return gson.toJson(
                mapOf(
                    "kind" to if (event.isProductStatEvent) "product" else "benchmark",
                    "type" to payload.javaClass.simpleName,
                    "payload" to payload
                )
            )
        }
    }

    /**
     * Passes every event and never blocks product sends, so all four saved events reach the
     * sender. clear has no state to drop.
     */
    private val allowAll = object : EventFilter {
        override fun isAvailable(event: StatEvent, notLoggedIn: Boolean) = true
        override fun disallowProductEventsSend() = false
        override fun canLogEvents() = false
        override fun clear() = Unit
    }

    private val printer = object : EventSender {
        override fun send(data: List<String>): Boolean {
            // Prints the batch size and then one line per event, so the output shows how the
            // events were grouped.
            println("batch of ${data.size}:")
            data.forEach { println("  $it") }
            sent.addAll(data)
            return true
        }
    }

    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        val settings = Stat.Settings(eventGenerator = generator, eventSender = printer)
        // The settings are completed before initialize receives them.
        settings.sendImmediate()
        Stat.setEventFilter(allowAll)
        Stat.initialize(context, settings)

        val screen = SchemeStat.EventScreen.MAIN
        // The three builders save their events through build. The benchmark is saved directly with
        // its importance, which gives the four events the first check counts.
        ClickEventBuilder().screen(screen).clickInfo(SchemeStat.TypeClick()).build()
        CallerIdEventBuilder(screen, SchemeStat.TypeCallerIdEventItem()).build()
        LauncherIconChangeEventBuilder("classic", "dark").build()
        val benchmark = StatBenchmark(SchemeStat.TypeAppStarts())
        Stat.save(benchmark, isImportantBenchmark(benchmark))
        Stat.flush()
        // Waits a fixed 2.5 s for the flush to reach the sender before reading sent. A run slower
        // than that fails the check.
        Thread.sleep(2500)
        check(sent.size == 4) { "expected the 4 events, sent: $sent" }
        println("sent exactly the ${sent.size} saved events")

        Stat.netSendingEnabled(false)
        // Saved after net sending is switched off, so this click should not raise the sent count.
        ClickEventBuilder().screen(screen).clickInfo(SchemeStat.TypeClick()).build()
        Stat.flush()
        Thread.sleep(2500)
        // Opens the event database directly with the default obsolete-events strategy; use closes
        // it after reading. If restore returns no data, stored is null and the !! in the check
        // throws.
        val stored = DatabaseStorage(context) { ObsoleteEventsStrategy.DEFAULT }.use { it.restore(false, true).data }
        println("with net sending disabled, still stored: $stored")
        check(sent.size == 4 && stored!!.size == 1)
    }
}
