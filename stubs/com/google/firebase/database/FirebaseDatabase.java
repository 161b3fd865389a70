// Stand-in for the Firebase Realtime Database client (not served here): keeps the tree in memory for the process.
package com.google.firebase.database;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    // A node is a Map of children, or a leaf (Long, Double, Boolean, String); null means no value.
    private Object root;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, value);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            // Any value other than null is stored as given, a POJO or Map included, whereas the
            // real client first turns it into a tree of plain values.
            return value;
        }
        if (!(node instanceof Map)) {
            if (value == null) {
                return node;
            }
            node = new TreeMap<String, Object>();
        }
        Map<String, Object> children = (Map<String, Object>) node;
        String key = path.get(i);
        Object child = put(children.get(key), path, i + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) e.getKey(), copy(e.getValue()));
        }
        return copy;
    }
}
