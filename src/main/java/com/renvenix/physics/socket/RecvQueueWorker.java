/*
 * Forwards queued packets from the alternate PacketQueue to that queue's sender while the
 * connection is up, mode is 1 and recvChannel is positive. In any other situation it sleeps a
 * second and checks again. Each forwarded packet is removed right after its sendBytes call.
 * Exceptions are printed and the loop continues.
 */
package com.renvenix.physics.socket;

import java.util.Iterator;

// 异步队列接收线程
public final class RecvQueueWorker extends Thread {
    final Connection session;

    public RecvQueueWorker(Connection connection) {
        session = connection;
    }

    @Override
    public final void run() {
        Connection conn = session;
        while (conn.running) {
            if (!conn.isConnected()) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (conn.mode == 1) {
                if (conn.recvChannel > 0) {
                    PacketQueue recvQueue = PacketQueue.getAltInstance();
                    recvQueue.lock.lock();
                    try {
                        // await releases the lock while waiting, and the while loop rechecks after
                        // each wakeup. Producers must signal notEmpty after adding packets, or
                        // this thread stays blocked.
                        while (recvQueue.packets.isEmpty()) {
                            recvQueue.notEmpty.await();//阻塞等待
                        }
                        // With no sender set, packets are left in the queue.
                        if (recvQueue.sender != null) {    //监听不为空
                            Iterator<Packet> it = recvQueue.packets.iterator();
                            while (it.hasNext()) {
                                Packet packet = it.next();
                                recvQueue.sender.sendBytes(packet.data, packet.length);
                                it.remove();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        recvQueue.lock.unlock();
                    }
                } else {
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                try {
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
