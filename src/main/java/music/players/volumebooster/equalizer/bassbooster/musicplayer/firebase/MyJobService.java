/*
 * Job run by the dispatcher when a data message arrives; it only logs. Returning false from
 * onStartJob marks the work finished with nothing left running. Returning false from onStopJob
 * asks for no retry.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.firebase;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {


    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
