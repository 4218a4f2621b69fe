// Holds the AppHelpers members that only bundled library code uses (Firebase, okio, coroutines, ConstraintLayout, zip); stays out of the build.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.components.DependencyCycleException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ScheduledEventData;
import com.talnotor.iss_free.entity.SpaceDevsLaunchData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.logging.Logger;
import java.util.zip.ZipException;

/**
 * Holder for unrelated static helpers. Subclasses supply only withParams and getSerializer; every
 * other member is static and shared process-wide.
 */
public abstract class AppHelpersLib {
    /**
     * Together with instantAppCache, this is read and written only inside the synchronized
     * isInstantApp2, so the class lock guards both.
     */
    public static Context appContext;
    /**
     * Null means no answer is cached. isInstantApp2 clears it before each recompute and sets it
     * again before returning.
     */
    public static Boolean instantAppCache;
    public abstract AppHelpers withParams(DataKey dataKey);
    public abstract OrderedTree getSerializer();
    /**
     * Every call builds a new scope from the background dispatcher plus a new SupervisorTask, so
     * runners made here share no scope. Each runner uses RunnerConfig.DEFAULT.
     */
    public static NamedTaskRunner createNamedTaskRunner(String name) {
        RunnerConfig config = RunnerConfig.DEFAULT;
        CoroutineScopeLike scope = ScopeFactory.create(DispatcherHolder.background.plus(new SupervisorTask()));
        // The name is checked only after the scope exists, so a null name throws after that work
        // but before any runner is made.
        Preconditions3.checkNotNullParameter(name, "name");
        return new NamedTaskRunner(name, config, scope);
    }
    /**
     * Finds the end record by scanning backwards from the last 22 bytes. The scan stops 65558
     * bytes before the end, or at offset 0 for shorter files. For example, a 100000-byte file is
     * probed from offset 99978 down to 34442.
     */
    public static CentralDirectoryEnd readCentralDirectory(RandomAccessFile raf) throws IOException {
        long fileLength = raf.length();
        // 22 bytes is the smallest end record, so this is the latest offset where one can start. A
        // negative result means the file cannot hold one.
        long length = fileLength - 22;
        long maxSearchSize = 0;
        if (length < 0) {
            // Files shorter than 22 bytes fail here before any read.
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }
        // 65558 is the 22-byte record plus the largest comment the zip format allows (65535
        // bytes), which is the farthest the record can lie from the end. Example: a 100-byte file
        // gives a negative limit, so the floor stays 0 and offsets 78 down to 0 are probed.
        long searchLimit = fileLength - 65558;
        if (searchLimit >= 0) {
            maxSearchSize = searchLimit;
        }
        // RandomAccessFile reads big-endian but the zip fields are little-endian, so the constant
        // and each value read are byte-swapped.
        int signature = Integer.reverseBytes(101010256);
        // Scan backwards for the end-of-central-directory signature.
        do {
            raf.seek(length);
            // Each probe reads four bytes at the current offset. Seek resets the position each
            // time, so reads do not drift between probes.
            if (raf.readInt() == signature) {
                // Steps over the four 2-byte fields that sit between the signature and the
                // directory size.
                raf.skipBytes(2);
                raf.skipBytes(2);
                raf.skipBytes(2);
                raf.skipBytes(2);
                // Only the directory size and offset are filled in; the other end-record fields
                // are skipped unread.
                CentralDirectoryEnd end = new CentralDirectoryEnd();
                // The mask keeps the 32-bit size and offset unsigned, so values of 2^31 or more do
                // not turn negative.
                end.size = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
                // Size and offset are read back to back, so the directory size is taken to come
                // just before its offset.
                end.offset = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
                return end;
            }
            // The scan moves back one byte at a time, since a trailing comment can leave the
            // record at any byte offset.
            length--;
        } while (length >= maxSearchSize);
        // Reached when no offset between the start and the floor holds the signature.
        throw new ZipException("End Of Central Directory signature not found");
    }
    /**
     * Rejects two non-set components that provide the same interface. It then removes components
     * that have no pending links, one at a time. If any are left over, they form a dependency
     * cycle and a DependencyCycleException is thrown.
     */
    public static void validateComponentGraph(ArrayList list) {
        // Here n is the definition count, used only to size the map.
        int n = list.size();
        // Maps each ComponentKey (interface plus set flag) to the nodes that provide it.
        Map componentsByProvidedInterface = new HashMap(n);
        for (ComponentDefinition definition : (List<ComponentDefinition>) list) {
            ComponentNode component = new ComponentNode(definition);
            // One node is built per definition, so a component that provides several interfaces
            // still counts once in the total checked below.
            Iterator it = definition.providedInterfaces.iterator();
            while (it.hasNext()) {
                ComponentInterface iface = (ComponentInterface) it.next();
                // Set-typed components are keyed separately and may share an interface. Only a
                // second plain provider is an error.
                boolean isSet = definition.type != 0;
                ComponentKey key = new ComponentKey(iface, isSet);
                Set set = (Set) componentsByProvidedInterface.get(key);
                if (set == null) {
                    set = new HashSet();
                    componentsByProvidedInterface.put(key, set);
                }
                // A plain key that already holds a node rejects a second provider, while a set key
                // accepts any number.
                if (!(set.isEmpty() || isSet)) {
                    throw new IllegalArgumentException("Multiple components provide " + iface + ".");
                }
                set.add(component);
            }
        }
        for (Set nodes : (Collection<Set>) componentsByProvidedInterface.values()) {
            Iterator nodeIt = nodes.iterator();
            while (nodeIt.hasNext()) {
                ComponentNode node = (ComponentNode) nodeIt.next();
                // Edges are built only after every provider is registered, so a dependency can
                // name a component that appears later in the list.
                Iterator depIt = node.component.dependencies.iterator();
                while (depIt.hasNext()) {
                    Dependency dependency = (Dependency) depIt.next();
                    // Only dependencies with injection 0 become edges. Others never take part in
                    // the cycle check.
                    if (dependency.injection == 0) {
                        // A type-2 dependency looks up the set-keyed providers; any other type
                        // looks up the plain ones.
                        boolean isSetDep = dependency.type == 2;
                        Set set = (Set) componentsByProvidedInterface.get(new ComponentKey(dependency.iface, isSetDep));
                        // A dependency with no provider adds no edge and is not reported here.
                        if (set != null) {
                            Iterator nodeIt2 = set.iterator();
                            while (nodeIt2.hasNext()) {
                                ComponentNode depNode = (ComponentNode) nodeIt2.next();
                                // The removal pass below needs only that every edge is recorded
                                // consistently on both nodes.
                                node.dependents.add(depNode);
                                depNode.pendingDependencies.add(node);
                            }
                        }
                    }
                }
            }
        }
        // Union of all provider sets. Because it is a set, each node counts once even when it is
        // stored under several keys.
        Set allComponents = new HashSet();
        for (Set nodes2 : (Collection<Set>) componentsByProvidedInterface.values()) {
            allComponents.addAll(nodes2);
        }
        // Starting points for the removal pass: nodes whose pendingDependencies is empty.
        Set zeroDepNodes = new HashSet();
        Iterator allIt = allComponents.iterator();
        while (allIt.hasNext()) {
            ComponentNode node2 = (ComponentNode) allIt.next();
            if (node2.pendingDependencies.isEmpty()) {
                zeroDepNodes.add(node2);
            }
        }
        // n is reused here to count the removed nodes. Each removal may free further nodes.
        n = 0;
        // Each pass takes one node with no pending links. The loop ends when none is left, whether
        // or not every node was reached.
        while (!zeroDepNodes.isEmpty()) {
            Iterator zeroIt = zeroDepNodes.iterator();
            // The pick order from the HashSet is arbitrary. It affects only the removal order, not
            // whether every node gets removed.
            ComponentNode nextNode = (ComponentNode) zeroIt.next();
            zeroIt.remove();
            n++;
            Iterator depsIt = nextNode.dependents.iterator();
            while (depsIt.hasNext()) {
                ComponentNode depNode2 = (ComponentNode) depsIt.next();
                depNode2.pendingDependencies.remove(nextNode);
                if (depNode2.pendingDependencies.isEmpty()) {
                    zeroDepNodes.add(depNode2);
                }
            }
        }
        // Example: A needs B, B needs A and C needs nothing. Only C is removed, so n is 1 against
        // a list size of 3. The message then lists A and B, each still linked on both sides.
        if (n != list.size()) {
            ArrayList cyclic = new ArrayList();
            Iterator cyclicIt = allComponents.iterator();
            while (cyclicIt.hasNext()) {
                ComponentNode node3 = (ComponentNode) cyclicIt.next();
                // Only nodes that still have links on both sides are reported, which narrows the
                // message to the nodes in or between cycles.
                if (!node3.pendingDependencies.isEmpty() && !node3.dependents.isEmpty()) {
                    cyclic.add(node3.component);
                }
            }
            // The listed components follow HashSet iteration order, so their order in the message
            // can differ between runs.
            throw new DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cyclic.toArray()));
        }
    }
    /**
     * The cached answer is reused only for the same application context; a different context
     * recomputes it. When the platform check is unavailable, the presence of the instant-apps
     * runtime class decides the answer.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        // Only the application context is compared and stored, so different activities of one app
        // share the cached answer.
        Context applicationContext = context.getApplicationContext();
        if (appContext != null && instantAppCache != null && appContext == applicationContext) {
            return instantAppCache.booleanValue();
        }
        instantAppCache = null;
        if (ChampionBadgeUtil.supportsInstantApps()) {
            instantAppCache = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
        } else {
            try {
                // The probe uses the class loader of the context passed in, not that of the
                // application context.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                instantAppCache = Boolean.FALSE;
            }
        }
        // The context is recorded only after a result exists. If the package manager call throws,
        // the cache stays null and the next call recomputes.
        appContext = applicationContext;
        return instantAppCache.booleanValue();
    }
    /**
     * Pins a MATCH_PARENT widget to its container's edges, but only along an axis where the
     * container is not WRAP_CONTENT. Both resolution fields start at -1 and become 2 only for an
     * axis that gets pinned.
     */
    public static void applyMatchParentConstraints(WidgetContainer container, SolverSystem system, LayoutWidget widget) {
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        // Index 0 of dimensionBehaviours is the horizontal axis and index 1 the vertical, for both
        // the container and the widget.
        SizeBehaviour parentHorizontal = container.dimensionBehaviours[0];
        SizeBehaviour wrapContent = SizeBehaviour.WRAP_CONTENT;
        SizeBehaviour[] behaviours = widget.dimensionBehaviours;
        if (parentHorizontal != wrapContent && behaviours[0] == SizeBehaviour.MATCH_PARENT) {
            WidgetAnchor left = widget.left;
            int leftMargin = left.margin;
            int containerWidth = container.getWidth();
            WidgetAnchor right = widget.right;
            // Anchor positions are absolute within the container: the right edge is the container
            // width less the right margin.
            int rightEdge = containerWidth - right.margin;
            left.solverVariable = system.createObjectVariable(left);
            right.solverVariable = system.createObjectVariable(right);
            // Each anchor gets a fresh solver variable, pinned by an equality to a constant
            // position.
            system.addEquality(left.solverVariable, leftMargin);
            system.addEquality(right.solverVariable, rightEdge);
            widget.horizontalResolution = 2;
            widget.x = leftMargin;
            // Example: a 400-wide container with left margin 16 and right margin 24 gives x 16 and
            // width 360. The minimum-width clamp changes only the field, not the solver
            // equalities.
            int newWidth = widget.width = rightEdge - leftMargin;
            int minWidth = widget.minWidth;
            if (newWidth < minWidth) {
                widget.width = minWidth;
            }
        }
        // The vertical axis is checked on its own, so a widget may be pinned on one axis, on both
        // or on neither.
        if (container.dimensionBehaviours[1] != wrapContent && behaviours[1] == SizeBehaviour.MATCH_PARENT) {
            WidgetAnchor top = widget.top;
            int topMargin = top.margin;
            int containerHeight = container.getHeight();
            WidgetAnchor bottom = widget.bottom;
            int bottomEdge = containerHeight - bottom.margin;
            top.solverVariable = system.createObjectVariable(top);
            bottom.solverVariable = system.createObjectVariable(bottom);
            system.addEquality(top.solverVariable, topMargin);
            system.addEquality(bottom.solverVariable, bottomEdge);
            // 8 is the GONE visibility
            if (widget.baselineDistance > 0 || widget.visibility == 8) {
                WidgetAnchor baseline = widget.baseline;
                baseline.solverVariable = system.createObjectVariable(baseline);
                // The baseline is placed baselineDistance below the top margin; for example, a top
                // margin of 10 and a distance of 12 give 22. A GONE widget gets this equality even
                // with distance 0, which pins its baseline to the top margin.
                system.addEquality(baseline.solverVariable, widget.baselineDistance + topMargin);
            }
            widget.verticalResolution = 2;
            widget.y = topMargin;
            // As with width, raising the height to its minimum leaves the top and bottom
            // equalities unchanged.
            int newHeight = widget.height = bottomEdge - topMargin;
            int minHeight = widget.minHeight;
            if (newHeight < minHeight) {
                widget.height = minHeight;
            }
        }
    }
    public static CompleterFuture getFuture(CompleterResolver resolver) {
        // The future is linked to the completer before attachCompleter runs, so the resolver may
        // complete it synchronously. A null tag leaves the resolver's class as the tag. An
        // exception from the resolver fails the future instead of propagating.
        FutureCompleter completer = new FutureCompleter();
        // Each completer gets its own fresh cancellationFuture before the resolver sees it.
        completer.cancellationFuture = new SettableFutureImpl();
        CompleterFuture future = new CompleterFuture(completer);
        completer.future = future;
        // The default tag is set before attachCompleter runs, so it is in place even if the
        // resolver throws.
        completer.tag = resolver.getClass();
        try {
            Object tag = resolver.attachCompleter(completer);
            if (tag != null) {
                completer.tag = tag;
                return future;
            }
        } catch (Exception e) {
            // On failure the tag keeps the resolver's class, and the same future is returned
            // already failed.
            future.delegate.setException(e);
        }
        return future;
    }
    public static void logNotificationEvent(Bundle data, String analyticsEvent) {
        // Logging is skipped entirely when the default app instance is missing, so a missing
        // instance never throws from here.
        try {
            // getDefaultInstance is called here only as a presence check. Its result is discarded
            // and fetched again near the end.
            ApiKeyFormatter.getDefaultInstance();
        } catch (IllegalStateException e3) {
            Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.");
            return;
        }
        // A null bundle is treated as empty, so none of the keyed fields are copied.
        if (data == null) {
            data = new Bundle();
        }
        // The event bundle starts empty and receives only the renamed fields chosen below.
        Bundle bundle = new Bundle();
        String messageId = data.getString("google.c.a.c_id");
        if (messageId != null) {
            bundle.putString("_nmid", messageId);
        }
        String messageName = data.getString("google.c.a.c_l");
        if (messageName != null) {
            bundle.putString("_nmn", messageName);
        }
        // Label and channel are tested with isEmpty, so empty strings are dropped. The id and name
        // above are copied whenever they are non-null, even if empty.
        String messageLabel = data.getString("google.c.a.m_l");
        if (!TextUtils.isEmpty(messageLabel)) {
            bundle.putString("label", messageLabel);
        }
        String messageChannel = data.getString("google.c.a.m_c");
        if (!TextUtils.isEmpty(messageChannel)) {
            bundle.putString("message_channel", messageChannel);
        }
        String topicLabel = data.getString("from");
        // The topic is kept only when the sender starts with "/topics/".
        if (topicLabel == null || !topicLabel.startsWith("/topics/")) {
            topicLabel = null;
        }
        if (topicLabel != null) {
            bundle.putString("_nt", topicLabel);
        }
        String sentTimeString = data.getString("google.c.a.ts");
        if (sentTimeString != null) {
            try {
                // Timestamps must fit an int. An unparsable value is logged and left out, and the
                // event is still sent.
                bundle.putInt("_nmt", Integer.parseInt(sentTimeString));
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e);
            }
        }
        String useDeviceTime = null;
        // The use-device-time value is read only when its key is present, and is then parsed like
        // the timestamp.
        if (data.containsKey("google.c.a.udt")) {
            useDeviceTime = data.getString("google.c.a.udt");
        }
        if (useDeviceTime != null) {
            try {
                bundle.putInt("_ndt", Integer.parseInt(useDeviceTime));
            } catch (NumberFormatException e2) {
                Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e2);
            }
        }
        String messageType = "data";
        // The type defaults to data and becomes display when hasNotification accepts the bundle.
        if (NotificationChecker.hasNotification(data)) {
            messageType = "display";
        }
        // The message type is attached only for the receive and foreground events.
        if ("_nr".equals(analyticsEvent) || "_nf".equals(analyticsEvent)) {
            bundle.putString("_nmc", messageType);
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            bundle.toString();
        }
        // The analytics bridge is looked up again on the default instance. When none is
        // registered, the event is dropped with a warning.
        AnalyticsBridge eventAnalytics = (AnalyticsBridge) ApiKeyFormatter.getDefaultInstance().get(AnalyticsBridge.class);
        if (eventAnalytics != null) {
            ((AnalyticsInterop) eventAnalytics).logEvent("fcm", analyticsEvent, bundle);
        } else {
            Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing");
        }
    }
    /**
     * The socket's output stream is wrapped in a StreamSink tied to a SocketFileSystem built for
     * this socket, and that file system's sink wraps it in turn.
     */
    public static final SinkBuffer socketSink(Socket socket) throws IOException {
        Logger logger = LoggerHolder.logger;
        FileSystemBase fileSystem = new SocketFileSystem(socket);
        OutputStream outputStream = socket.getOutputStream();
        Preconditions3.checkNotNullExpressionValue(outputStream, "getOutputStream(...)");
        return fileSystem.sink(new StreamSink(1, outputStream, fileSystem));
    }
    /**
     * Mirrors socketSink for reading: the input stream is wrapped in a StreamSource and passed
     * through its own SocketFileSystem.
     */
    public static final ByteSource socketSource(Socket socket) throws IOException {
        Logger logger = LoggerHolder.logger;
        FileSystemBase fileSystem = new SocketFileSystem(socket);
        InputStream inputStream = socket.getInputStream();
        Preconditions3.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
        return fileSystem.source(new StreamSource(1, inputStream, fileSystem));
    }
    /**
     * True only when the error has a cause and its message contains "getsockname failed". A null
     * message gives false.
     */
    public static final boolean isGetsockNameError(AssertionError assertionError) {
        Logger logger = LoggerHolder.logger;
        if (((Throwable) assertionError).getCause() != null) {
            String it = assertionError.getMessage();
            if (it != null ? StringMatcher.contains(it, "getsockname failed", false) : false) {
                return true;
            }
        }
        return false;
    }
    /**
     * Rejects a null array; the entries are handed to EnumEntryList as given.
     */
    public static final EnumEntryList createEnumEntries(Enum[] entries) {
        Preconditions3.checkNotNullParameter(entries, "entries");
        return new EnumEntryList(entries);
    }
    /**
     * Both buffer helpers reject a null receiver and wrap it in a new adapter on each call, so two
     * calls give two distinct adapter objects.
     */
    public static final SinkAdapter bufferSink(SinkBuffer $this$bufferSink) {
        Preconditions3.checkNotNullParameter($this$bufferSink, "<this>");
        return new SinkAdapter($this$bufferSink);
    }
    public static final SourceAdapter bufferSource(ByteSource $this$bufferSource) {
        Preconditions3.checkNotNullParameter($this$bufferSource, "<this>");
        return new SourceAdapter($this$bufferSource);
    }
    public static Continuation2 interceptedContinuation(Continuation2 $this$intercepted) {
        Preconditions3.checkNotNullParameter($this$intercepted, "<this>");
        // Falls back to the continuation itself when it is not a ContinuationBase or when
        // interception yields null.
        ContinuationBase it = $this$intercepted instanceof ContinuationBase ? (ContinuationBase) $this$intercepted : null;
        Continuation2 intercepted2 = it != null ? it.intercepted() : null;
        return intercepted2 == null ? $this$intercepted : intercepted2;
    }
    public static Object runSuspendBlock(BinaryInvoker $this$startCoroutineUninterceptedOrReturn, Object receiver, Continuation2 completion) {
        Preconditions3.checkNotNullParameter($this$startCoroutineUninterceptedOrReturn, "<this>");
        // EmptyContext.INSTANCE is compared by identity, so only that exact object counts as
        // empty.
        CoroutineContextLike context = completion.getContext();
        // An empty context gets the unconfined wrapper. Any other context is carried into the
        // wrapper.
        ParseContinuation wrappedCompletion = context == EmptyContext.INSTANCE ? new UnconfinedContinuation(completion) : new ContextContinuation(completion, context);
        BackgroundExecutor.trackInvocation(2, $this$startCoroutineUninterceptedOrReturn);
        // The block runs synchronously inside this call with the wrapped completion, and its
        // return value is handed back unchanged.
        return $this$startCoroutineUninterceptedOrReturn.invoke(receiver, wrappedCompletion);
    }
    public static Continuation2 createCoroutineUnintercepted(BinaryInvoker $this$createCoroutineUnintercepted, Object receiver, Continuation2 completion) {
        // Unlike runSuspendBlock, this method also checks the completion for null.
        Preconditions3.checkNotNullParameter($this$createCoroutineUnintercepted, "<this>");
        Preconditions3.checkNotNullParameter(completion, "completion");
        // Blocks that can create their own continuation do so, and the wrapper classes below are
        // skipped.
        if ($this$createCoroutineUnintercepted instanceof ParseContinuation) {
            return ((ParseContinuation) $this$createCoroutineUnintercepted).create(receiver, completion);
        }
        CoroutineContextLike context = completion.getContext();
        // Blocks that cannot create their own continuation get a wrapper that holds the block and
        // receiver. It is the unconfined kind for an empty context, and otherwise one that also
        // carries the context.
        return context == EmptyContext.INSTANCE ? new CreatedUnconfinedContinuation($this$createCoroutineUnintercepted, receiver, completion) : new CreatedContextContinuation(completion, context, $this$createCoroutineUnintercepted, receiver);
    }
}
