/*
 * Holds the process-wide transport runtime behind a lazily built component and creates transport
 * factories bound to it. initialize must run before getInstance, which otherwise throws
 * IllegalStateException. It builds the component at most once with double-checked locking on the
 * class, and the volatile field makes the finished component visible to other threads.
 * newTransport builds a transport context for the cct backend, whose extras encode the
 * destination's endpoint and API key, and pairs it with the chosen encodings.
 */
package unnamed;

import com.google.android.datatransport.runtime.Destination;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

public final class TransportRuntime {
    public static volatile RuntimeComponent instance;
    public final EventScheduler scheduler;
    public final ClockSource uptimeClock;
    public final ClockSource wallClock;
    public final EventStore eventStore;

    public TransportRuntime(ClockSource clockSource, ClockSource clockSource2, EventScheduler eventScheduler, EventStore store, ServiceBundle serviceBundle) {
        this.uptimeClock = clockSource;
        this.wallClock = clockSource2;
        this.scheduler = eventScheduler;
        this.eventStore = store;
        // Each constructed runtime queues a ServiceBundleTask in mode 0 on the bundle's executor;
        // the constructor does not wait for it to run.
        serviceBundle.executor.execute(new ServiceBundleTask(serviceBundle, 0));
    }

    public static TransportRuntime getInstance() {
        RuntimeComponent component = instance;
        if (component != null) {
            return (TransportRuntime) component.runtimeProvider.get();
        }
        throw new IllegalStateException("Not initialized!");
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from building two components.
                if (instance == null) {
                    MultiRoleListenerLib builder = new MultiRoleListenerLib(5, false);
                    context.getClass();
                    builder.payload = context;
                    instance = builder.buildComponent();
                }
            }
        }
    }

    public final RuntimeTransportFactory newTransport(Destination destination) {
        Set set;
        if (destination != null) {
            destination.getClass();
            set = Collections.unmodifiableSet(Destination.supportedEncodings);
        } else {
            set = Collections.singleton(new PayloadEncoding("proto"));
        }
        EmojiMetadata a = TransportContext.builder();
        destination.getClass();
        a.backendName = "cct";
        String str = destination.endpoint;
        String str2 = destination.apiKey;
        boolean z = true;
        byte[] bArr = null;
        // Extras stay null only when endpoint and apiKey are both null; either one alone is enough
        // to encode them.
        if (str == null && str2 == null) {
            z = false;
        }
        if (z) {
            // A null apiKey is replaced by an empty string, and the result is encoded as UTF-8
            // bytes.
            String string = ViewAndStringUtils.concatFour("1$", str, "\\", str2 == null ? "" : str2);
            Charset forName = Charset.forName("UTF-8");
            bArr = string.getBytes(forName);
        }
        a.extras = bArr;
        return new RuntimeTransportFactory(set, a.build(), this);
    }
}
