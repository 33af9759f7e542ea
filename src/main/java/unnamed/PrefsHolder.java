package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import ru.dortatra.ultimatesecurity.services.UpdateChecker;

/** The "main" preference file, and the sleep tile's "tiles" file. */
public final class PrefsHolder {
    public static boolean initialized;
    public static SharedPreferences sharedPref;
    public static boolean tilesLoaded;
    public static SharedPreferences tilesPref;

    private PrefsHolder() {}

    /** Opens the main file for a component that may run before App has loaded it. */
    public static void init(Context context) {
        // A file that is already open is left alone. The application context keeps the preferences
        // from holding on to an activity.
        if (sharedPref == null) {
            sharedPref = context.getApplicationContext().getSharedPreferences("main", Context.MODE_PRIVATE);
        }
    }

    /** Schedules UpdateChecker's job: a check for a new version once a day, with a network. */
    public static void startUpdateChecker(Context context) {
        // Scheduling again with job id 1 replaces the earlier job instead of adding a second one.
        // The period is 24 × 60 × 60 × 1000 = 86,400,000 ms. Persisted keeps the job across
        // reboots.
        JobInfo job = new JobInfo.Builder(1, new ComponentName(context, UpdateChecker.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(24 * 60 * 60 * 1000L)
                .setPersisted(true)
                .build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }
}
