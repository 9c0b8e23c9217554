/*
 * Wraps a ReentrantLock whose release is put off by a fixed delay, so tryLock from other threads
 * keeps failing until the delay ends.
 */
package app.lifecycle.util;

import java.util.concurrent.locks.ReentrantLock;

public class LockWithDelay {
    private volatile ReentrantLock lock = new ReentrantLock();

    private int delayMillis;

    public LockWithDelay(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public boolean isLocked() {
        return lock.isLocked();
    }

    public boolean tryLock() {
        return lock.tryLock();
    }

    /**
     * Must run on the thread that holds the lock, because ReentrantLock.unlock throws
     * IllegalMonitorStateException otherwise. An interrupt cuts the sleep short and unlocks early.
     */
    public void unlockAfterDelay() {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }

        lock.unlock();
    }
}
