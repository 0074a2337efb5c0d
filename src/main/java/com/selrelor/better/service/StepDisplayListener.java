package com.selrelor.better.service;

import com.selrelor.better.bean.StepDisplayer;

/**
 * Keeps the service's count, saves it with today's date (so a restart the same day carries on from
 * it), and hands the new total to the bound client's callback.
 */
class StepDisplayListener implements StepDisplayer.Listener {
	final StepService service;

	StepDisplayListener(StepService stepService) {
		service = stepService;
	}

	@Override
	public void stepsChanged(int steps) {
		service.stepCount = steps;
		service.settings.setSteps(steps);
		service.settings.setDate(System.currentTimeMillis());
		if (service.stepCallback != null) {
			service.stepCallback.onStepCount(steps);
		}
	}
}
