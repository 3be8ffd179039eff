/*
 * Injects an InternalApplicationBootstrapper into an OnBootCompletedReceiver that already exists,
 * by assigning its field directly. The Dagger Provider is stored at construction. injectMembers
 * asks it for a value and passes that value to the static setter, which callers can also use
 * directly with an object they already hold.
 */
package cloud.priravo.job.v14;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "all"
})
public final class OnBootCompletedReceiver_MembersInjector implements MembersInjector<OnBootCompletedReceiver> {
    private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

    public OnBootCompletedReceiver_MembersInjector(Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
        this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
    }

    public static MembersInjector<OnBootCompletedReceiver> create(Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
        return new OnBootCompletedReceiver_MembersInjector(internalApplicationBootstrapperProvider);
    }

    @Override
    public void injectMembers(OnBootCompletedReceiver instance) {
        // get() runs again on every injection, so whether receivers share one bootstrapper depends
        // on how the provider is bound.
        injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
    }

    public static void injectInternalApplicationBootstrapper(OnBootCompletedReceiver instance, InternalApplicationBootstrapper internalApplicationBootstrapper) {
        // This is a plain field store, so the receiver's field cannot be private and is visible
        // from this package. No null check is made.
        instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
    }
}
