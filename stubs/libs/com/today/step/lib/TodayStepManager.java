/* Stand-in for TodayStepCounter (com.today.step.lib): only the members this app calls. */
package com.today.step.lib;

/**
 * There is no step sensor behind this: today's count is whatever was last put in currentStep
 * (a test sets it).
 */
public class TodayStepManager {

    public static int currentStep;

    public static int getCurrentStep() {
        return currentStep;
    }
}
