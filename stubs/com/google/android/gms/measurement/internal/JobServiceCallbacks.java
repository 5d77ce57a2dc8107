// Stand-in for play-services-measurement (Firebase Analytics) internal job service callbacks; no registry serves it.
package com.google.android.gms.measurement.internal;

import android.app.job.JobParameters;

public interface JobServiceCallbacks {
    void finishJob(JobParameters parameters);
}
