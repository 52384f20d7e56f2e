package app.cyderio.com;

/**
 * Holds a screen's pending permission request.
 */
public class RequestPermissionHandler {
}
