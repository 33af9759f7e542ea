/*
 * Checks for updates as a system job and downloads one on request. Boot, package-change or a
 * custom start broadcast make Receiver call PrefsHolder.startUpdateChecker; onStartJob queues an
 * UpdateTask on the shared executor, and a download broadcast queues a DownloadTask for the
 * carried UpdateInfo's downloadUrl on its own executor.
 */
package ru.dortatra.ultimatesecurity.services

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.DownloadTask
import unnamed.PrefsHolder
import unnamed.TaskExecutor
import unnamed.UpdateInfo
import unnamed.UpdateTask

class UpdateChecker : JobService() {
    companion object {
        @JvmField var updateInfo: UpdateInfo? = null
        val executor = TaskExecutor()
        var running = false

        class Receiver : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == Intent.ACTION_BOOT_COMPLETED
                    || intent.action == "ru.dortatra.ultimatesecurity.UpdateChecker.START"
                    || intent.action == Intent.ACTION_PACKAGE_REPLACED
                    || intent.action == Intent.ACTION_PACKAGE_ADDED)
                    PrefsHolder.startUpdateChecker(context)
            }
        }

        class DownloadBroadcastReceiver : BroadcastReceiver() {
            companion object {
                val executor = TaskExecutor()
            }
            override fun onReceive(context: Context, intent: Intent) {
                // The intent must carry an UpdateInfo serialized under the "updateInfo" extra.
                @Suppress("DEPRECATION")
                DownloadTask().executeOnExecutor(executor, (intent.getSerializableExtra("updateInfo") as UpdateInfo).downloadUrl)
            }
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        UpdateTask(this, 1).executeOnExecutor(executor)
        // True tells the system the job's work goes on after this returns, on the executor.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // True asks the system to reschedule the job if it is stopped early.
        return true
    }
}
