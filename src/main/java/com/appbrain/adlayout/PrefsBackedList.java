/*
 * Provides a List whose contents are persisted as one preference string. On first access it loads
 * lazily: each line holds one item's bytes in Base64, and lines that fail to decode are dropped.
 * Every mutating call rewrites the whole string, so a list of n items costs n encodings per
 * change. The list never holds more than maxSize items after a mutation; the ones at the front are
 * removed first. The list itself is not synchronized, so callers sharing it across threads must
 * wrap it.
 */
package com.appbrain.adlayout;

import android.util.Base64;

import com.appbrain.common.Log2;
import com.appbrain.common.Prefs;
import com.appbrain.protocol.ProtoParser;
import com.appbrain.protocol.StoredItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A list of stored items, persisted in the preferences under a key.
 */
final class PrefsBackedList implements List {
    private final String key;
    /**
     * Stays null until the first call to load, so preferences are not read when the list is
     * created.
     */
    private List items;
    private final int maxSize;
    private final ProtoParser parser;

    PrefsBackedList(String key, ProtoParser parser) {
        this.key = key;
        this.parser = parser;
        // The cap is fixed at 32 items for every instance.
        this.maxSize = 32;
    }

    private void load() {
        if (items == null) {
            items = new ArrayList();
            // An empty preference splits into a single empty string, which decodeProto turns into
            // null, so the list starts empty.
            for (String encoded : Prefs.getInstance().getPreferences()
                    .getString(key, "").split("\n")) {
                Object parsedData = PrefsCodec.decodeProto(parser, encoded);
                if (parsedData != null) {
                    items.add(parsedData);
                }
            }
            // Trimming on load also cuts a stored list that already exceeds the cap.
            trimToMax("init");
        }
    }

    private void trimToMax(String trimName) {
        if (items.size() <= maxSize) {
            return;
        }
        Log2.warn("Collection size was " + items.size() + ", > " + maxSize + " @"
                + trimName);
        // For example, 35 items with a cap of 32 give 3 removals from index 0. An item just
        // inserted at index 0 into a full list is therefore the one removed.
        int itemsToDelete = items.size() - maxSize;
        // Remove the oldest events.
        for (int i = 0; i < itemsToDelete; ++i) {
            items.remove(0);
        }

    }

    /**
     * Every item must be a StoredItem, or the cast fails. NO_WRAP keeps each encoded item free of
     * line breaks, so the newline separator splits cleanly on load.
     */
    private void save() {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            byte[] data = ((StoredItem) item).toByteArray();
            sb.append(Base64.encodeToString(data, Base64.NO_WRAP));
        }
        Prefs.save(Prefs.getInstance().getPreferences().edit().putString(key, sb.toString()));
    }

    public void add(int location, Object object) {
        load();
        items.add(location, object);
        // Trimming runs before saving, so the stored string never exceeds the cap.
        trimToMax("add_index");
        save();
    }

    public boolean add(Object object) {
        load();
        boolean add = items.add(object);
        trimToMax("add");
        save();
        return add;
    }

    public boolean addAll(int location, Collection collection) {
        load();
        if (items.addAll(location, collection)) {
            trimToMax("addAll");
            save();
            return true;
        }
        return false;
    }

    public boolean addAll(Collection collection) {
        load();
        if (items.addAll(collection)) {
            trimToMax("addAll");
            save();
            return true;
        }
        return false;
    }

    public void clear() {
        load();
        items.clear();
        save();
    }

    public boolean contains(Object object) {
        load();
        return items.contains(object);
    }

    public boolean containsAll(Collection collection) {
        load();
        return items.containsAll(collection);
    }

    public Object get(int location) {
        load();
        return items.get(location);
    }

    public int indexOf(Object object) {
        load();
        return items.indexOf(object);
    }

    public boolean isEmpty() {
        load();
        return items.isEmpty();
    }

    /**
     * The iterator and the subList and listIterator views write straight to the backing list.
     * Changes made through them are not saved until the next mutating call on this list.
     */
    public Iterator iterator() {
        load();
        return items.iterator();
    }

    public int lastIndexOf(Object object) {
        load();
        return items.lastIndexOf(object);
    }

    public ListIterator listIterator() {
        load();
        return items.listIterator();
    }

    public ListIterator listIterator(int location) {
        load();
        return items.listIterator(location);
    }

    public Object remove(int location) {
        load();
        Object removed = items.remove(location);
        save();
        return removed;
    }

    public boolean remove(Object object) {
        load();
        // The preference is rewritten only when something was actually removed.
        if (items.remove(object)) {
            save();
            return true;
        }
        return false;
    }

    public boolean removeAll(Collection collection) {
        load();
        if (items.removeAll(collection)) {
            save();
            return true;
        }
        return false;
    }

    public boolean retainAll(Collection collection) {
        load();
        if (items.retainAll(collection)) {
            save();
            return true;
        }
        return false;
    }

    public Object set(int location, Object object) {
        load();
        Object removed = items.set(location, object);
        save();
        return removed;
    }

    public int size() {
        load();
        return items.size();
    }

    public List subList(int start, int end) {
        load();
        return items.subList(start, end);
    }

    public Object[] toArray() {
        load();
        return items.toArray();
    }

    public Object[] toArray(Object[] array) {
        load();
        return items.toArray(array);
    }

}
