/*
 * The JVM runs this static initialiser once, on the class's first use.
 */
package factory;

/**
 * Holds the one SessionFactory, made when first asked for.
 */
final class InstanceHolder {
    static final SessionFactory instance = new SessionFactory();
}
