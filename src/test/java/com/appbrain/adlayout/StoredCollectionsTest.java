/*
 * Checks that PrefsBackedList and PrefsBackedMap store AppEventProto entries in prefs as Base64
 * lines and read them back in new instances. The tests write raw pref strings in that format, with
 * newline-separated entries for the list and "key value" lines for the map. They use these to
 * check trimming to 32 entries and the dropping of lines that don't parse.
 */
package com.appbrain.adlayout;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.appbrain.common.AppContext;
import com.appbrain.common.Prefs;
import com.appbrain.model.AppEventProto;
import com.appbrain.model.EventType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StoredCollectionsTest {
    @Before
    public void setUp() {
        AppContext.set(RuntimeEnvironment.getApplication());
    }

    private static AppEventProto event(String data) {
        return AppEventSender.createEvent(data, EventType.VALID_URL, "url", null).build();
    }

    private static String encoded(String data) {
        // NO_WRAP keeps each encoded event on one line, since a newline separates entries.
        return Base64.encodeToString(event(data).toByteArray(), Base64.NO_WRAP);
    }

    private static String data(Object event) {
        return ((AppEventProto) event).data;
    }

    @Test
    public void listAndMapSurviveARestart() {
        new PrefsBackedList("events", AppEventProto.parser()).add(event("first"));
        new PrefsBackedMap("byUrl", AppEventProto.parser()).put("http://a", event("mapped"));

        // A new instance on the same key reads only what the earlier ones saved, so this stands
        // for a restart.
        List list = new PrefsBackedList("events", AppEventProto.parser());
        assertEquals(1, list.size());
        AppEventProto restored = (AppEventProto) list.get(0);
        assertEquals("first", restored.data);
        assertEquals(EventType.VALID_URL, restored.type);
        assertEquals("url", restored.firstValue);
        assertEquals("mapped",
                data(new PrefsBackedMap("byUrl", AppEventProto.parser()).get("http://a")));
    }

    @Test
    public void listKeepsTheNewest32() {
        StringBuilder stored = new StringBuilder(encoded("0"));
        for (int i = 1; i < 34; i++) {
            stored.append('\n').append(encoded(String.valueOf(i)));
        }
        // commit writes synchronously, so the list built next sees all 34 entries, "0" to "33".
        Prefs.getInstance().getPreferences().edit().putString("events", stored.toString()).commit();

        List list = new PrefsBackedList("events", AppEventProto.parser());
        assertEquals(32, list.size());
        // Only the newest 32 are kept: of the 34 entries, "0" and "1" are dropped, so "2" comes
        // first.
        assertEquals("2", data(list.get(0)));
        list.add(event("34"));
        list = new PrefsBackedList("events", AppEventProto.parser());
        assertEquals(32, list.size());
        // Adding "34" makes 33 entries, so the oldest, "2", goes; "3" is now first and "34" sits
        // at index 31.
        assertEquals("3", data(list.get(0)));
        assertEquals("34", data(list.get(31)));
    }

    @Test
    public void undecodableAndBlankEntriesAreDropped() {
        String garbage = Base64.encodeToString(new byte[] {(byte) 0xFF, 1, 2}, Base64.NO_WRAP);
        // The list gets one valid line, blank and whitespace lines, and bytes that don't parse.
        // The map gets lines with no space, an empty key or an unparsable value. Only "a" should
        // survive.
        Prefs.getInstance().getPreferences().edit()
                .putString("events", encoded("ok") + "\n\n \n" + garbage)
                .putString("byUrl", "a " + encoded("ok") + "\nnospace\n " + encoded("x")
                        + "\nb " + garbage)
                .commit();

        List list = new PrefsBackedList("events", AppEventProto.parser());
        assertEquals(1, list.size());
        assertEquals("ok", data(list.get(0)));
        Map map = new PrefsBackedMap("byUrl", AppEventProto.parser());
        assertEquals(1, map.size());
        assertEquals("ok", data(map.get("a")));
    }
}
