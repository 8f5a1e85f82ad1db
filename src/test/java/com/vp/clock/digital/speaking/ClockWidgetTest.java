/*
 * Drives the clock widget under Robolectric: a widget is bound to ClockWidgetProvider when the
 * test object is built, and ClockUpdateService redraws it when it is created and on each TIME_TICK
 * broadcast. The tests then read the widget's TextViews. A proxied widget service routes the
 * redraws back onto the widget's views. TestClock shifts the default time zone so the drawn minute
 * is known, and tearDown restores the zone.
 */
package com.vp.clock.digital.speaking;

import static android.appwidget.AppWidgetManager.ACTION_APPWIDGET_DISABLED;
import static android.appwidget.AppWidgetManager.ACTION_APPWIDGET_ENABLED;
import static android.content.Intent.ACTION_TIME_TICK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildService;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import com.android.internal.appwidget.IAppWidgetService;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager widgets = shadowOf(manager);
    /**
     * Bound in the field initializer, before any test body runs, which is why the provider test
     * already finds a service start queued.
     */
    private final int id = widgets.createWidget(ClockWidgetProvider.class, R.layout.clock_widget_layout);

    /** Robolectric drops partial updates; apply them onto the widgets' views as the host does. */
    @Before
    public void setUp() {
        // The proxy ignores which method is called: every call must carry the widget ids as its
        // second argument and the views as its third, and the views are reapplied onto each listed
        // widget's current view.
        setField(manager, "mService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IAppWidgetService.class}, (p, m, a) -> {
                    for (int widget : (int[]) a[1]) {
                        ((RemoteViews) a[2]).reapply(app, widgets.getViewFor(widget));
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() { TestClock.reset(); }

    private TextView view(int v) {
        return widgets.getViewFor(id).findViewById(v);
    }

    private void assertWidget(String time, String amPm, int visibility, int color) {
        assertEquals(time, view(R.id.time_tv).getText().toString());
        assertEquals(amPm, view(R.id.ampm_tv).getText().toString());
        assertEquals(visibility, view(R.id.ampm_tv).getVisibility());
        // Built from the current instant in the default zone, which TestClock has shifted, so the
        // expected day is the one the widget sees; it is upper-cased to match the drawn text.
        String date = new SimpleDateFormat("EEE, d MMM yyyy", Locale.US).format(new Date());
        assertEquals(date.toUpperCase(Locale.US), view(R.id.date_tv).getText().toString());
        for (int v : new int[] {R.id.time_tv, R.id.ampm_tv, R.id.date_tv}) {
            assertEquals(color, view(v).getCurrentTextColor());
        }
    }

    private void assertService(Intent intent) {
        assertEquals(ClockUpdateService.class.getName(), intent.getComponent().getClassName());
    }

    private void tick() {
        app.sendBroadcast(new Intent(ACTION_TIME_TICK));
        // Idling runs the registered receiver at once, so the assertions after a tick see the
        // redraw.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Service start draws the widget at once: 12-hour time with PM, date, white text. */
    @Test
    public void serviceDrawsWidgetOnCreate() {
        TestClock.setLocalTime(15, 7);
        buildService(ClockUpdateService.class).create();
        // 15:07 is drawn as 15 − 12 = 3, zero-padded to 03:07, with PM shown.
        assertWidget("03:07", "PM", View.VISIBLE, Color.WHITE);
    }

    /** Ticks redraw with new time and settings (midnight, 24-hour, black); destroy unregisters. */
    @Test
    public void timeTickRedrawsUntilServiceDestroyed() {
        var service = buildService(ClockUpdateService.class).create();
        // Set after create, because the receiver reads the clock at each tick; 0:07 shows as 12:07
        // AM in 12-hour form.
        TestClock.setLocalTime(0, 7);
        tick();
        assertWidget("12:07", "AM", View.VISIBLE, Color.WHITE);
        // commit writes synchronously, so the next tick already sees value 1 for both keys: black
        // text and 24-hour time, where 0:07 reads 00:07 and the AM view keeps its text but is
        // hidden.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("colorOption", 1).putInt("timeFormate12OR24", 1).commit();
        tick();
        assertWidget("00:07", "AM", View.GONE, Color.BLACK);
        service.destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ACTION_TIME_TICK)).isEmpty());
    }

    /** onUpdate: click opens DigitalClockActivity, also after a redraw; enable starts, disable stops it. */
    @Test
    public void providerWiresClickAndService() {
        // This is the start queued when the widget was bound; taking it here keeps the later check
        // on the enable broadcast from reading it.
        assertService(shadowOf(app).getNextStartedService());
        // The service's redraw reaches the widget as a partial update through the proxy, and the
        // click must still open the activity after it.
        buildService(ClockUpdateService.class).create();
        widgets.getViewFor(id).performClick();
        assertEquals(DigitalClockActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(ACTION_APPWIDGET_ENABLED));
        assertService(shadowOf(app).getNextStartedService());
        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(ACTION_APPWIDGET_DISABLED));
        assertService(shadowOf(app).getNextStoppedService());
    }
}
