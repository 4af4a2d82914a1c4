/*
 * While the connection is up, mode is 0 and sendChannel is positive, each pass resets and prepares
 * SendQueue, waits under its lock for packets, and then flushes them with argument 0. In any other
 * situation it sleeps a second and checks again.
 */
package com.renvenix.physics.socket;

// 同步队列发送线程
public final class SendQueueWorker extends Thread {
    final Connection session;

    public SendQueueWorker(Connection connection) {
        session = connection;
    }

    @Override
    public final void run() {
        Connection conn = session;
        SendQueue sendQueue = SendQueue.getInstance();
        while (conn.running) {
            if (!conn.isConnected()) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (conn.mode == 0) { //同步发送
                if (conn.sendChannel > 0) {
                    // reset and prepare run before the lock is taken, once per pass, ahead of the
                    // wait.
                    sendQueue.reset();
                    sendQueue.prepare();
                    sendQueue.lock.lock();
                    try {
                        while (sendQueue.packets.isEmpty()) {
                            // The wait releases the lock until a producer signals notEmpty, and
                            // the loop rechecks emptiness on wakeup.
                            sendQueue.notEmpty.await();//阻塞等待
                        }
                        sendQueue.flush(0);//发数据

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        sendQueue.lock.unlock();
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
