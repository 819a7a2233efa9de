package kkhost;

import com.cyvetec.storage.kv.SharePrefUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's entry (bin/start runs it with JUnit's runner; it is no test, and its name
 * keeps it out of `mvn test`). Reads commands from the file in -Dstart.commands, or stdin:
 * screen | tap ID-OR-TEXT | longtap ID-OR-TEXT | swipe ID-OR-TEXT | type ID TEXT | enter ID | back | wait [MS] | png FILE | quit.
 * -Dstart.returning=true starts as a user who gave consent on an earlier run.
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
        AppHost host = new AppHost().launch();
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
                        case "png": host.png(parts[1]); System.out.println("saved " + parts[1]); break;
                        case "quit": return;
                        default: System.out.println("commands: screen, tap X, longtap X, swipe X, type ID TEXT, enter ID, back, wait [MS], png FILE, quit");
                    }
                } catch (RuntimeException e) {
                    System.out.println("failed: " + e);
                }
            }
        }
    }
}
