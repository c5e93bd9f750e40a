/*
 * Drives Stat end to end with fakes. The generator names each event after its type plus a counter
 * kept in the passed state. The filter's product-send switch is set by the test, and the sender
 * records every batch and returns sendSucceeds. The clock reads now. Product and benchmark send
 * delays are pushed to an hour, so batches in these tests leave through flush or an important
 * event. Results arrive asynchronously, so tests poll with waitFor, and the shared fields are
 * concurrent lists or volatile. stored opens its own DatabaseStorage to read what is persisted for
 * product or non-product events.
 */
package com.vk.stat

import com.vk.stat.model.ProductStatEvent
import com.vk.stat.model.StatDevNullEvent
import com.vk.stat.model.StatEvent
import com.vk.stat.model.builders.CallerIdEventBuilder
import com.vk.stat.model.builders.ClickEventBuilder
import com.vk.stat.model.builders.LauncherIconChangeEventBuilder
import com.vk.stat.scheme.SchemeStat
import com.vk.stat.send.EventSender
import com.vk.stat.storage.DatabaseStorage
import com.vk.stat.strategy.ObsoleteEventsStrategy
import com.vk.stat.time.TimeProvider
import com.vk.stat.utils.EventFilter
import com.vk.stat.utils.EventGenerator
import com.vk.stat.utils.EventState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StatTest {
    private val sent = CopyOnWriteArrayList<List<String>>()
    private val generated = CopyOnWriteArrayList<String>()
    @Volatile private var sendSucceeds = true
    @Volatile private var disallowProductSend = false
    @Volatile private var now = TimeUnit.DAYS.toMillis(100)
    /**
     * Counted down only in savedStatesSurviveNewInitialize, where it keeps the generator blocked
     * on the held event until the test has re-initialized and clicked.
     */
    private val release = CountDownLatch(1)

    private val screen = SchemeStat.EventScreen.MAIN

    /** Names each event after its type and the id its kind's state gives it; a held event waits for release and makes "". */
    private val generator = object : EventGenerator {
        override fun generateEvent(eventTime: Long, event: StatEvent, state: EventState): String {
            val name = when (event) {
                is ProductStatEvent -> event.type.name
                is StatDevNullEvent -> event.event.eventName
                else -> error("unexpected $event")
            }
            // A held event is not recorded in generated and does not advance the state's counter,
            // so later ids and counts skip it.
            if (name == HELD) return "".also { release.await() }
            // Each kind of event keeps its own counter in its state. In
            // builtEventsAreStoredSentAndRemoved the click and caller-id events become #1 and #2,
            // while the launcher event starts again at #1.
            return "$name#${++state.lastEventId}".also { generated.add(it) }
        }
    }

    private val filter = object : EventFilter {
        override fun isAvailable(event: StatEvent, notLoggedIn: Boolean) = true
        override fun disallowProductEventsSend() = disallowProductSend
        override fun canLogEvents() = true
        override fun clear() = Unit
    }

    private val sender = object : EventSender {
        // The batch is recorded even when the send is reported as failed.
        override fun send(data: List<String>) = sendSucceeds.also { sent.add(data) }
    }

    private fun initialize(strategy: ObsoleteEventsStrategy = ObsoleteEventsStrategy.DEFAULT) {
        Stat.setEventFilter(filter)
        val settings = Stat.Settings(
            eventGenerator = generator,
            eventSender = sender,
            timeProvider = object : TimeProvider {
                override fun currentTimeMs() = now
            },
            obsoleteEventsStrategyProvider = { strategy }
        )
        // only flush and important events send in these tests
        settings.sendProductDelayMs = TimeUnit.HOURS.toMillis(1)
        settings.sendBenchmarkDelayMs = TimeUnit.HOURS.toMillis(1)
        Stat.initialize(RuntimeEnvironment.getApplication(), settings)
    }

    private fun click(important: Boolean = false) =
        ClickEventBuilder(important).screen(screen).clickInfo(SchemeStat.TypeClick()).build()

    private fun stored(isProduct: Boolean) =
        DatabaseStorage(RuntimeEnvironment.getApplication()) { ObsoleteEventsStrategy.DEFAULT }
            .use { it.restore(false, isProduct).data }

    private fun waitFor(condition: () -> Boolean) {
        // Gives up after five seconds, checking the condition every 20 ms.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun builtEventsAreStoredSentAndRemoved() {
        initialize()
        click()
        CallerIdEventBuilder(screen, SchemeStat.TypeCallerIdEventItem()).build()
        LauncherIconChangeEventBuilder("old", "new").build()
        waitFor { generated.size == 3 }
        assertEquals(listOf("TYPE_CLICK#1", "TYPE_ACTION#2"), stored(true))

        // Flush sends the product and non-product events as two separate batches, and both stores
        // are then expected to be empty.
        Stat.flush()
        waitFor { sent.size == 2 && stored(true)!!.isEmpty() && stored(false)!!.isEmpty() }
        assertEquals(listOf(listOf("TYPE_CLICK#1", "TYPE_ACTION#2"), listOf("launcher_icon_change#1")), sent)
    }

    @Test
    fun failedSendKeepsEventsButRemovesObsoleteOnes() {
        // Worked example: #1 is stored on day 100 and the clock then moves to day 102. With
        // maxAgeMs of one day, #1 is obsolete at the first flush while #2 and #3 are kept. The
        // failed send leaves them stored. Two more clicks make four, and maxCount 3 leaves #3 to
        // #5.
        initialize(ObsoleteEventsStrategy(maxCount = 3, maxAgeMs = TimeUnit.DAYS.toMillis(1)))
        sendSucceeds = false
        click()
        waitFor { stored(true)!!.size == 1 }
        now += TimeUnit.DAYS.toMillis(2)
        repeat(2) { click() }
        waitFor { stored(true)!!.size == 3 }

        Stat.flush()
        // #1 is too old
        waitFor { stored(true) == listOf("TYPE_CLICK#2", "TYPE_CLICK#3") }
        repeat(2) { click() }
        Stat.flush()
        // #2 is beyond the newest three
        waitFor { stored(true) == listOf("TYPE_CLICK#3", "TYPE_CLICK#4", "TYPE_CLICK#5") }
        assertEquals(
            listOf(
                listOf("TYPE_CLICK#2", "TYPE_CLICK#3"),
                listOf("TYPE_CLICK#3", "TYPE_CLICK#4", "TYPE_CLICK#5")
            ),
            sent
        )
    }

    @Test
    fun disallowedProductSendRemovesProductEventsUnsent() {
        initialize()
        // Product events are expected to be dropped unsent, so the only batch is the launcher
        // event's.
        disallowProductSend = true
        click()
        LauncherIconChangeEventBuilder("old", "new").build()
        waitFor { generated.size == 2 }

        Stat.flush()
        waitFor { stored(true)!!.isEmpty() && stored(false)!!.isEmpty() }
        assertEquals(listOf(listOf("launcher_icon_change#1")), sent)
    }

    @Test
    fun importantEventSendsOnlyImportantEvents() {
        initialize()
        click()
        // The important click is expected to trigger a send of itself alone, leaving the earlier
        // ordinary click stored.
        click(important = true)

        waitFor { sent.isNotEmpty() && stored(true) == listOf("TYPE_CLICK#1") }
        assertEquals(listOf(listOf("TYPE_CLICK#2")), sent)
    }

    @Test
    fun savedStatesSurviveNewInitialize() {
        initialize()
        // Only this save asks for the event's state to be persisted; the following click's state
        // is not saved.
        Stat.save(ProductStatEvent(screen, SchemeStat.TypeClick()), false, saveState = true)
        click()
        waitFor { generated.size == 2 }

        // the restore waits behind the held event, and a click made before it runs still gets its state
        Stat.save(StatDevNullEvent(SchemeStat.TypeDevNullItem(HELD)), false)
        initialize()
        click()
        // Until now the generator has been blocked, so neither the restore nor the new click has
        // produced an id.
        release.countDown()
        waitFor { generated.size == 3 }
        // the saved state has #1, the unsaved #2 is given again
        assertEquals("TYPE_CLICK#2", generated.last())
    }

    private companion object {
        /**
         * Event name that the generator treats as a blocking marker.
         */
        const val HELD = "held"
    }
}
