// Stand-in for the session of an outside analytics SDK that can't be had: an in-memory session, one
// per id, that keeps what it is given (events by name and channel, values, payloads, state) and
// answers from that.
package service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import session.SessionWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceSession {
    private static final Map<String, ServiceSession> sessions = new HashMap<String, ServiceSession>();

    private final String id;
    private final String origin;
    private final String key;
    private final Bundle extras;
    private final SessionWrapper wrapper;
    /** Events by name, then by channel. */
    private final Map<String, Map<String, List<Bundle>>> events = new HashMap<String, Map<String, List<Bundle>>>();
    /** Values by name. */
    private final Map<String, Map<String, Object>> values = new HashMap<String, Map<String, Object>>();
    private final Bundle payload = new Bundle();
    private final Bundle state = new Bundle();
    private Bundle callbackBundle;
    private long requestTimestamp;

    private ServiceSession(String id, String origin, String key, Bundle extras) {
        this.id = id;
        this.origin = origin;
        this.key = key;
        this.extras = extras != null ? extras : new Bundle();
        this.wrapper = new SessionWrapper(this);
    }

    public static synchronized ServiceSession getInstance(Context context, String id, String origin, String key, Bundle extras) {
        ServiceSession session = sessions.get(id);
        if (session == null) {
            session = new ServiceSession(id, origin, key, extras);
            sessions.put(id, session);
        }
        return session;
    }

    public SessionWrapper getWrapper() {
        return wrapper;
    }

    /** Forgets the events and values of this name. */
    public void disconnect(String name) {
        events.remove(name);
        values.remove(name);
    }

    public void sendEvent(String name, String channel, Bundle extras) {
        requestTimestamp = System.currentTimeMillis();
        channelEvents(name, channel).add(extras);
    }

    public void cancelEvent(String name) {
        events.remove(name);
    }

    /** When the last event was sent; 0 before any. */
    public long getRequestTimestamp() {
        return requestTimestamp;
    }

    public String getName() {
        return id;
    }

    public String getDescription() {
        return origin;
    }

    public List<Bundle> getRelatedBundles(String name, String channel) {
        return new ArrayList<Bundle>(channelEvents(name, channel));
    }

    public String getLabel() {
        return extras.getString("label");
    }

    public String getVersion() {
        return extras.getString("version");
    }

    public String getToken() {
        return key;
    }

    /** How many events the channel carries, of any name. */
    public int getPriority(String channel) {
        int count = 0;
        for (Map<String, List<Bundle>> byChannel : events.values()) {
            List<Bundle> list = byChannel.get(channel);
            if (list != null)
                count += list.size();
        }
        return count;
    }

    /** The values put under this name; with include, also the extras of its events on the channel. */
    public Map<String, Object> getExtras(String name, String channel, boolean include) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (values.containsKey(name))
            result.putAll(values.get(name));
        if (include)
            for (Bundle bundle : channelEvents(name, channel))
                for (String k : bundle.keySet())
                    result.put(k, bundle.get(k));
        return result;
    }

    public void notifyChannel(String name, String channel, Bundle extras) {
        channelEvents(name, channel).add(extras);
    }

    /** Keeps the payload's values; fetching answers with all that is kept. */
    public Bundle handlePayload(Bundle payload, boolean fetch) {
        if (payload != null)
            this.payload.putAll(payload);
        return fetch ? new Bundle(this.payload) : null;
    }

    public void setCallbackBundle(Bundle extras) {
        callbackBundle = extras;
    }

    public void restoreState(Bundle state) {
        this.state.putAll(state);
    }

    /** Records the launch, with the callback bundle and the restored state, as an event. */
    public void launchActivity(Activity activity, String name, String channel) {
        Bundle launch = new Bundle();
        if (callbackBundle != null)
            launch.putAll(callbackBundle);
        launch.putAll(state);
        channelEvents(name, channel).add(launch);
    }

    /** With replace false, a value already put stays. */
    public void putValue(String name, String key, Object value, boolean replace) {
        Map<String, Object> byName = values.get(name);
        if (byName == null) {
            byName = new HashMap<String, Object>();
            values.put(name, byName);
        }
        if (replace || !byName.containsKey(key))
            byName.put(key, value);
    }

    private List<Bundle> channelEvents(String name, String channel) {
        Map<String, List<Bundle>> byChannel = events.get(name);
        if (byChannel == null) {
            byChannel = new HashMap<String, List<Bundle>>();
            events.put(name, byChannel);
        }
        List<Bundle> list = byChannel.get(channel);
        if (list == null) {
            list = new ArrayList<Bundle>();
            byChannel.put(channel, list);
        }
        return list;
    }
}
