package kkhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.cyvetec.library.imagepick.AvatarPickFromStartTest;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.dordero.new_work_appointment.CalendarProviderInTest;
import com.minotia.MediaStoreTestProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import kotlin.Pair;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's entry (bin/start runs it with JUnit's runner; it is no test, and its name
 * keeps it out of `mvn test`). Reads commands from the file in -Dstart.commands, or stdin:
 * screen | tap ID-OR-TEXT | longtap ID-OR-TEXT | swipe ID-OR-TEXT | type ID TEXT | enter ID | back | wait [MS] | deny |
 * page URL-OR-CALL | png FILE | quit
 * (deny: the next permission request is answered "Deny"; the others "Allow"; page: what the shown
 * web page's script does, see AppHost.page).
 * -Dstart.returning=true starts as a user who gave consent on an earlier run. The device's content
 * that the app reads is the tests' own: a calendar provider, a crop app and a MediaStore with pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

    @BeforeClass
    public static void server() throws Exception {
        System.out.println("stub server " + AppHost.startServer());
    }

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("start.returning")) {
            SharePrefUtil.setWelcomeDialogShown();
        }
        deviceContent();
        AppHost host = new AppHost().phone().launch();
        host.waitFor(3000);
        String file = System.getProperty("start.commands", "-");
        try (BufferedReader in = new BufferedReader(file.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(file))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                String[] parts = line.split("\\s+", 3);
                try {
                    switch (parts[0]) {
                        case "screen": System.out.print(host.screen()); break;
                        case "tap": host.tap(line.substring(4).trim()); host.waitFor(500); break;
                        case "longtap": host.longTap(line.substring(8).trim()); host.waitFor(500); break;
                        case "enter": host.enter(parts[1]); host.waitFor(500); break;
                        case "swipe": host.swipeUp(line.substring(5).trim()); host.waitFor(500); break;
                        case "type": host.type(parts[1], parts.length > 2 ? parts[2] : ""); break;
                        case "back": host.back(); host.waitFor(500); break;
                        case "wait": host.waitFor(parts.length > 1 ? Long.parseLong(parts[1]) : 1000); break;
                        case "deny": host.denyNextPermissionRequest(); break;
                        case "page": System.out.println("page answered: " + host.page(line.substring(4).trim())); break;
                        case "png": host.png(parts[1]); System.out.println("saved " + parts[1]); break;
                        case "quit": return;
                        default: System.out.println("commands: screen, tap X, longtap X, swipe X, type ID TEXT, enter ID, back, wait [MS], deny, page URL|call NAME EVENT PARAMS, png FILE, quit");
                    }
                } catch (RuntimeException e) {
                    System.out.println("failed: " + e);
                }
            }
        }
    }

    /** Registers the tests' calendar provider, crop app and MediaStore, with three pictures in it. */
    private static void deviceContent() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CalendarProviderInTest.class, "com.android.calendar");
        ComponentName crop = new ComponentName(app, AvatarPickFromStartTest.DeviceCropApp.class);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(crop);
        IntentFilter filter = IntentFilter.create("com.android.camera.action.CROP", "image/*");
        filter.addCategory("android.intent.category.DEFAULT");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(crop, filter);
        MediaStoreTestProvider.Companion.register();
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        int[] colors = {Color.rgb(200, 60, 60), Color.rgb(60, 160, 80), Color.rgb(60, 90, 200)};
        for (int i = 0; i < colors.length; i++) {
            File photo = new File(folder, "photo" + (i + 1) + ".png");
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            MediaStoreTestProvider.Companion.add("images", new Pair<>("_data", photo.getPath()),
                    new Pair<>("_display_name", photo.getName()), new Pair<>("mime_type", "image/png"),
                    new Pair<>("_size", photo.length()), new Pair<>("width", 640), new Pair<>("height", 480),
                    new Pair<>("date_added", i + 1));
        }
    }
}
