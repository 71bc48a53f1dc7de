package factory;

/**
 * One session, as SessionFactory creates it.
 */
public final class SessionHolder {
}
