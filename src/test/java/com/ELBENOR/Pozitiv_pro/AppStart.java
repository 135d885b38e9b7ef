/*
 * Runs the app under Robolectric with native graphics, so drawing produces real pixels. It prints
 * the toolbar title, every tab title, the quote and the timer button's text, then saves the whole
 * window as a PNG.
 */
package com.ELBENOR.Pozitiv_pro;

import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import com.ELBENOR.Pozitiv_PRO.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a person would, prints what the screen shows and writes a picture of it to
 * target/screen.png. Not part of the normal test run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppTesting.start();
        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        ViewGroup strip = activity.tabLayout.tabStrip;
        for (int i = 0; i < strip.getChildCount(); i++) {
            System.out.println("Tab: " + ((TextView) strip.getChildAt(i)).getText());
        }
        System.out.println("Quote: " + ((TextView) activity.findViewById(R.id.txtQuote)).getText());
        System.out.println("Timer button: " + ((TextView) activity.findViewById(R.id.btnGetQuotes)).getText());

        View screen = activity.getWindow().getDecorView();
        // The decor view has a size because AppTesting.start makes the activity visible and lets
        // layout run; a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // Quality 100 is ignored for lossless PNG, and the relative path resolves against the
            // working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
