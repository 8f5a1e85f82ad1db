/*
 * Describes an API as a name plus a builder that creates its client. Client is the contract for a
 * connection to a remote service: connect, disconnect, query its state, and request the service.
 * ClientBuilder.buildLegacyClient forwards to buildClient, which throws unless a subclass
 * overrides it. The option types let an API take nothing, a sign-in account or an account.
 */
package app.auth.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Set;

public final class ApiClient<O extends ApiClient.ApiOptions> {
    public final String apiName;
    /**
     * Builds this API's client. The client type is a wildcard, so the field hands back a Client of
     * unknown subtype.
     */
    public final ClientBuilder<?, O> clientBuilder;

    /**
     * clientKey only ties the key's client type C to the builder's type; it is not stored, and
     * only the name and builder are kept.
     */
    public <C extends Client> ApiClient(String apiName, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.apiName = apiName;
        this.clientBuilder = clientBuilder;
    }

    /**
     * A client is expected to be connected before requestService is used; isConnecting and
     * isConnected report that progress.
     */
    public interface Client {
        boolean isConnected();

        Set<Scope> getScopes();

        void requestService(IAccountAccessor accountAccessor, Set<Scope> set);

        /**
         * Progress and the connection outcome come back through the given callbacks, not through a
         * return value.
         */
        void connect(BaseGmsClient.ConnectionProgressReportCallbacks progressCallbacks);

        void disconnect(String str);

        boolean isConnecting();

        int getMinApkVersion();

        boolean requiresSignIn();

        Feature[] getFeatures();

        String getEndpointPackageName();

        String getServiceDescriptor();

        void onSignOut(BaseGmsClient.SignOutCallbacks signOutCallbacks);

        void disconnect();

        boolean requiresAccount();
    }

    /**
     * Has no members and serves only as the common generic supertype of ClientBuilder.
     */
    @VisibleForTesting
    public static abstract class ClientBuilderBase<T, O> {
    }

    public static class ApiKey<C> {
    }

    @VisibleForTesting
    public static final class ClientKey<C extends Client> extends ApiKey<C> {
    }

    public interface ApiOptions {
        /**
         * Shared instance for APIs that take no options; its int constructor ignores the argument,
         * just as the no-argument one does.
         */
        NoOptions NO_OPTIONS = new NoOptions(0);

        final class NoOptions implements ApiOptions {
            public NoOptions() {
            }

            public NoOptions(int i) {
            }
        }

        /**
         * Options that carry a signed-in account for the client to use.
         */
        interface SignInOptions extends ApiOptions {
            GoogleSignInAccount getGoogleSignInAccount();
        }

        /**
         * Options that carry a platform Account instead of a sign-in account.
         */
        interface AccountOptions extends ApiOptions {
            Account getAccount();
        }
    }

    @VisibleForTesting
    public static abstract class ClientBuilder<T extends Client, O> extends ClientBuilderBase<T, O> {
        /**
         * Forwards to buildClient, casting both listeners to ConnectionCallbacks. A listener that
         * is not one throws ClassCastException, and the result cast to T is unchecked.
         */
        @Deprecated
        public T buildLegacyClient(Context context, Looper looper, ClientSettings clientSettings, O o, ApiConnection.Listener listener, ApiConnection.FailureListener failureListener) {
            return (T) buildClient(context, looper, clientSettings, o, (ConnectionCallbacks) listener, (ConnectionCallbacks) failureListener);
        }

        /**
         * The options parameter is typed Object, not O. The default implementation throws, so
         * buildLegacyClient also fails unless a subclass overrides this method.
         */
        public Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks listener, ConnectionCallbacks failureListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }
}
