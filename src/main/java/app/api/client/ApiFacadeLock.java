package app.api.client;

/**
 * The monitor ApiFacade.getInstance locks on.
 */
public class ApiFacadeLock {
}
