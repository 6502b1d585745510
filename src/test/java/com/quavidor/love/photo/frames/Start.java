/*
 * Runs this class as a one-test JUnit suite, so Robolectric supplies the Android environment for a
 * single launch. Failure traces go to standard error and the exit code is 0 on success, 1
 * otherwise. The configured qualifiers give 360 by 640 dp at xhdpi, which at its 2x density factor
 * is 720 by 1280 pixels.
 */
package com.quavidor.love.photo.frames;

import com.quavidor.love.photo.frames.activityes.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app under Robolectric, its host here: launches MainActivity, answers its gallery pick
 * with the image file named on the command line, as a device's gallery would, and writes the
 * window to target/start.png. Not a test: the test command's name patterns leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    public static void main(String[] args) {
        // A system property carries the path into the test, because JUnit creates the test
        // instance itself and passes it no arguments; a missing args[0] throws before anything
        // runs.
        System.setProperty("start.image", new File(args[0]).getAbsolutePath());
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Reads the same property that main set, as an absolute path.
        MainActivity main = Photos.startWith(new File(System.getProperty("start.image")));
        Photos.draw(main.getWindow().getDecorView(), "start");
        System.out.println("MainActivity shows " + System.getProperty("start.image") + "; window written to target/start.png");
    }
}
