package androidx.core.app;

/**
 * JobIntentService that survives the SecurityException some devices throw when work is dequeued
 * after its job was already finished or cancelled: the remaining work is dropped instead. It lives
 * in this package to override the package-private dequeueWork.
 */
public abstract class FixedJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
