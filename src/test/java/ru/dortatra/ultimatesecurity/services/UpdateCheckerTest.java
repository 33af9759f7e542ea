/*
 * Robolectric checks of the update job. They cover that it is scheduled after boot, that a newer
 * version on the stub server is announced and its download reaches the installer, and that an
 * equal version or a dead server posts nothing.
 */
package ru.dortatra.ultimatesecurity.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dortatra.ultimatesecurity.App;
import ru.dortatra.ultimatesecurity.ProcessStart;
import stubs.UpdateServer;
import ru.dortatra.ultimatesecurity.services.UpdateChecker.Companion.DownloadBroadcastReceiver;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * The bytes the stub server serves as the package; the download must save exactly these.
     */
    private static final byte[] PACKAGE = {80, 75, 3, 4, 42};
    private App app;
    private UpdateServer server;

    @Before
    public void start() {
        app = ProcessStart.start();
        // updateInfo is static and outlives each test, so it is cleared before each one.
        UpdateChecker.updateInfo = null;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Queues a latch release behind the tasks already on the executor and waits up to 10 seconds
     * for it. If the executor runs its tasks in order, earlier work is done by then. Idling the
     * main looper afterwards delivers onPostExecute.
     */
    private static void finish(Executor executor) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        executor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification[] runJob() throws InterruptedException {
        UpdateChecker job = Robolectric.buildService(UpdateChecker.class).create().get();
        // True from onStartJob means the job keeps working after the call returns.
        assertTrue(job.onStartJob(new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null)));
        finish(UpdateChecker.Companion.getExecutor());
        // Every notification posted so far, as an array.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void bootLeavesTheJobScheduled() {
        // Targeted at the app's own package, so only its receivers get the boot broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Job id 1 must be pending and must name UpdateChecker as its service.
        assertEquals(UpdateChecker.class.getName(), app.getSystemService(JobScheduler.class).getPendingJob(1).getService().getClassName());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadOpensTheInstaller() throws Exception {
        // Port 47080 serves version 2, which is newer than the installed version here, with
        // PACKAGE as the file.
        server = new UpdateServer(47080, 2, PACKAGE);
        Notification[] posted = runJob();
        assertEquals(2, UpdateChecker.updateInfo.version);
        assertEquals(1, posted.length);

        // Fires the Download action, which broadcasts to DownloadBroadcastReceiver.
        posted[0].actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the receiver's download, after which its onPostExecute starts the installer.
        finish(DownloadBroadcastReceiver.Companion.getExecutor());
        assertArrayEquals(PACKAGE, Files.readAllBytes(new File(app.getFilesDir(), "update.apk").toPath()));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void theInstalledVersionOrNoAnswerPostsNothing() throws Exception {
        // Version 1 is not newer, so nothing is posted.
        server = new UpdateServer(47080, 1, PACKAGE);
        assertEquals(0, runJob().length);
        server.stop();
        server = null;
        // With the server stopped the request fails, and updateInfo stays null.
        assertEquals(0, runJob().length);
        assertNull(UpdateChecker.updateInfo);
    }
}
