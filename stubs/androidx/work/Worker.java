// Stand-in for AndroidX's Worker: the unit of work that the stand-in WorkManager runs.
package androidx.work;

import android.content.Context;

public abstract class Worker {
    /**
     * Both arguments are ignored, unlike AndroidX, which keeps them for its getters.
     */
    public Worker(Context context, WorkerParameters params) {
    }

    public abstract Result doWork();

    public static final class Result {
        private static final Result SUCCESS = new Result();

        public static Result success() {
            return SUCCESS;
        }
    }
}
