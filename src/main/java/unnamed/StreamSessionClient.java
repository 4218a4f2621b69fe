/*
 * Streams live telemetry from a Lightstreamer server and records or watches per-user chat
 * violation entries in a Firebase Realtime Database, depending on which constructor mode built the
 * instance. The generic fields change role by mode: for telemetry, first is a main-thread Handler,
 * second an AtomicBoolean run flag, third the shared TelemetryValues and sixth the open stream
 * connection. For violations, first is the FirebaseDatabase, second the "chatViolations"
 * reference, third the active Query, fifth the ChatViolationsValue read by the block checks, and
 * sixth the ChatViolationsListener. runSubscription blocks its calling thread and hands results to
 * the main thread through DispatchRunnable.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Query;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnotor.iss_free.entity.ChatViolationsValue;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StreamSessionClient {
    private static final String LS_ADAPTER_SET = "ISSLIVE";
    private static final String LS_CID = "mgQkwtwdysogQz2BJ4Ji kOj2Bg";
    private static final String LS_SCHEMA = "Value Status TimeStamp";
    /**
     * Order matters: an update's item number 1 to 5 is the 1-based position in this array, and
     * runSubscription maps it onto firstItem through fifthItem.
     */
    public static final String[] subscriptionItems = new String[] {
            "USLAB000059",
            "USLAB000058",
            "NODE3000005",
            "NODE3000008",
            "NODE3000009",
    };

    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    /** Receives the telemetry stream's updates and errors on the main thread (a Listener). */
    public Object listener;

    public interface Listener {
        void onTelemetry(TelemetryValues values);

        void onStreamError(String error);
    }


    /**
     * Mode 3 prepares the violations fields. Any other mode prepares the telemetry fields, with
     * the run flag starting false, so it must be set to true before runSubscription or both read
     * loops exit at once.
     */
    public StreamSessionClient(int mode) {
        switch (mode) {
            case 3:
                {
                    sixth = new ChatViolationsListener(this, 4);
                    FirebaseDatabase database = FirebaseDatabase.getInstance();
                    first = database;
                    second = database.getReference("chatViolations");
                    return;
                }
            default:
                first = new Handler(Looper.getMainLooper());
                second = new AtomicBoolean(false);
                third = new TelemetryValues(15, false);
                return;
        }
    }


    /**
     * The telemetry server: push.lightstreamer.com, unless the system property
     * "iss.telemetry.server" points the session at another one (such as the stand-in in stubs/).
     */
    public static String serverUrl() {
        return System.getProperty("iss.telemetry.server", "https://push.lightstreamer.com");
    }

    /**
     * Opens a Lightstreamer session, subscribes to the telemetry items and
     * posts every update (or error) to the main thread.
     */
    public static void runSubscription(final StreamSessionClient client) throws IOException {
	// Create the session
	java.lang.StringBuilder builder = new java.lang.StringBuilder();
	
	// The session request names the adapter set and client id as a URL-encoded form body.
	builder.append("LS_adapter_set=")
	       .append(java.net.URLEncoder.encode(LS_ADAPTER_SET, "UTF-8"))
	       .append("&LS_cid=")
	       .append(java.net.URLEncoder.encode(LS_CID, "UTF-8"));

	String s = builder.toString();
	java.net.HttpURLConnection cc = ((java.net.HttpURLConnection)(FirebasePerfUrlConnection.instrument(new java.net.URL(serverUrl() + "/lightstreamer/create_session.txt?LS_protocol=TLCP-2.1.0").openConnection())));
	cc.setRequestMethod("POST");
	cc.setDoOutput(true);
	cc.setConnectTimeout(15000);
	// A read timeout of 0 means no timeout, because this connection stays open as the long-lived
	// stream that the later update loop reads.
	cc.setReadTimeout(0);
	cc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
	byte[] bArray = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	cc.setFixedLengthStreamingMode(bArray.length);
	java.io.OutputStream os = cc.getOutputStream();
	os.write(bArray);
	os.flush();
	os.close();
	// The stream connection is kept in sixth so that disconnectConnection can close it while this
	// thread is blocked reading.
	client.sixth = cc;

	java.io.BufferedReader br = new java.io.BufferedReader(new java.io.InputStreamReader(cc.getInputStream(), java.nio.charset.StandardCharsets.UTF_8), 4096);
	java.lang.String sid = null;
	int i = 0;

	// Reads lines until CONOK arrives with the session id in its second field, for example
	// "CONOK,S1a2b,..." gives "S1a2b". CONERR or ERROR lines are posted as errors, and any other
	// line is skipped.
	while(((AtomicBoolean) client.second).get()) {
	    java.lang.String line = br.readLine();
	    if(line == null) break;
		if(line.startsWith("CONOK,")) {
			String[] arr = line.split(",");
			if(arr.length > 1) {
				sid = arr[1];
				break;
			}
		}

		if(!line.startsWith("CONERR") && !line.startsWith("ERROR")) continue;

		((Handler) client.first).post(new DispatchRunnable(client, line, false, 29));
		return;
	}

	// The run flag was cleared or the stream ended without a usable CONOK.
	if(sid == null || sid .isEmpty()) {
	    return;
	}
	
	StringBuilder builder1 = new StringBuilder();
	String s2 = "add";
	StringBuilder builder2 = new StringBuilder();
	
	// Joins the items with single spaces to form the Lightstreamer group, for example "USLAB000059
	// USLAB000058 ...".
	for(i = 0; i < subscriptionItems.length; ++i) {
		if(i > 0) builder2.append(' ');
		builder2.append(subscriptionItems[i]);
	}

	String s3 = builder2.toString();
	String encoded = URLEncoder.encode(s3, "UTF-8");
	int reqId = 1;
	short subId = 1;

	// Asks for subscription 1 in MERGE mode with a snapshot of the current values, the three-field
	// schema, and at most one update per second.
	builder1.append("LS_reqId=")
	       .append(reqId)
	       .append("&LS_op=")
	       .append(s2)
	       .append("&LS_subId=")
	       .append(subId)
	       .append("&LS_mode=MERGE&LS_group=")
	       .append(encoded)
	       .append("&LS_schema=")
	       .append(java.net.URLEncoder.encode(LS_SCHEMA, "UTF-8"))
	       .append("&LS_snapshot=true&LS_requested_max_frequency=1");

	
	java.lang.String ss = builder1.toString();
	java.net.HttpURLConnection c = ((java.net.HttpURLConnection)(FirebasePerfUrlConnection.instrument(new java.net.URL(serverUrl() + "/lightstreamer/control.txt?LS_protocol=TLCP-2.1.0&LS_session=" + java.net.URLEncoder.encode(sid, "UTF-8")).openConnection())));
	c.setRequestMethod("POST");
	c.setDoOutput(true);
	c.setConnectTimeout(15000);
	c.setReadTimeout(15000);
	c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
	byte[] body = ss.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	c.setFixedLengthStreamingMode(body.length);
	java.io.OutputStream os2 = c.getOutputStream();
	os2.write(body);
	os2.flush();
	os2.close();

	// Drain the (short) control response — check for REQOK
	java.io.InputStream is = c.getInputStream();
	java.io.BufferedReader controlReader = new java.io.BufferedReader(new java.io.InputStreamReader(is, java.nio.charset.StandardCharsets.UTF_8));
	java.lang.StringBuilder response = new java.lang.StringBuilder();
	// Reads the whole control response into one string, one line per entry, before the connection
	// is closed.
	while(true) {
	    java.lang.String line = controlReader.readLine();
	    if(line == null) break;
	    response.append(line).append('\n');
	}

	controlReader.close();
	java.lang.String responseStr = response.toString();
	c.disconnect();

	// When the subscription is accepted, the update loop reads from the original session stream,
	// not from the control connection.
	if(responseStr !=null && responseStr .contains("REQOK")) {
		IssLiveUtils.logDebug("IssLsTelemetry", "subscribed session=".concat(sid));

		while(((AtomicBoolean) client.second).get()) {
		    java.lang.String line = br.readLine();
		    if(line == null) break;
		
			// Only updates for subscription 1 are handled. CONERR, END or LOOP ends the session,
			// and every other line is ignored.
			if(!line.startsWith("U,1,")) {
				if(!line.startsWith("CONERR") && !line.startsWith("END") && !line.startsWith("LOOP")) continue;
				IssLiveUtils.logDebug("IssLsTelemetry", "session end: ".concat(line));
				break;
			}

			// The limit of 4 keeps every field after the item number in p[3]. For example,
			// "U,1,3,412.7|0|ts" gives item 3 and "412.7|0|ts".
			String[] p = line.split(",", 4);
			if(p.length < 4) continue;

			try {
				int itemIdx = Integer.parseInt(p[2]);
				// Item numbers outside 1 to 5 have no matching entry in subscriptionItems.
				if(itemIdx < 1 || itemIdx > 5) continue;

				String val = p[3];
				// Character 124 is '|'. Only the text before it, the Value field of the schema, is
				// used.
				int pipe = val.indexOf(124);
				if(pipe >= 0) val = val.substring(0, pipe);

				// An empty field or "#" has no number to parse, so the stored value is left as it
				// was.
				if(val.isEmpty() || "#".equals(val)) continue;
				Double num = Double.parseDouble(val);
				TelemetryValues values = (TelemetryValues) client.third;
				
				// Writes go under the TelemetryValues lock, which copyStats also takes, so a copy
				// never sees a half-applied update.
				synchronized(values) {
				    switch(itemIdx) {
					case 1: ((TelemetryValues) client.third).firstItem = num; 
						break;
					case 2: ((TelemetryValues) client.third).secondItem = num; 
						break;
					case 3: ((TelemetryValues) client.third).thirdItem = num; 
						break;
					case 4: ((TelemetryValues) client.third).fourthItem = num; 
						break;
					case 5: ((TelemetryValues) client.third).fifthItem = num; 
						break;
				    }
				}

				// The main thread receives a separate snapshot rather than the shared object that
				// this thread keeps changing.
				TelemetryValues copy = client.copyStats();
				((Handler) client.first).post(new DispatchRunnable(client, copy, false, 28));
			} catch(NumberFormatException e10) {
				// skip malformed
			}
		}

		return;
	}

	// Any response without REQOK, including an empty one, is reported with the raw response text.
	java.lang.String error = StringUtil.concat("subscribe failed: ", responseStr);
	((Handler) client.first).post(new DispatchRunnable(client, error, false, 29));
    }




    /**
     * Works out the block length from the previous block count, then writes a fresh violations
     * entry for the user.
     */
    public void recordViolation(String email, String deviceId, Object blockCount) {
        long hours;
        if (blockCount != null) {
            try {
                long count = (Long) blockCount;
                if (count > 0L) {
                    // The block length grows with the square of the count. For example, a count of
                    // 2 gives 2*2*65+1 = 261 hours, while null, zero, a negative count or a value
                    // that is not a Long gives 13 hours.
                    hours = count * count * 65L + 1L;
                } else {
                    hours = 13L;
                }
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
                hours = 13L;
            }
        } else {
            hours = 13L;
        }
        Long blockHours = hours;
        String key = email.replace(".", ",");
        DatabaseReference node = ((DatabaseReference) second).child(key);
        ChatViolationsValue value = new ChatViolationsValue();
        value.setEmail(email);
        value.setDeviceId(deviceId);
        value.setPermanentBlocked(false);
        value.setLastBlockTimestamp(Calendar.getInstance().getTimeInMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, blockHours.intValue());
        value.setLastUnblockTimestamp(calendar.getTimeInMillis());
        Map serverTimestamp = ServerValue.TIMESTAMP;
        Long increment = 1L;
        HashMap incrementMap = new HashMap<>();
        incrementMap.put("increment", increment);
        // The map {".sv": {"increment": 1}} is the database's server-side increment, so blockCount
        // grows by one on the server instead of being overwritten by a client value.
        HashMap serverValue = new HashMap<>();
        serverValue.put(".sv", Collections.unmodifiableMap(incrementMap));
        value.setBlockCount(Collections.unmodifiableMap(serverValue));
        node.setValue(value);
    }


    /**
     * Closing the stream lets a blocked runSubscription stop reading. Failures while closing are
     * ignored, and calling this again with no connection does nothing.
     */
    public void disconnectConnection() {
	HttpURLConnection connection = (HttpURLConnection) this.sixth;
	if(connection != null) {
	    try {
		connection.disconnect();
	    } catch(Exception e) {
		// ignored
	    }

	    this.sixth = null;
	}
    }


    /**
     * Copies the five values while holding the lock that runSubscription takes for its writes, and
     * returns an object that no other thread changes.
     */
    public TelemetryValues copyStats() {
	TelemetryValues copy = new TelemetryValues(15, false);
	
	synchronized((TelemetryValues) this.third) {
	    TelemetryValues stats = (TelemetryValues) this.third;
	    copy.firstItem = (Double) stats.firstItem;
	    copy.secondItem = (Double) stats.secondItem;
	    copy.thirdItem = (Double) stats.thirdItem;
	    copy.fourthItem = (Double) stats.fourthItem;
	    copy.fifthItem = (Double) stats.fifthItem;
	    return copy;
	}
    }




    /**
     * Formats the time left until the stored unblock time. The difference is negative once that
     * time has passed, and an empty string is returned when no violations entry is held.
     */
    public String getRemainingBlockTime(Context context) {
        ChatViolationsValue violations = (ChatViolationsValue) this.fifth;
        if (violations != null) {
            return ArrayUtils.formatDuration(context, violations.getLastUnblockTimestamp() - Calendar.getInstance().getTimeInMillis());
        }
        return "";
    }


    /**
     * Blocked only while a positive unblock timestamp lies later than the current device time.
     */
    public boolean isBlocked() {
        ChatViolationsValue violations = (ChatViolationsValue) this.fifth;
        return violations != null && violations.getLastUnblockTimestamp() > 0L
                && ((ChatViolationsValue) this.fifth).getLastUnblockTimestamp() > Calendar.getInstance().getTimeInMillis();
    }


    /**
     * Detaching first keeps at most one listener attached. The query is saved in third so that
     * stopListening can remove the same listener from it later.
     */
    public void listenForViolations(String email) {
        stopListening();
        String key = email.replace(".", ",");
        ((DatabaseReference) second).keepSynced(false);
        Query query = ((FirebaseDatabase) first).getReference("chatViolations").child(key);
        third = query;
        query.addValueEventListener((ChatViolationsListener) sixth);
    }


    /**
     * Safe to call when nothing is attached, because it only acts when a query is held.
     */
    public void stopListening() {
        Query query = (DatabaseReference) this.third;
        if (query != null) {
            query.removeEventListener((ChatViolationsListener) sixth);
            this.third = null;
        }
    }


    public StreamSessionClient() {}
}
