/*
 * Under Robolectric, it launches MainActivity and follows the first activity that MainActivity
 * starts, if it starts one. It then prints the visible views: text views with their text, or an
 * empty EditText's hint. Other views print only when they carry an app id.
 */
package shopstub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlatro.app.MainActivity;
import com.fenlatro.app.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for the Android device that hosts the app (not a device): starts the shop server's
 * stand-in, points the app's server-address setting at it, taps the app's launcher icon under
 * Robolectric and prints what the screen shows. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        ShopServer server = new ShopServer("stubs/server/shop-data.json");
        AppSettings.setApiUrl(server.url());
        Activity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (server " + server.url() + ")");
        print(activity.getWindow().getDecorView(), "");
        server.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString()
                    : "(hint) " + text.getHint();
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + shown
                    + (view.isEnabled() ? "" : " [disabled]"));
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
            }
        }
    }
}
