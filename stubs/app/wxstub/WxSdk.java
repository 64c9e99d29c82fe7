package wxstub;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Stand-in for the WeChat SDK (not the real one). An auth request is answered, on the main thread
 * as WeChat's answer arrives, with the auth code that the run put in code, else with null,
 * a cancel.
 */
public class WxSdk {

    public static String code;

    public static void sendAuth(Consumer<String> onResp) {
        String answer = code;
        new Handler(Looper.getMainLooper()).post(() -> onResp.accept(answer));
    }
}
