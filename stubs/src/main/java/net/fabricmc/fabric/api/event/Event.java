// Stand-in for the host (Fabric), not its code: only what the mod and the example call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {

	private final List<T> listeners = new ArrayList<>();
	private final T invoker;

	/** The factory makes the invoker from the live list of listeners. */
	public Event(Function<List<T>, T> invokerFactory) {
		invoker = invokerFactory.apply(listeners);
	}

	public void register(T listener) {
		listeners.add(listener);
	}

	public T invoker() {
		return invoker;
	}
}
