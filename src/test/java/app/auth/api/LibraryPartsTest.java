/*
 * Robolectric tests for library pieces: the Scope and Status parcel creators, the exception
 * messages, the legacy client builder, StartupAction and the data-binding mapper. The helper f
 * builds the field-framed parcels that the creators decode, and read wraps a whole message in one
 * outer frame before decoding it.
 */
package app.auth.api;

import static org.junit.Assert.*;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import app.auth.api.ApiClient.Client;
import app.auth.api.ApiClient.ClientBuilder;
import app.startup.DateNames;
import app.startup.StartupAction;
import app.startup.StartupHost;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.vp.clock.digital.speaking.DataBinderMapperImpl;
import java.lang.reflect.Proxy;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * Implements all three listener types, so one object passes both as a legacy listener and
     * after the cast to ConnectionCallbacks.
     */
    static class L implements ApiConnection.Listener, ApiConnection.FailureListener, ConnectionCallbacks {}

    /**
     * Arguments that the overriding buildClient records for the later assertArrayEquals.
     */
    Object[] got;

    /**
     * Writes one field: a 4-byte header, then the payload from data.
     */
    static void f(Parcel p, int id, Consumer<Parcel> data) {
        int at = p.dataPosition();
        p.writeInt(0);
        data.accept(p);
        int end = p.dataPosition();
        p.setDataPosition(at);
        // Back-fills the header with the id in the low 16 bits and the payload size, not counting
        // the header, in the high 16. A field 2 holding one int gets 2 | 4 << 16.
        p.writeInt(id | (end - at - 4) << 16);
        p.setDataPosition(end);
    }

    static Object read(Parcelable.Creator<?> c, Consumer<Parcel> fields) {
        Parcel p = Parcel.obtain();
        // Id 0 marks the outer frame, whose size limits how far decoding may read.
        f(p, 0, fields);
        p.setDataPosition(0);
        return c.createFromParcel(p);
    }

    /** Scope and Status decode fields in any order, skip unknown ids, keep the last of a repeated id, and reject overruns. */
    @Test
    public void creatorsDecodeFieldFramedParcels() {
        Scope s = (Scope) read(new ScopeCreator(), p -> {
            f(p, 1, q -> q.writeInt(3));
            f(p, 2, q -> q.writeString("email"));
            // Unknown id 9 with a long payload must be skipped by its recorded size.
            f(p, 9, q -> q.writeLong(5));
            // Id 1 comes again; the later value 7 replaces 3.
            f(p, 1, q -> q.writeInt(7));
        });
        assertEquals("email", s.uri);
        assertEquals(7, s.version);
        assertEquals(2, ((Scope[]) new ScopeCreator().newArray(2)).length);

        PendingIntent pi = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("x"), PendingIntent.FLAG_IMMUTABLE);
        Status st = (Status) read(new StatusCreator(), p -> {
            // Fields are written out of id order. The empty field 4 still yields a non-null
            // connection result, whereas the parcel with no fields gives null.
            f(p, 4, q -> {});
            f(p, 9, q -> q.writeString("?"));
            f(p, 3, q -> pi.writeToParcel(q, 0));
            f(p, 2, q -> q.writeString("fail"));
            f(p, 1, q -> q.writeInt(13));
        });
        assertEquals(13, st.getStatusCode());
        assertEquals("fail", st.getStatusMessage());
        assertEquals(pi, st.getResolution());
        assertNotNull(st.getConnectionResult());
        // With no fields, the code defaults to 0 and the other getters return null.
        Status empty = (Status) read(new StatusCreator(), p -> {});
        assertEquals(0, empty.getStatusCode());
        assertNull(empty.getStatusMessage());
        assertNull(empty.getResolution());
        assertNull(empty.getConnectionResult());
        assertEquals(1, ((Status[]) new StatusCreator().newArray(1)).length);

        for (Parcelable.Creator<?> c : new Parcelable.Creator<?>[] {new ScopeCreator(), new StatusCreator()}) {
            Parcel p = Parcel.obtain();
            // This raw outer header claims 4 payload bytes, fewer than the string field after it,
            // so each creator must throw instead of reading past the frame.
            p.writeInt(4 << 16);
            f(p, 2, q -> q.writeString("long"));
            p.setDataPosition(0);
            assertThrows(BadParcelableException.class, () -> c.createFromParcel(p));
        }
    }

    /** ApiException joins code and message by ": "; MissingFeatureException names the feature. */
    @Test
    public void exceptionMessages() {
        assertEquals("7: boom", new ApiException(new Status(7, "boom", null, null)).getMessage());
        // A null message still gets the separator, which leaves a trailing ": ".
        assertEquals("8: ", new ApiException(new Status(8, null, null, null)).getMessage());
        assertEquals("Missing maps", new MissingFeatureException(new Feature("maps")).getMessage());
        // A null feature is written as the word null.
        assertEquals("Missing null", new MissingFeatureException(null).getMessage());
    }

    /** buildLegacyClient forwards to buildClient, whose base version throws; a foreign listener fails the cast. */
    @Test
    public void legacyClientForwardsToBuildClient() {
        // A dynamic proxy whose every method returns null; it serves only as an identity for
        // assertSame.
        Client client = (Client) Proxy.newProxyInstance(Client.class.getClassLoader(), new Class<?>[] {Client.class}, (o, m, a) -> null);
        ClientBuilder<Client, Object> b = new ClientBuilder<Client, Object>() {
            @Override
            public Client buildClient(Context c, Looper l, ClientSettings cc, Object o, ConnectionCallbacks a, ConnectionCallbacks f) {
                got = new Object[] {c, l, cc, o, a, f};
                return client;
            }
        };
        Context ctx = RuntimeEnvironment.getApplication();
        Looper lp = Looper.getMainLooper();
        ClientSettings cfg = new ClientSettings();
        L a = new L(), f = new L();
        assertSame(client, b.buildLegacyClient(ctx, lp, cfg, "opt", a, f));
        assertArrayEquals(new Object[] {ctx, lp, cfg, "opt", a, f}, got);
        // Without an override, buildClient throws, and buildLegacyClient passes the exception
        // through.
        assertThrows(UnsupportedOperationException.class,
                () -> new ClientBuilder<Client, Object>() {}.buildLegacyClient(ctx, lp, cfg, "opt", a, f));
        // An anonymous Listener that is not a ConnectionCallbacks fails the cast inside
        // buildLegacyClient.
        assertThrows(ClassCastException.class,
                () -> b.buildLegacyClient(ctx, lp, cfg, "opt", new ApiConnection.Listener() {}, f));
    }

    /** StartupAction hands one DateNames of its host to the host's controller and yields Unit. */
    @Test
    public void startupActionCallsController() {
        List<DateNames> names = new ArrayList<>();
        // The host returns a controller whose method a appends each DateNames to names.
        StartupHost host = () -> names::add;
        assertSame(Unit.INSTANCE, new StartupAction(host).invoke());
        assertEquals(1, names.size());
        assertSame(host, names.get(0).host);
    }

    /** The app's mapper depends on exactly one base-adapters mapper. */
    @Test
    public void mapperListsBaseAdapters() {
        List<?> list = new DataBinderMapperImpl().collectDependencies();
        assertEquals(1, list.size());
        // Compared by class, because the instance is created inside collectDependencies.
        assertEquals(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class, list.get(0).getClass());
    }
}
