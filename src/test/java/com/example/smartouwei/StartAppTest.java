/*
 * Starts the activity that the manifest marks as launcher, as the system would, then prints every
 * visible text and saves a PNG of the screen. After the main looper is idled, it walks the
 * activity's window and any dialog still showing for texts. Both are drawn onto one bitmap, with
 * the dialog centred over a dimmed copy of the screen.
 */
package com.example.smartouwei;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: opens the launcher activity named in the manifest, as Android does,
 * prints the texts on screen and writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void startsLikeAndroid() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that resolves the launcher intent limited to this package; the
        // test fails if the manifest declares none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs work posted during startup, such as dialogs shown from posted runnables,
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        // NATIVE graphics mode makes draw produce real pixels. The bitmap takes the decor view's
        // size, which follows the 360x640dp xhdpi qualifiers (2 px per dp, so 720x1280).
        Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dv = dialog.getWindow().getDecorView();
            collectTexts(dv, texts);
            // 0x99000000 is black at alpha 0x99, about 60%, which dims the screen behind the
            // dialog.
            canvas.drawColor(0x99000000);
            // Shifts the origin by half the size difference, so the dialog is centred.
            canvas.translate((screen.getWidth() - dv.getWidth()) / 2f, (screen.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File png = new File(dir, "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false if it cannot write the PNG, which fails the test.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screen " + launcher.getSimpleName() + ":\n" + texts + "Picture: " + png.getAbsolutePath());
    }

    /**
     * Depth first. A view that is not VISIBLE is skipped together with all its children, and empty
     * texts are left out.
     */
    private static void collectTexts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
