package app.core.main.api.remote.service;

/**
 * Calls of the web pages; the client API layer makes none of them.
 */
public interface WebEndpoints {
}
