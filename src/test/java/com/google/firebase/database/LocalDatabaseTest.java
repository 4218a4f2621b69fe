/*
 * Exercises the Realtime Database API under Robolectric: value and child listeners, ordered and
 * filtered queries, transactions and server values. Writes and listener deliveries land on the
 * main looper, so each step writes, calls idle, then asserts on what the listeners or get() tasks
 * collected. Message is the object mapped to and from stored children. Each test works under its
 * own path: chat/messages, events or stats.
 */
package com.google.firebase.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the in-process Realtime Database stand-in that chat, gallery and events rest on. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    /**
     * The database maps this class in both directions. The public fields text and time map
     * directly, and author is reached through getAuthor and setAuthor; the last assertion of
     * queriesOrderFilterAndLimit relies on that.
     */
    public static class Message {
        public String text;
        public long time;
        private String author;

        /**
         * getValue(Message.class) needs this no-argument constructor to build an instance before
         * it fills the properties.
         */
        public Message() {
        }

        Message(String text, long time, String author) {
            this.text = text;
            this.time = time;
            this.author = author;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }

    /**
     * Runs every task queued on the main looper, where listener callbacks are delivered;
     * assertions on collected events only hold after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenersFireOnLaterChangesUntilRemoved() {
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference("chat/messages");
        List<Object> values = new ArrayList<>();
        List<String> childEvents = new ArrayList<>();
        // Collects one value snapshot of the whole messages node per delivery.
        ValueEventListener valueListener = messages.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                values.add(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener sits on a query ordered by each child's time, so prev names the sibling
        // that sorts just before the child, or is null when the child is first.
        ChildEventListener childListener = messages.orderByChild("time").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot s, String prev) {
                childEvents.add("added " + s.getValue(Message.class).text + " after " + prev);
            }

            @Override
            public void onChildChanged(DataSnapshot s, String prev) {
                childEvents.add("changed " + s.getValue(Message.class).text);
            }

            @Override
            public void onChildRemoved(DataSnapshot s) {
                childEvents.add("removed " + s.getValue(Message.class).text);
            }

            @Override
            public void onChildMoved(DataSnapshot s, String prev) {
                childEvents.add("moved " + s.getValue(Message.class).text + " after " + prev);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The initial delivery arrives even though the path is empty, and its value is null.
        idle();
        assertEquals(1, values.size());
        assertNull(values.get(0));

        messages.child("a").setValue(new Message("hi", 20, "ann"));
        messages.child("b").setValue(new Message("yo", 10, "bob"));
        idle();
        // There are three values: the empty initial one plus one per setValue. Both child events
        // report prev null: hi (time 20) is first while alone, then yo (time 10) sorts before it.
        assertEquals(3, values.size());
        assertEquals(List.of("added hi after null", "added yo after null"), childEvents);

        childEvents.clear();
        Map<String, Object> update = new HashMap<>();
        // Setting a's time to 5 moves it ahead of b (time 10), which gives a move with prev null.
        // b's text edit is a plain change. Both paths go in one updateChildren call.
        update.put("a/time", 5);
        update.put("b/text", "yo!");
        messages.updateChildren(update);
        idle();
        assertEquals(4, values.size()); // one update, one event
        // Only membership is checked, so the order in which the move and change events arrive is
        // not pinned down.
        assertTrue(childEvents.contains("moved hi after null"));
        assertTrue(childEvents.contains("changed yo!"));

        messages.removeEventListener(valueListener);
        // The child listener is removed through an equal orderByChild("time") query, the same kind
        // it was added on.
        messages.orderByChild("time").removeEventListener(childListener);
        messages.child("a").removeValue();
        idle();
        // After both removals, deleting a adds no value event, so the count stays at four.
        assertEquals(4, values.size());
    }

    @Test
    public void queriesOrderFilterAndLimit() throws Exception {
        DatabaseReference events = FirebaseDatabase.getInstance().getReference("events");
        List<String> pushed = new ArrayList<>();
        // Times fall as i rises: m0 is 100, m1 is 90, down to m4 at 60. Even i are written by ann
        // and odd i by bob.
        for (int i = 0; i < 5; i++) {
            DatabaseReference ref = events.push();
            pushed.add(ref.getKey());
            ref.setValue(new Message("m" + i, 100 - i * 10, i % 2 == 0 ? "ann" : "bob"));
        }
        idle();
        List<String> keys = new ArrayList<>();
        // getResult() is read at once, so the test relies on get() returning a task that is
        // already complete.
        for (DataSnapshot s : events.orderByKey().get().getResult().getChildren()) {
            keys.add(s.getKey());
        }
        // Keys made by push sort in creation order, so orderByKey returns them exactly as they
        // were pushed.
        assertEquals("push keys sort by creation", pushed, keys);

        List<String> lastTwoByTime = new ArrayList<>();
        // limitToLast(2) on time keeps the two highest times, 90 and 100, still in ascending
        // order, so m1 comes before m0.
        for (DataSnapshot s : events.orderByChild("time").limitToLast(2).get().getResult().getChildren()) {
            lastTwoByTime.add(s.child("text").getValue(String.class));
        }
        assertEquals(List.of("m1", "m0"), lastTwoByTime);

        // startAt(70).endAt(90) keeps m3 (70), m2 (80) and m1 (90). limitToFirst(2) then keeps m3
        // and m2, so m3 is the first child.
        DataSnapshot window = events.orderByChild("time").startAt(70).endAt(90).limitToFirst(2).get().getResult();
        assertEquals(2, window.getChildrenCount());
        assertEquals("m3", window.getChildren().iterator().next().getValue(Message.class).text);

        // equalTo on author matches the odd i, m1 and m3.
        DataSnapshot bob = events.orderByChild("author").equalTo("bob").get().getResult();
        assertEquals(2, bob.getChildrenCount());
        // The anonymous GenericTypeIndicator subclass carries the full Map<String, Message> type,
        // so the children come back keyed by push key.
        Map<String, Message> byKey = bob.getValue(new GenericTypeIndicator<Map<String, Message>>() {});
        assertEquals("bob", byKey.get(pushed.get(1)).getAuthor());
    }

    @Test
    public void transactionsAndServerValues() {
        DatabaseReference counter = FirebaseDatabase.getInstance().getReference("stats/views");
        // An array lets the anonymous handlers record results, because a captured local must be
        // effectively final; index n holds that transaction's outcome.
        boolean[] committed = new boolean[3];
        for (int i = 0; i < 3; i++) {
            final int n = i;
            counter.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData data) {
                    Long v = data.getValue(Long.class);
                    // The third transaction aborts, so it writes nothing and its onComplete
                    // receives ok false.
                    if (n == 2) {
                        return Transaction.abort();
                    }
                    // A missing value reads as null and starts the count at 1; the two committing
                    // transactions take it from 1 to 2.
                    data.setValue(v == null ? 1 : v + 1);
                    return Transaction.success(data);
                }

                @Override
                public void onComplete(DatabaseError error, boolean ok, DataSnapshot snapshot) {
                    committed[n] = ok;
                }
            });
        }
        idle();
        assertTrue(committed[0] && committed[1]);
        assertFalse(committed[2]);
        assertEquals(Long.valueOf(2), counter.get().getResult().getValue(Long.class));

        // The clock is read before the write so the resolved timestamp can be bounded on both
        // sides.
        long before = System.currentTimeMillis();
        DatabaseReference stamp = FirebaseDatabase.getInstance().getReference("stats/lastSeen");
        stamp.setValue(ServerValue.TIMESTAMP);
        // increment(5) adds to the stored 2 and gives 7, rather than replacing the value with 5.
        counter.setValue(ServerValue.increment(5));
        long at = stamp.get().getResult().getValue(Long.class);
        assertTrue(at >= before && at <= System.currentTimeMillis());
        assertEquals(Long.valueOf(7), counter.get().getResult().getValue(Long.class));
    }
}
