// Stand-in for Fabric API's Event: listeners run phase by phase, in the order they registered;
// not Fabric's code.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_2960;

public final class Event<T> {
    public static final class_2960 DEFAULT_PHASE = class_2960.method_60655("fabric", "default");

    private final Function<List<T>, T> invokerFactory;
    private final Map<class_2960, List<T>> phases = new LinkedHashMap<>();

    /** invokerFactory makes one listener that calls all of them; phaseOrder lists the phases first to last. */
    public Event(Function<List<T>, T> invokerFactory, class_2960... phaseOrder) {
        this.invokerFactory = invokerFactory;
        for (class_2960 phase : phaseOrder) phases.put(phase, new ArrayList<>());
        phases.putIfAbsent(DEFAULT_PHASE, new ArrayList<>());
    }

    public void register(T listener) { register(DEFAULT_PHASE, listener); }

    public void register(class_2960 phase, T listener) {
        phases.computeIfAbsent(phase, p -> new ArrayList<>()).add(listener);
    }

    public T invoker() {
        return invokerFactory.apply(phases.values().stream().flatMap(List::stream).toList());
    }
}
