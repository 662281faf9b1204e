package app.reflect;

public abstract class ReflectionErrors {
  /**
   * Returns an AssertionError with the given message, trying to set the given cause.
   * Falls back to an AssertionError without a cause if that constructor cannot be used.
   */
  public static AssertionError newAssertionError(String message, Throwable cause) {
    // The two-argument constructor is looked up reflectively, and if that fails for any reason the
    // error is built without its cause.
    try {
      return AssertionError.class
          .getDeclaredConstructor(String.class, Throwable.class)
          .newInstance(message, cause);
    } catch (Exception e) {
      return new AssertionError(message);
    }
  }
}
