/*
 * Stand-in for the Tencent IM cloud service (the server side of the IM SDK, not served). It runs in
 * the same process and keeps everything in memory: the user signs it accepts, one-to-one messages,
 * and per-user unread counts. The app's backend asks for a user's sign with userSig();
 * a test may send a message as another user with send().
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMCloud {

    /** One stored message. Exactly one of text and customData is set. */
    public static final class Message {
        public final long seq;
        public final String sender;
        public final String receiver;
        public final long timeSeconds;
        public final String text;
        public final String customData;

        Message(long seq, String sender, String receiver, long timeSeconds, String text, String customData) {
            this.seq = seq;
            this.sender = sender;
            this.receiver = receiver;
            this.timeSeconds = timeSeconds;
            this.text = text;
            this.customData = customData;
        }

        public String peerOf(String user) {
            return user.equals(sender) ? receiver : sender;
        }
    }

    /** One user's view of the conversation with a peer. */
    public static final class Conversation {
        public final String peer;
        public final Message lastMessage;
        public final int unread;

        Conversation(String peer, Message lastMessage, int unread) {
            this.peer = peer;
            this.lastMessage = lastMessage;
            this.unread = unread;
        }
    }

    /** Receives what the cloud pushes to signed-in clients, on the main thread. */
    public interface Listener {
        void onNewMessage(Message message);

        void onForceOffline(String userId);
    }

    private static final IMCloud INSTANCE = new IMCloud();

    public static IMCloud get() {
        return INSTANCE;
    }

    private final Map<String, String> userSigs = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long nextSeq = 1;

    private IMCloud() {
    }

    /** Issues a new sign for the user; the previous one stops being accepted. */
    private synchronized String issueUserSig(String userId) {
        String sig = UUID.randomUUID().toString();
        userSigs.put(userId, sig);
        return sig;
    }

    /** The user's sign in force, issuing one when the user has none (several clients may ask at once). */
    public synchronized String userSig(String userId) {
        String sig = userSigs.get(userId);
        return sig != null ? sig : issueUserSig(userId);
    }

    public synchronized boolean checkUserSig(String userId, String sig) {
        return userId != null && sig != null && sig.equals(userSigs.get(userId));
    }

    /** Stores a message from sender to receiver and pushes it to the signed-in clients. */
    public Message send(String sender, String receiver, String text, String customData) {
        final Message message;
        synchronized (this) {
            message = new Message(nextSeq++, sender, receiver, System.currentTimeMillis() / 1000, text, customData);
            messages.add(message);
            Map<String, Integer> counts = unreadOf(receiver);
            Integer count = counts.get(sender);
            counts.put(sender, count == null ? 1 : count + 1);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onNewMessage(message);
                }
            }
        });
        return message;
    }

    /** The messages between user and peer, oldest first. */
    public synchronized List<Message> history(String user, String peer) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if ((message.sender.equals(user) && message.receiver.equals(peer))
                    || (message.sender.equals(peer) && message.receiver.equals(user))) {
                result.add(message);
            }
        }
        return result;
    }

    /** The user's conversations, the most recent first. */
    public synchronized List<Conversation> conversations(String user) {
        Map<String, Message> last = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            if (message.sender.equals(user) || message.receiver.equals(user)) {
                String peer = message.peerOf(user);
                if (!last.containsKey(peer)) {
                    last.put(peer, message);
                }
            }
        }
        List<Conversation> result = new ArrayList<>();
        for (Map.Entry<String, Message> entry : last.entrySet()) {
            Integer count = unreadOf(user).get(entry.getKey());
            result.add(new Conversation(entry.getKey(), entry.getValue(), count == null ? 0 : count));
        }
        return result;
    }

    public synchronized int unreadTotal(String user) {
        int total = 0;
        for (Integer count : unreadOf(user).values()) {
            total += count;
        }
        return total;
    }

    public synchronized void markRead(String user, String peer) {
        unreadOf(user).remove(peer);
    }

    /** Signs the user out everywhere, as a login on another device does. */
    public void forceOffline(final String userId) {
        synchronized (this) {
            userSigs.remove(userId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onForceOffline(userId);
                }
            }
        });
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    private Map<String, Integer> unreadOf(String user) {
        Map<String, Integer> counts = unread.get(user);
        if (counts == null) {
            counts = new HashMap<>();
            unread.put(user, counts);
        }
        return counts;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
