/*
 * Runs StepService.initSensors on the thread onCreate starts, keeping sensor setup off the main
 * thread.
 */
package com.selrelor.better.service;

class ServiceStarter implements Runnable {
    final StepService service;
    ServiceStarter(StepService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.initSensors();
    }
}
