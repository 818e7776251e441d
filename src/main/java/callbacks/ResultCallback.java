/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package callbacks;

public interface ResultCallback {
    void onResult();
}
