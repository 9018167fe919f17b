/*
 * main runs the Host test through JUnitCore so that Robolectric sets up Android, prints each
 * failure's trace to standard error, and exits with 0 on success and 1 otherwise. Host.run starts
 * the server, launches the activity, then alternates one input line with one second of looper time
 * until input ends, and stops the server.
 */
package com.galtetec.greybeard.idleherotowerdefense.burgerlegend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import gameserver.GameServer;

/**
 * Starts the game as Android and Unity would, with Robolectric as Android's host: launches
 * UnityPlayerActivity with the game-server stand-in running, reads Unity's ExtendFunc calls from
 * standard input (one JSON object a line) and runs the main looper in real time after each. The
 * stand-ins print what Unity and the services receive.
 */
public class GameStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {

        @Test
        public void run() throws Exception {
            // Started before the activity, so calls made during start-up can reach it.
            GameServer server = GameTestBase.startServer();
            UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
            // One second of looper time lets start-up callbacks run before the first input line.
            runLooper();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                // Blank lines are skipped; any other line goes to ExtendFunc as it is.
                if (!line.trim().isEmpty()) {
                    activity.ExtendFunc(line);
                    runLooper();
                }
            }
            // Reached only once standard input is closed.
            server.stop();
        }

        /** One second of the main looper, in real time. */
        private static void runLooper() throws InterruptedException {
            // 50 steps of 20 ms: each sleeps in real time and then runs what the looper has due in
            // that span, so timers keep pace with the wall clock.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
    }
}
