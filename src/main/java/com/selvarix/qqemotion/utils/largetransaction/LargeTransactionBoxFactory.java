package com.selvarix.qqemotion.utils.largetransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds data too large for an intent: the sender puts it here and passes the id, the receiving
 * screen takes it out by that id.
 */
public class LargeTransactionBoxFactory {

    private static final LargeTransactionBoxFactory instance = new LargeTransactionBoxFactory();

    private final Map<Long, Object> box = new HashMap<>();
    private long nextId;

    public static LargeTransactionBoxFactory getInstance() {
        return instance;
    }

    public synchronized Long put(Object data) {
        box.put(++nextId, data);
        return nextId;
    }

    public synchronized Object get(long id) {
        return box.remove(id);
    }
}
