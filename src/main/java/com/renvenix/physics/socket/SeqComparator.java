/*
 * Orders packets ascending by retries plus sequence, with the difference narrowed to int.
 */
package com.renvenix.physics.socket;

import java.util.Comparator;

final class SeqComparator implements Comparator {
    final Connection session;

    SeqComparator(Connection conn) {
        session = conn;
    }

    public final int compare(Object o1, Object o2) {
        Packet p1 = (Packet) o1;
        Packet p2 = (Packet) o2;
        return (int) (p1.retries + p1.sequence - (p2.retries + p2.sequence));
    }
}
