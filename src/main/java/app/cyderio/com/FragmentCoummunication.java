/*
 * Single-method callback through which one component hands a text message to another.
 */
package app.cyderio.com;

public interface FragmentCoummunication {
    public void passData(String message);
}
