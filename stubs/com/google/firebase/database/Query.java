// Stand-in for the Firebase Realtime Database client (not served here): reads of the in-memory tree,
// answered once on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final List<String> path;
    private String orderBy;
    private Double start;
    private Double end;
    private Integer first;
    private Integer last;

    Query(List<String> path) {
        this.path = path;
    }

    public Query orderByChild(String key) {
        Query query = copy();
        query.orderBy = key;
        return query;
    }

    public Query startAt(double value) {
        Query query = copy();
        query.start = value;
        return query;
    }

    public Query endAt(double value) {
        Query query = copy();
        query.end = value;
        return query;
    }

    /**
     * Unlike the Firebase client, which throws IllegalArgumentException for a limit below one or a
     * second limit on one query, this stub accepts both, and select applies first, then last.
     */
    public Query limitToFirst(int limit) {
        Query query = copy();
        query.first = limit;
        return query;
    }

    public Query limitToLast(int limit) {
        Query query = copy();
        query.last = limit;
        return query;
    }

    /**
     * This stub only calls onDataChange, while the Firebase client reports failures such as a
     * permission denial through onCancelled.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(select(FirebaseDatabase.getInstance().read(path))));
            }
        });
    }

    private Query copy() {
        Query query = new Query(path);
        query.orderBy = orderBy;
        query.start = start;
        query.end = end;
        query.first = first;
        query.last = last;
        return query;
    }

    // Children ordered by the orderBy child's value (then by key), filtered by start/end, cut by the limits.
    @SuppressWarnings("unchecked")
    private Object select(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        children.sort((a, b) -> {
            int c = compare(orderValue(a), orderValue(b));
            return c != 0 ? c : a.getKey().compareTo(b.getKey());
        });
        children.removeIf(e -> start != null && compare(orderValue(e), start) < 0
                || end != null && compare(orderValue(e), end) > 0);
        if (first != null && children.size() > first) {
            children = children.subList(0, first);
        }
        if (last != null && children.size() > last) {
            children = children.subList(children.size() - last, children.size());
        }
        if (children.isEmpty()) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children) {
            result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        return orderBy != null && child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
    }

    // Missing first, then booleans, then numbers, then strings, then objects.
    private static int compare(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) {
            return c;
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof String) {
            return 3;
        }
        return 4;
    }
}
