/*
 * Implements Function1 over one captured value, with caseIndex choosing the body; each case casts
 * captured and arg to its own expected types. The secondary constructor fixes the index at 5 and
 * ignores its callback argument.
 */
package app.navigation

import android.util.Log

import com.galrafen.video.doownloader.activity.VideoPlayActivity
import com.galrafen.video.doownloader.activity.VideosResolutionActivity
import com.galrafen.video.doownloader.model.ServerAdConfig

import androidx.datastore.core.CorruptionException

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import descriptors.DescriptorImpl

import firebase.sessions.SessionRecord
import firebase.sessions.SessionStore

import handler.ActivityHandler
import handler.HandlerCallback

import androidx.navigation.NavBackStackEntry

import prefs.MutablePrefs
import prefs.PrefKey

import serialization.AnnotatedSerializer
import serialization.GeneratedDescriptor

import usage.UsageStore

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/** Holds several small lambda bodies that capture one value; [caseIndex] selects the body. */
class SwitchLambda(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int
) : Function1<Any?, Any?> {

    constructor(activity: ActivityHandler, unused: HandlerCallback) : this(activity, 5)

    /**
     * Any index outside 0 to 10 reaches the else branch, which expects a DescriptorImpl as
     * captured.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            val cachedEntry = captured as EntryNavigator
            val request = arg as NavBackStackEntry
            EntryCallback(0, cachedEntry, request)
        }
        1 -> {
            val subscriber = captured as AnnotatedSerializer
            val writer = arg as ClassSerialDescriptorBuilder
            val dialog = subscriber.annotations
            writer.annotations = dialog
            Unit
        }
        // Renders an element as name: serial name, e.g. element id whose descriptor's serial name
        // is kotlin.Int gives id: kotlin.Int.
        2 -> {
            val queryConverter = captured as GeneratedDescriptor
            val index = arg as Int
            "${queryConverter.elementNames[index]}: ${queryConverter.getElementDescriptor(index).serialName()}"
        }
        // A null config matches only a null targetAdId, because both sides are then null.
        3 -> {
            val targetAdId = captured as Long?
            val config = arg as ServerAdConfig.ServerSecondAdConfig?
            config?.wcfgnsw == targetAdId
        }
        // Printing the collection itself would recurse into its own toString, so a marker is used
        // instead; a null item prints as null.
        4 -> {
            val collection = captured as kotlin.collections.AbstractCollection<*>
            val item = arg
            if (item === collection) "(this Collection)" else item.toString()
        }
        5 -> {
            val activity = captured as ActivityHandler
            val throwable = arg as Throwable?
            activity.complete(null)
            Unit
        }
        6 -> {
            val repository = captured as UsageStore
            val preferences = arg as MutablePrefs
            val expirationKey = UsageStore.countKey
            var expirationCount = 0L

            // Keep only today's value in every set entry and count the entries kept
            for (entry in preferences.asMap()) {
                val valueAny = entry.value ?: continue
                // Non-set values, such as the Long counter under countKey, are skipped and left as
                // they are.
                if (valueAny !is Set<*>) continue

                val key = entry.key as PrefKey
                val window = valueAny as Set<String>
                val expiration = repository.formatDate(System.currentTimeMillis())

                // A set holding today's date shrinks to just that date, e.g. {yesterday, today}
                // becomes {today}; a set without it is removed.
                if (window.contains(expiration)) {
                    preferences.set(key, java.util.Set.of(expiration))
                    expirationCount++
                } else {
                    preferences.remove(key)
                }
            }

            // With no sets kept the counter is removed rather than stored as 0.
            if (expirationCount == 0L) {
                preferences.remove(expirationKey)
            } else {
                preferences.set(expirationKey, expirationCount)
            }
            null
        }
        7 -> {
            val keys = captured as ArrayList<String>
            val key = arg as String
            keys.add(key)
            Unit
        }
        8 -> {
            val settingsProvider = captured as SessionStore
            val error = arg as CorruptionException
            Log.w("FirebaseSessions", "CorruptionException in session data DataStore", error)
            // Replaces the unreadable data with a fresh record built from a newly generated value
            // and two null fields, so reads continue instead of failing.
            val preferences = settingsProvider.generator.generate(null)
            SessionRecord(preferences, null, null)
        }
        9 -> {
            val activity = captured as VideoPlayActivity
            val pair = arg as Pair<*, *>
            // With no skitModel this compares the pair's first element against null.
            pair.first == activity.skitModel?.uto
        }
        10 -> {
            val activity = captured as VideosResolutionActivity
            val duration = arg as Long
            // Splits milliseconds into mm:ss, e.g. 125000 gives 2 min and 125 % 60 = 5 s, so
            // 02:05; minutes are not capped, so 3725000 gives 62:05.
            val unit = TimeUnit.MILLISECONDS
            val min = unit.toMinutes(duration)
            val sec = unit.toSeconds(duration) % 60
            activity.videoModel?.videoDuration = String.format("%02d:%02d", min, sec)
            Unit
        }
        else -> {
            // Same rendering as case 2, but takes the child descriptor from the elementDescriptors
            // array.
            val queryConverter = captured as DescriptorImpl
            val index = arg as Int
            "${queryConverter.elementNames[index]}: ${queryConverter.elementDescriptors[index].serialName()}"
        }
    }
}
