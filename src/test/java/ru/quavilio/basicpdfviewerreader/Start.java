package ru.quavilio.basicpdfviewerreader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * The start command (README): starts the real App and MainActivity with a folder of PDFs as the
 * device's storage, prints what the screen shows after the start and after each step, and writes
 * the last screen as a PNG. Not one of the tests: run it by name, -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws IOException {
        AppRun run = new AppRun(!"false".equals(System.getProperty("start.access")));
        String pdfs = System.getProperty("start.pdfs");
        if (pdfs != null) copyTree(new File(pdfs).toPath(), run.storage.toPath().resolve(new File(pdfs).getName()));
        String view = System.getProperty("start.view");
        if (view != null) {
            run.launchView(new File(view).getName(), Files.readAllBytes(new File(view).toPath()));
        } else {
            run.launch();
        }
        System.out.print(run.screen());
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(",")) {
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            run.step(step);
            System.out.print(run.screen());
        }
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        run.png(png);
        System.out.println("picture: " + png);
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
    }
}
