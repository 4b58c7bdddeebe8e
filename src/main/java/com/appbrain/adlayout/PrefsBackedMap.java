/*
 * Provides a Map whose entries are persisted as one preference string, one line per entry. Each
 * line is the key, a space, then the value's bytes in Base64. The map loads lazily on first
 * access; lines without a space, with an empty key, or with an undecodable value are skipped.
 * There is no size cap. put, putAll, remove and clear rewrite the whole string even when nothing
 * changed.
 */
package com.appbrain.adlayout;

import android.util.Base64;

import com.appbrain.common.Prefs;
import com.appbrain.protocol.ProtoParser;
import com.appbrain.protocol.StoredItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map of stored items, persisted in the preferences under a key.
 */
final class PrefsBackedMap implements Map {
    private final String key;
    private Map map;
    private final ProtoParser parser;

    PrefsBackedMap(String key, ProtoParser parser) {
        this.key = key;
        this.parser = parser;
    }

    private void load() {
        if (map == null) {
            map = new HashMap();
            for (String encoded : Prefs.getInstance().getPreferences()
                    .getString(key, "").split("\n")) {
                // A limit of 2 splits only at the first space. A key containing a space or a
                // newline is therefore not read back as written.
                String[] arr = encoded.split(" ", 2);
                if (arr.length != 2) {
                    continue;
                }
                String entryKey = arr[0];
                Object parsedData = PrefsCodec.decodeProto(parser, arr[1]);
                // Empty keys are dropped, so an entry stored under an empty key does not survive a
                // reload.
                if (entryKey.length() > 0 && parsedData != null) {
                    map.put(entryKey, parsedData);
                }
            }
        }
    }

    private void save() {
        StringBuilder sb = new StringBuilder();
        for (Object o : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            // Keys must be Strings and values must be StoredItems, or the casts fail here.
            Map.Entry item = (Map.Entry) o;
            sb.append((String) item.getKey());
            sb.append(" ");
            byte[] data = ((StoredItem) item.getValue()).toByteArray();
            sb.append(Base64.encodeToString(data, Base64.NO_WRAP));
        }
        Prefs.save(Prefs.getInstance().getPreferences().edit().putString(key, sb.toString()));
    }

    public void clear() {
        load();
        map.clear();
        save();
    }

    public boolean containsKey(Object key) {
        load();
        return map.containsKey(key);
    }

    public boolean containsValue(Object value) {
        load();
        return map.containsValue(value);
    }

    /**
     * The entrySet, keySet and values views write straight to the backing map. Removals through
     * them are not persisted until the next put, putAll, remove or clear.
     */
    public Set entrySet() {
        load();
        return map.entrySet();
    }

    public Object get(Object key) {
        load();
        return map.get(key);
    }

    public boolean isEmpty() {
        load();
        return map.isEmpty();
    }

    public Set keySet() {
        load();
        return map.keySet();
    }

    public Object put(Object key, Object value) {
        load();
        Object result = map.put(key, value);
        save();
        return result;
    }

    public void putAll(Map another) {
        load();
        map.putAll(another);
        save();
    }

    public Object remove(Object key) {
        load();
        Object result = map.remove(key);
        save();
        return result;
    }

    public int size() {
        load();
        return map.size();
    }

    public Collection values() {
        load();
        return map.values();
    }

}
