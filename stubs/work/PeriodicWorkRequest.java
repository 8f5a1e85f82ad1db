// Stand-in for AndroidX's PeriodicWorkRequest and its builder: the worker class and its period.
package work;

import androidx.work.Worker;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest {
    public final Class<? extends Worker> workerClass;
    public final long intervalMillis;

    PeriodicWorkRequest(Class<? extends Worker> workerClass, long intervalMillis) {
        this.workerClass = workerClass;
        this.intervalMillis = intervalMillis;
    }

    public static final class PeriodicWorkRequestBuilder {
        public Set<String> tags = new LinkedHashSet<>();
        private final Class<? extends Worker> workerClass;
        private final long intervalMillis;

        public PeriodicWorkRequestBuilder(Class<? extends Worker> workerClass, long interval, TimeUnit unit) {
            this.workerClass = workerClass;
            this.intervalMillis = unit.toMillis(interval);
        }

        public PeriodicWorkRequestBuilder setConstraints(WorkConstants constraints) {
            return this;
        }

        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(workerClass, intervalMillis);
        }
    }
}
