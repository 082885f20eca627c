package com.lanbevo.citypizza.CityPizza;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part for the tests and the launcher: the stub service (one per JVM, on a free
 * port of 127.0.0.1), the logged user, Picasso's provider, and the home as the launcher starts it.
 */
public final class TestHost {

    /** Starts stubs/service.py once, logs token in and launches MainActivity against the service. */
    public static MainActivity launch(String token) throws Exception {
        String url = System.getProperty("stub.url");
        if (url == null) {
            Process service = new ProcessBuilder("python3", "stubs/service.py", "0")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String line = new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
            url = "http://" + line.substring(line.lastIndexOf(' ') + 1) + "/";
            Runtime.getRuntime().addShutdownHook(new Thread(service::destroy));
            System.setProperty("stub.url", url);
        }
        Field fresh = Utility.class.getDeclaredField("_instance");
        fresh.setAccessible(true);
        fresh.set(null, null);
        Utility.mem().baseURL = url;
        Utility.mem().urlService = url + "service.php";
        RuntimeEnvironment.getApplication().getSharedPreferences("utente", Context.MODE_PRIVATE)
                .edit().putString("token", token).commit();
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        return home.get();
    }

    /** Whether the logo, the background and the three entries have their images. */
    public static boolean homeLoaded(MainActivity ma) {
        for (int id : new int[]{R.id.imgLogo, R.id.imgBackground, R.id.imgEntra, R.id.imgEntra2, R.id.imgEntra3}) {
            if (((ImageView) ma.findViewById(id)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    /** Runs the main looper and the fake clock (Picasso batches on it), giving the HTTP threads time, until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** Every text that a dialog shows, in order. */
    public static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The view of a dialog that shows text, or has it as its hint. */
    public static TextView find(Dialog dialog, String text) {
        return views(dialog.getWindow().getDecorView(), new ArrayList<>()).stream()
                .filter(view -> text.equals(view.getText().toString()) || text.equals(String.valueOf(view.getHint())))
                .findFirst().get();
    }

    private static List<TextView> views(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
