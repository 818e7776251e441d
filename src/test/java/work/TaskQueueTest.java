/*
 * Checks that a task submitted to TaskQueue from a BackgroundExecutor thread runs later on the
 * main thread, not on the thread that submitted it.
 */
package work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskQueueTest {

    @Test
    public void aBackgroundStepHandsItsResultToTheMainThread() throws Exception {
        TaskQueue queue = new TaskQueue();
        List<Thread> threads = new ArrayList<>();
        CountDownLatch posted = new CountDownLatch(1);

        new BackgroundExecutor().execute(() -> {
            threads.add(Thread.currentThread());
            queue.submit(() -> threads.add(Thread.currentThread()));
            posted.countDown();
        });
        // The latch waits up to 5 seconds for the background step. Only one thread is recorded by
        // then, because the submitted task waits on the main looper until idle() runs it.
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertEquals(1, threads.size());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertEquals(Looper.getMainLooper().getThread(), threads.get(1));
    }
}
