/*
 * Fetches a JSON document from the update_url resource on a background thread and parses its
 * version and downloadUrl into an UpdateInfo. On the main thread, onPostExecute compares that
 * version with the installed version code. It records only a strictly newer one in the shared
 * static UpdateChecker.updateInfo. In mode 1 it then posts a notification whose tap and Download
 * button both broadcast the info to DownloadBroadcastReceiver.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import ru.dortatra.ultimatesecurity.R;
import ru.dortatra.ultimatesecurity.services.UpdateChecker;

/**
 * Asks the update server for the newest version. A newer one than the installed version is kept
 * in UpdateChecker.updateInfo; mode 1, the background check, also offers it in a notification.
 */
@SuppressWarnings("deprecation")
public final class UpdateTask extends AsyncTask<Void, Void, UpdateInfo> {
    public final Context context;
    public final int mode;

    public UpdateTask(Context context, int mode) {
        // Keeps the application context, so the task holds no activity while it runs.
        this.context = context.getApplicationContext();
        this.mode = mode;
    }

    @Override
    protected final UpdateInfo doInBackground(Void... nothing) {
        try (InputStream in = new URL(context.getString(R.string.update_url)).openStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            in.transferTo(text);
            // A missing key or a version that is not a number throws, and the catch below turns
            // that into null.
            JSONObject document = new JSONObject(text.toString("UTF-8"));
            return new UpdateInfo(document.getInt("version"), document.getString("downloadUrl"));
        } catch (Exception e) {
            // No answer or no document: there is nothing to offer this time.
            return null;
        }
    }

    @Override
    protected final void onPostExecute(UpdateInfo info) {
        if (info == null) {
            return;
        }
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return;
        }
        // An equal version is not offered: server 2 with installed 2 returns here, while server 2
        // with installed 1 goes on.
        if (info.version <= installed) {
            return;
        }
        // Stored before the mode check, so any mode records the newer version.
        UpdateChecker.updateInfo = info;
        if (mode != 1) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("updates", context.getString(R.string.updates), NotificationManager.IMPORTANCE_DEFAULT));
        Intent download = new Intent(context, UpdateChecker.Companion.DownloadBroadcastReceiver.class).putExtra("updateInfo", info);
        // UPDATE_CURRENT puts the latest info into an existing pending intent with request code 0.
        PendingIntent action = PendingIntent.getBroadcast(context, 0, download, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context, "updates")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getString(R.string.update_available))
                .setContentIntent(action)
                .setAutoCancel(true)
                .addAction(new Notification.Action.Builder(null, context.getString(R.string.download), action).build())
                .build();
        // A fixed id, so a later offer replaces the earlier notification.
        manager.notify(1, notification);
    }
}
