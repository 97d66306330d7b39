package net.mcreator.everyminuteablockgetsdeleted;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

/**
 * Main entry point. It starts the decay system and runs the server-tick work queue.
 */
public class EveryminuteablockgetsdeletedMod implements ModInitializer {

	private static final List<QueuedWork> workQueue = new ArrayList<>();
	private static long serverTicks = 0;

	private record QueuedWork(long dueTick, Runnable action) {
	}

	@Override
	public void onInitialize() {
		BlockDecaySystem.init();
		ServerTickEvents.END_SERVER_TICK.register(server -> runDueWork());
	}

	/**
	 * Runs the action once, on the server tick, after the given number of ticks.
	 */
	public static void queueServerWork(int tickDelay, Runnable action) {
		workQueue.add(new QueuedWork(serverTicks + tickDelay, action));
	}

	private static void runDueWork() {
		serverTicks++;
		List<QueuedWork> due = workQueue.stream().filter(work -> work.dueTick() <= serverTicks).toList();
		// Taken off the queue first, so an action may queue more work.
		workQueue.removeAll(due);
		due.forEach(work -> work.action().run());
	}
}
