package rx;

/**
 * The single value of an Observable that only signals that something happened.
 */
public enum Unit {
    DEFAULT
}
