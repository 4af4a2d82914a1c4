/*
 * Runnable posted by CloudVehicleQuery.handleError that, when run, resends the owner's VIN lookup
 * request 100.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

final class RetryQueryRunnable implements Runnable {
    final CloudVehicleQuery owner;

    RetryQueryRunnable(CloudVehicleQuery cloudVehicleQuery) {
        this.owner = cloudVehicleQuery;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.sendRequest(100);
    }
}
