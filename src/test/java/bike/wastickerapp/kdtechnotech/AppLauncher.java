/*
 * Robolectric test that starts the activity named by the app's launcher intent, prints the text of
 * every TextView on its window to standard output, and writes the rendered window to
 * target/home.png.
 */
package bike.wastickerapp.kdtechnotech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.FileOutputStream;

/** Starts the app from its launcher intent, prints the home screen's texts, saves target/home.png. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name from the resolved component is loaded and narrowed to Activity so that
        // buildActivity accepts it.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume before its decor view is
        // read.
        View root = Robolectric.buildActivity(main, launch).setup().get().getWindow().getDecorView();
        print(root);
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream does not create directories, so target must exist; PNG compression
        // ignores the quality 100.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        // Pre-order walk: a view is printed before its children, and the instanceof test ends the
        // loop for non-groups before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
