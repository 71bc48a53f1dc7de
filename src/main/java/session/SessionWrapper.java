/*
 * Wraps a ServiceSession and forwards each call to it, holding no other state. The static create
 * obtains a session through ServiceSession.getInstance and returns that session's getWrapper
 * result instead of building a wrapper itself. Most methods pass their arguments through
 * unchanged. The payload pair and putValue add a fixed boolean.
 */
package session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import service.ServiceSession;

import java.util.List;
import java.util.Map;

/**
 * Thin wrapper that delegates every call to a ServiceSession.
 */
public class SessionWrapper {
    /**
     * Set once in the constructor; every method delegates to this session.
     */
    private final ServiceSession session;

    public SessionWrapper(final ServiceSession serviceSession) {
        session = serviceSession;
    }

    /**
     * Returns whatever wrapper the obtained session supplies, so callers may get one tied to an
     * existing session instance.
     */
    public static SessionWrapper create(final Context context, final String id, final String origin, final String key, final Bundle extras) {
        return ServiceSession.getInstance(context, id, origin, key, extras).getWrapper();
    }

    public void disconnect(final String name) {
        session.disconnect(name);
    }

    public void sendEvent(final String name, final String channel, final Bundle extras) {
        session.sendEvent(name, channel, extras);
    }

    public void cancelEvent(final String name) {
        session.cancelEvent(name);
    }

    public long getRequestTimestamp() {
        return session.getRequestTimestamp();
    }

    public String getName() {
        return session.getName();
    }

    public String getDescription() {
        return session.getDescription();
    }

    public List<Bundle> getRelatedBundles(final String name, final String channel) {
        return session.getRelatedBundles(name, channel);
    }

    public String getLabel() {
        return session.getLabel();
    }

    public String getVersion() {
        return session.getVersion();
    }

    public String getToken(){
        return session.getToken();
    }

    public int getPriority(final String channel) {
        return session.getPriority(channel);
    }

    public Map<String, Object> getExtras(final String name, final String channel, final boolean include) {
        return session.getExtras(name, channel, include);
    }

    public void notifyChannel(final String name, final String channel, final Bundle extras) {
        session.notifyChannel(name, channel, extras);
    }

    /**
     * Calls handlePayload with false and discards the returned Bundle.
     */
    public void savePayload(final Bundle payload) {
        session.handlePayload(payload, false);
    }

    /**
     * Calls the same handlePayload with true and returns its Bundle, so saving and fetching differ
     * only in that flag.
     */
    public Bundle fetchPayload(final Bundle payload) {
        return session.handlePayload(payload, true);
    }

    public void setCallbackBundle(final Bundle extras) {
        session.setCallbackBundle(extras);
    }

    public void restoreState(final Bundle state) {
        session.restoreState(state);
    }

    public void launchActivity(final Activity activity, final String name, final String channel) {
        session.launchActivity(activity, name, channel);
    }

    /**
     * Always passes true as the fourth argument, so callers cannot choose a different value.
     */
    public void putValue(final String name, final String key, final Object value) {
        session.putValue(name, key, value, true);
    }
}
