/*
 * Test setup shared by the app tests: serve() copies stubs/server into target/server, starts
 * python's http.server on local port 8000 once per JVM with its output in target/server.log, and
 * marks where the current test's log begins. launch and launchLoaded build MainActivity, waitFor
 * runs the looper up to a deadline, and put and requests let a test change served files and count
 * GETs.
 */
package in.alrora.Tamil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import app.media.list.SongListLoader;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;

import org.robolectric.Robolectric;

/**
 * The host's part in the tests: the content stand-in (python3 -m http.server on port 8000, serving
 * a copy of stubs/server that a test may change) and MainActivity under Robolectric.
 */
public final class AppHost {
    static final Path root = Paths.get("target", "server");
    static final File requestLog = new File("target", "server.log");
    private static Process server;
    private static int logStart;

    /** Serves a fresh copy of stubs/server, once the work of earlier tests has ended. */
    static void serve() throws Exception {
        // Waiting for an idle AsyncTask pool keeps an earlier test's downloads from reaching the
        // server while files are replaced or after logStart is taken.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        Path stubs = Paths.get("stubs", "server");
        // Files are copied over the old tree with REPLACE_EXISTING, so edited or deleted stub
        // files come back, while extra files a test added stay.
        try (Stream<Path> files = Files.walk(stubs)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = root.resolve(stubs.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // The server starts once and is reused by later tests; the shutdown hook kills it when the
        // JVM exits.
        if (server == null) {
            server = new ProcessBuilder("python3", "-m", "http.server", "8000", "--bind", "127.0.0.1",
                    "--directory", root.toString()).redirectErrorStream(true).redirectOutput(requestLog).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Polls until a socket connects, so no test makes a request before the server listens;
            // waitFor fails after 10 s.
            waitFor(() -> {
                try (Socket s = new Socket("127.0.0.1", 8000)) {
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
        }
        // The log's length so far marks where this test's requests begin; requests() reads only
        // what follows it.
        logStart = (int) requestLog.length();
    }

    /** MainActivity started as the launcher starts it. */
    static MainActivity launch() throws Exception {
        // TimeLine marked as loading, as PagerListener marks a tab, so that its load is seen to end.
        SongListLoader.loadingFlags = new boolean[] {true, false, false};
        // Replacing the whole array also resets the New and Old flags left by earlier tests.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** MainActivity with its TimeLine list loaded. */
    static MainActivity launchLoaded() throws Exception {
        MainActivity activity = launch();
        // Waits up to 10 s for the TimeLine load to clear its flag.
        waitFor(() -> !SongListLoader.loadingFlags[0]);
        return activity;
    }

    /** Runs the main looper, and lets background work go on, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 10 s deadline; each round advances the main looper's clock by 20 ms, then sleeps 20 ms
        // of real time so background threads move on.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Replaces a file that the content stand-in serves. */
    static void put(String path, byte[] data) throws Exception {
        // The path resolves under target/server, so stubs/server is never changed and serve()
        // restores the file for the next test.
        Files.write(root.resolve(path), data);
    }

    /** How many times the content stand-in has served a path since serve(). */
    static int requests(String path) throws Exception {
        String log = new String(Files.readAllBytes(requestLog.toPath())).substring(logStart);
        // Splitting with limit -1 keeps trailing empty pieces, so the count is pieces minus one: a
        // log holding "GET /x " twice splits into 3 pieces, giving 2. The space after the path
        // stops "/x" from matching "/x.jpg".
        return log.split("GET " + path + " ", -1).length - 1;
    }
}
