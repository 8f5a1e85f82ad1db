// Stand-in for AndroidX's WorkerParameters.
package androidx.work;

public final class WorkerParameters {
}
