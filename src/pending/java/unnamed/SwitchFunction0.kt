/*
 * Dispatches on the integer kind to one of many unrelated zero-argument bodies, casting source to
 * whatever type the chosen branch expects, so a mismatched source fails with ClassCastException
 * only when invoked. The branch runs again on every call, and no results are cached. Kind 16 is
 * the one branch with state beyond the call: it adds to a set of active file paths shared across
 * instances, guarded by a lock.
 */
package unnamed

import android.content.SharedPreferences
import android.opengl.GLES20
import android.view.View
import java.io.File
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Zero-argument function whose body is chosen by [kind]; [source] is the value that body works on.
 */
class SwitchFunction0(val source: Any, val kind: Int) : LambdaBase(0), Function0<Any?> {

    /**
     * The wrapped function must also be a LambdaBase or this cast throws; kind 7 later invokes it
     * and expects a List back.
     */
    constructor(source: Function0<*>) : this(source as LambdaBase, 7)

    override fun invoke(): Any? {
        // Only 0 through 16 have explicit branches; any other value, including a negative one,
        // reaches the else branch that reads the sticky variant preference.
        when (kind) {
            0 -> return arrayIterator(source as Array<Any?>)
            1 -> {
                (source as ActionHolder).callback.invoke(false)
                return Unit
            }
            2 -> return (source as Iterable<*>).iterator()
            // Each call wraps the current value in a new ValueFlow, so later changes to the owner
            // are not reflected in an earlier result.
            3 -> return ValueFlow((source as ObservableOwner).value)
            4 -> {
                return (source as EmojiPickerState).emojiPickerItems
            }
            5 -> return ValueFlow((source as ConfigHolder7).value)
            6 -> {
                (source as ShaderSource)
                // External OES texture: nearest min filter, linear mag filter, clamp to edge on both axes.
                GLES20.glTexParameterf(36197, 10241, 9728.0f)
                GLES20.glTexParameterf(36197, 10240, 9729.0f)
                GLES20.glTexParameteri(36197, 10242, 33071)
                GLES20.glTexParameteri(36197, 10243, 33071)
                // Runs once after all four parameter calls, so an error it reports may come from
                // any of them.
                GlUtils.checkGlError("glTexParameter")
                return Unit
            }
            7 -> {
                return try {
                    (source as Function0<*>).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
            8 -> return BackgroundExecutor.buildSerialDescriptor("kotlin.Unit", FontWeightValue.quaternaryStyle, emptyArray(), DescriptorBuilder(source as DescriptorSerializer, 4))
            9 -> {
                val holder = source as PolymorphicHolder
                // The descriptor is rebuilt on each invocation and then paired with the holder's
                // base class.
                val descriptor = BackgroundExecutor.buildSerialDescriptor("kotlinx.serialization.Polymorphic", SerialKinds.polymorphic, emptyArray(), DescriptorBuilder(holder, 6))
                val baseClass = holder.baseClass
                return ContextBoundDescriptor(descriptor, baseClass)
            }
            10 -> {
                val file = (source as FileProvider2).invoke() as File
                val name = file.name
                // The extension is the text after the last '.', or "" when there is none;
                // "settings.preferences_pb" passes, while "settings.pb" and "settings" throw.
                if (substringAfterLastChar('.', name, "") != "preferences_pb") {
                    val s = "File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb"
                    throw IllegalStateException(s.toString())
                }
                return file
            }
            11 -> {
                // Throws NullPointerException when the holder has no certificates.
                val certificates = (source as CertificateHolder).certificates!!
                val iterable = certificates.get() as Iterable<Certificate>
                val list = ArrayList<X509Certificate>(sizeOrDefault(iterable, 10))
                for (certificate in iterable) {
                    // Every certificate must be an X509Certificate, or this cast throws and no
                    // list is returned.
                    list.add(certificate as X509Certificate)
                }
                return list
            }
            12 -> return Preconditions.checkSource(source as ViewSource)
            13 -> return source as View
            14 -> {
                val descriptor = source as BuiltSerialDescriptor
                return BannerSequenceSelector.combine(descriptor, descriptor.typeParameters)
            }
            // Only the first element is used; an empty list throws IndexOutOfBoundsException.
            15 -> return ((source as ArrayList<*>).get(0) as ItemProvider2).provide()
            16 -> {
                val file = ((source as DataStoreHolder).fileProducer as Function0<*>).invoke() as File
                val absolutePath = file.absolutePath
                // The check and the add share one lock, so two concurrent calls for the same path
                // cannot both pass. Paths are compared as absolute-path strings, and nothing here
                // removes them, so a second call for the same file always throws.
                synchronized(DataStoreHolder.activeFilesLock) {
                    val activeFiles = DataStoreHolder.activeFiles
                    if (activeFiles.contains(absolutePath)) {
                        val s = "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        throw IllegalStateException(s.toString())
                    }
                    activeFiles.add(absolutePath)
                }
                return file
            }
            else -> {
                // Stored as "key=value|key=value"; an entry without exactly one '=' maps "" to "".
                val string = ((source as ClientHolder).prefs as SharedPreferences).getString("pref_key_sticky_variant", null)
                val map: Map<String, String>
                if (string != null) {
                    val iterable = splitBy(string, arrayOf("|"), 6)
                    val count = capacityFor(sizeOrDefault(iterable, 10))
                    // The map's initial capacity is never below 16.
                    val capacity = if (count < 16) 16 else count
                    val pairMap: MutableMap<String, String> = LinkedHashMap(capacity)
                    for (_element in iterable) {
                        val element = _element
                        var list: List<String>? = splitBy(element, arrayOf("="), 2)
                        if (list?.size != 2) {
                            list = null
                        }
                        val pair: PairValue<String, String>
                        if (list != null) {
                            val key = list[0]
                            val value = list[1]
                            pair = PairValue(key, value)
                        } else {
                            pair = PairValue("", "")
                        }
                        // A later duplicate key overwrites the earlier value, and all malformed
                        // entries collapse into one "" key, so "a=1|bad|a=2" gives {a=2, ""=""}.
                        pairMap.put(pair.first, pair.second)
                    }
                    map = copyToMutableMap(pairMap)
                } else {
                    // A missing preference yields an empty map rather than null.
                    map = LinkedHashMap<String, String>()
                }
                return map
            }
        }
    }
}
