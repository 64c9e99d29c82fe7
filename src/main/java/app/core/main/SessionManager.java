/*
 * Ends a session by posting a LoginEvent of type LOGOUT on AppEventBus, which hands it to every
 * current subscriber of LoginEvent.
 */
package app.core.main;

import com.fenlatro.app.AppEventBus;
import com.fenlatro.app.event.model.LoginEvent;

/**
 * Tells the app's screens that the session ended.
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public void onLogout() {
        AppEventBus.getInstance().post(new LoginEvent(LoginEvent.LOGOUT));
    }
}
