/*
 * Fetches the file at the first URL into update.apk in the app's files directory on a background
 * thread. On the main thread it then hands that file to the package installer through a
 * FileProvider content URI.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads the new version into the app's storage and opens the package installer on it. */
@SuppressWarnings("deprecation")
public final class DownloadTask extends AsyncTask<String, Void, File> {
    public final Context context = AppContextProvider.getContext();

    @Override
    protected final File doInBackground(String... urls) {
        // A fixed name, so each download replaces the previous one.
        File file = new File(context.getFilesDir(), "update.apk");
        try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
            return file;
        } catch (Exception e) {
            // Any failure yields null, which onPostExecute takes as nothing to install.
            return null;
        }
    }

    @Override
    protected final void onPostExecute(File file) {
        if (file == null) {
            return;
        }
        // NEW_TASK allows starting an activity from a non-activity context, and the read grant
        // lets the installer open the content URI.
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".files", file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
