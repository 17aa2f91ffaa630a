package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.galrafen.video.doownloader.activity.SplashActivity;
import contentserver.ContentServer;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does: the content-server replacement on this machine (the port of the
 * app's server_base_url setting), then the launcher activity; it lets the app run and, as the host,
 * opens each activity the app starts, printing the texts visible on its phone-sized window and
 * saving a screenshot under target/screenshots/. With -Dtaps=id,id,... it then taps, as a user,
 * the views with those id names in turn on the screen shown (scrolled into the window first).
 * Run: mvn -B -ntp test -Dtest=AppStart [-Dtaps=...] (left out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
  @Test
  public void start() throws Exception {
    ContentServer server = ContentServer.start(ContentServer.DEFAULT_PORT, Paths.get(ContentServer.DEFAULT_DATA));
    try {
      Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
      show(screen, 0);
      int shown = 1;
      String taps = System.getProperty("taps", "");
      List<String> toTap = new ArrayList<>(taps.isEmpty() ? List.of() : List.of(taps.split(",")));
      long changed = System.currentTimeMillis();
      long end = changed + 30_000;
      while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
          if (!toTap.isEmpty() && System.currentTimeMillis() - changed > 3_000) {
            String name = toTap.remove(0);
            View view = screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
            System.out.println("TAP " + name);
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            view.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            show(screen, shown++);
            changed = System.currentTimeMillis();
            end = changed + 30_000;
          }
          continue;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        screen = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(screen, shown++);
        changed = System.currentTimeMillis();
        end = changed + 30_000;
      }
      System.out.println("server received: " + server.received);
    } finally {
      server.stop();
    }
  }

  private static void show(Activity activity, int index) throws Exception {
    View root = activity.getWindow().getDecorView();
    int width = root.getWidth();
    int height = root.getHeight();
    List<String> texts = new ArrayList<>();
    collectTexts(root, texts);
    System.out.println("SCREEN " + index + ": " + activity.getClass().getSimpleName() + " " + texts);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File file = new File("target/screenshots/" + index + "-" + activity.getClass().getSimpleName() + ".png");
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void collectTexts(View view, List<String> texts) {
    if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
