package app.core.main.api.remote.service;

/**
 * Calls shared by all screens; the client API layer makes none of them.
 */
public interface CommonEndpoints {
}
