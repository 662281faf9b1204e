package callback;

/**
 * Handed to MXService when a bound client asks it to connect; the service passes it along and
 * never calls it.
 */
public interface ConnectCallback {
}
