/*
 * Resets the LocationHelper singleton, logs in, and hands Robolectric's LocationManager a network
 * fix with a city extra. It then builds MainActivity and waits for the work tab's city header.
 * Once the header shows, it checks that MySelfInfo holds the fix's coordinates and that the
 * temperature and weather views show the expected values.
 */
package tong.kingbirdplus.com.gongchengtong;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;

import static org.junit.Assert.assertEquals;

/** The device location kept for uploads, and the work tab's weather header for its city. */
public class LocationWeatherTest extends JobTest {

    @Test
    public void locationIsStoredAndTheWorkTabShowsItsWeather() throws Exception {
        // LocationHelper keeps one instance per process: start from none, as the app does
        Field instance = LocationHelper.class.getDeclaredField("instance");
        // The field is not public, so it must be opened first; passing null as the target in the
        // next call works only because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
        login();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9042);
        here.setLongitude(116.4074);
        here.setTime(System.currentTimeMillis());
        Bundle place = new Bundle();
        place.putString("city", "北京市");
        here.setExtras(place);
        // The fix is simulated before MainActivity is built, so any location the screen reads
        // afterwards is this one.
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header is expected to show the city extra without its trailing 市. Waiting, rather
        // than asserting at once, gives the background location and weather work time to finish.
        waitFor("weather header", () -> "北京".equals(((TextView) main.findViewById(R.id.tv_city)).getText().toString()));
        // Coordinates are kept as text, so the expected strings are the same digits as the doubles
        // set above.
        assertEquals("39.9042", MySelfInfo.getInstance().getLat());
        assertEquals("116.4074", MySelfInfo.getInstance().getLng());
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_wendu)).getText().toString());
        assertEquals("晴", ((TextView) main.findViewById(R.id.tv_weather)).getText().toString());
    }
}
