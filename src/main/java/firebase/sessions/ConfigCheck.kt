/*
 * Dispatches one untyped argument to one of twenty small functions chosen by classId, each casting
 * the argument to the type it expects. Case 0 logs a DataStore corruption error and yields empty
 * preferences, cases 1 and the default branch work on a serial descriptor builder, and case 2
 * renders a JSON map entry as text. The remaining cases are predicates that compare a config key,
 * tag, flag or favorite marker. No state is kept between calls beyond the fixed classId.
 */
package firebase.sessions

import android.util.Log
import androidx.datastore.core.CorruptionException
import com.galrafen.video.doownloader.model.DownloadVideoModel
import com.galrafen.video.doownloader.model.GlobalAppConfigModel
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import androidx.datastore.preferences.core.emptyPreferences

/** Several one-argument lambdas in one class; [classId] selects which one runs. */
class ConfigCheck(@JvmField val classId: Int) : Function1<Any?, Any?> {

    /**
     * A wrong argument type makes the cast throw ClassCastException, and so does null in cases 0
     * to 4, 15, 16, 18 and the default, whose casts are to non-null types.
     */
    override fun invoke(classDiscriminator: Any?): Any? {
        return when (classId) {
            0 -> {
                val ex = classDiscriminator as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
                // Returning empty preferences gives the caller a fresh, empty set of preferences
                // in place of the corrupted data instead of the exception.
                emptyPreferences()
            }
            1 -> {
                val builder = classDiscriminator as ClassSerialDescriptorBuilder
                // Each element's descriptor is wrapped in a deferred one, so it is built only when
                // first used.
                builder.element("JsonPrimitive", DeferredDescriptor.defer(JsonElementDescriptors.of(3)))
                builder.element("JsonNull", DeferredDescriptor.defer(JsonElementDescriptors.of(4)))
                builder.element("JsonLiteral", DeferredDescriptor.defer(JsonElementDescriptors.of(5)))
                builder.element("JsonObject", DeferredDescriptor.defer(JsonElementDescriptors.of(6)))
                builder.element("JsonArray", DeferredDescriptor.defer(JsonElementDescriptors.of(7)))
                Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val entry = classDiscriminator as Map.Entry<String, JsonElement>
                val key = entry.key
                val value = entry.value
                val builder = StringBuilder()
                // Writes the key as a quoted JSON string
                builder.append(JsonPrimitive(key))
                // For key "a" and value 1 this yields "a":1, since the value is appended in its
                // JSON text form.
                builder.append(':').append(value).toString()
            }
            3 -> "native_can_refresh" == (classDiscriminator as GlobalAppConfigModel.GlobalThirdAppConfigModel).key
            4 -> "hot_min_delay_time" == (classDiscriminator as GlobalAppConfigModel.GlobalThirdAppConfigModel).key
            // The nullable cast lets null through, and the safe call then compares null with the
            // string, which gives false.
            5 -> (classDiscriminator as ServerSkitModelConfig.SkitAlbumDetailConfig?)?.tag == "banner"
            6 -> (classDiscriminator as ServerSkitModelConfig.SkitAlbumDetailConfig?)?.tag == "like"
            7 -> (classDiscriminator as ServerSkitModelConfig.SkitAlbumDetailConfig?)?.tag == "Most Popular"
            8 -> (classDiscriminator as ServerSkitModelConfig.SkitAlbumDetailConfig?)?.tag == "Hot Recommend"
            9 -> (classDiscriminator as ServerSkitModelConfig.SkitAlbumDetailConfig?)?.tag == "other"
            10 -> (classDiscriminator as ServerSkitModelConfig.SkitAlbumDetailConfig?)?.tag == "Most Popular"
            11 -> (classDiscriminator as ServerSkitModelConfig.SkitAlbumDetailConfig?)?.tag == "number"
            12 -> (classDiscriminator as ServerSkitModelConfig.SkitAlbumDetailConfig?)?.tag == "Just Dropped"
            13 -> (classDiscriminator as ServerSkitModelConfig.SkitAlbumDetailConfig?)?.tag == "Love,Hate,Resentment"
            14 -> (classDiscriminator as ServerSkitModelConfig.SkitAlbumDetailConfig?)?.tag == "You Might Have Missed"
            15 -> "valueLimit" == (classDiscriminator as GlobalAppConfigModel.GlobalThirdAppConfigModel).key
            16 -> "isShowWachDIalog" == (classDiscriminator as GlobalAppConfigModel.GlobalThirdAppConfigModel).key
            // Only a showFlag of exactly 1 counts, and a null config gives false.
            17 -> (classDiscriminator as ServerSkitModelConfig.SkitAlbumDetailConfig?)?.showFlag == 1
            18 -> "comon" == (classDiscriminator as GlobalAppConfigModel.GlobalThirdAppConfigModel).key
            // Comparing with true makes a null model count as false.
            19 -> (classDiscriminator as DownloadVideoModel?)?.isFavorites == true
            else -> {
                // The cast only checks the argument type and has no other effect; any classId
                // outside 0 to 19 lands here.
                classDiscriminator as ClassSerialDescriptorBuilder
                Unit
            }
        }
    }
}
