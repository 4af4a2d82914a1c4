/*
 * Posted one second after a search with package data finishes, it closes the screen through
 * saveVehicleRecord.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

final class FinishRunnable implements Runnable {
    final AutoDiagnoseFragment fragment;

    FinishRunnable(AutoDiagnoseFragment autodiagnosefragment) {
        this.fragment = autodiagnosefragment;
    }

    @Override
    public final void run() {
        fragment.saveVehicleRecord();
    }
}
