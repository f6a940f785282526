package defpackage;

/**
 * A pending remote call producing a T; ApiInterface returns it.
 */
public interface ApiCall<T> {
}
