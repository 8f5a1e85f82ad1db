// Stand-in for AndroidX's PeriodicWorkRequest and its builder: the worker class and its period.
package androidx.work;

import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest {
    public final Class<? extends Worker> workerClass;
    public final long intervalMillis;

    PeriodicWorkRequest(Class<? extends Worker> workerClass, long intervalMillis) {
        this.workerClass = workerClass;
        this.intervalMillis = intervalMillis;
    }

    public static final class Builder {
        private final Class<? extends Worker> workerClass;
        private final long intervalMillis;

        public Builder(Class<? extends Worker> workerClass, long interval, TimeUnit unit) {
            this.workerClass = workerClass;
            // The period is kept as given, unlike AndroidX, which raises any period below 15
            // minutes to 15.
            this.intervalMillis = unit.toMillis(interval);
        }

        public Builder addTag(String tag) {
            return this;
        }

        public Builder setConstraints(Constraints constraints) {
            return this;
        }

        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(workerClass, intervalMillis);
        }
    }
}
