package factory;

import provider.SessionProvider;

/**
 * Factory that creates SessionHolder instances.
 */
public final class SessionFactory implements SessionProvider {
    public static SessionFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static SessionHolder createSession() {
        return new SessionHolder();
    }

    /**
     * Creates a new SessionHolder.
     * @return new SessionHolder.
     */
    @Override
    public final Object create() {
        // Each call returns a new SessionHolder, typed as Object for SessionProvider.
        return createSession();
    }
}
