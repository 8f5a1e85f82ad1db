// Stand-in for AndroidX WorkManager (an AAR): it runs each enqueued periodic request on the
// main looper, creating the request's worker and calling doWork() once every period.
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class WorkManager {
    private final Context context;

    private WorkManager(Context context) {
        this.context = context;
    }

    public static WorkManager getInstance(Context context) {
        return new WorkManager(context.getApplicationContext());
    }

    public void enqueue(PeriodicWorkRequest request) {
        Handler handler = new Handler(Looper.getMainLooper());
        // doWork runs on the main thread here, not on AndroidX's background executor, and nothing
        // outlives the process.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Worker worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(context, new WorkerParameters());
                    worker.doWork();
                } catch (ReflectiveOperationException e) {
                    Log.e("WorkManager", "Worker failed: " + e);
                }
                handler.postDelayed(this, request.intervalMillis);
            }
        }, request.intervalMillis);
    }
}
