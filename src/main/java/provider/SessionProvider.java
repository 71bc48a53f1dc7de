/*
 * Returns Object, so callers cast the session to the type they expect.
 */
package provider;

/**
 * Gives a new session object on each call.
 */
public interface SessionProvider {
    Object create();
}
