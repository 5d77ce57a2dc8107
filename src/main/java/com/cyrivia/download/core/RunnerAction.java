/*
 * Tears down one runner for the scheduler: it destroys the runner, drops it from runningRunners
 * and lets the scheduler start the next task. Every action value takes this same path.
 */
package com.cyrivia.download.core;

public final class RunnerAction implements Runnable {
    public final int action;
    public final DownloadScheduler manager;
    public final IDownloadRunner runner;

    public RunnerAction(DownloadScheduler manager, IDownloadRunner runner, int action) {
        this.action = action;
        this.manager = manager;
        this.runner = runner;
    }

    @Override
    public void run() {
        switch (action) {
            default: {
                runner.destroy();
                manager.runningRunners.remove(runner);
                manager.scheduleNext();
                return;
            }

            case 0: {
                runner.destroy();
                manager.runningRunners.remove(runner);
                manager.scheduleNext();
                return;
            }
        }
    }
}
