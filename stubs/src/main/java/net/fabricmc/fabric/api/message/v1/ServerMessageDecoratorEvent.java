// Stand-in for Fabric API's ServerMessageDecoratorEvent; not Fabric's code.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class ServerMessageDecoratorEvent {
    private ServerMessageDecoratorEvent() {}

    public static final class_2960 CONTENT_PHASE = class_2960.method_60655("fabric", "content");
    public static final class_2960 STYLING_PHASE = class_2960.method_60655("fabric", "styling");

    /** Each decorator gets what the one before it returned. */
    public static final Event<MessageDecorator> EVENT = new Event<>(listeners -> (sender, message) -> {
        for (MessageDecorator listener : listeners) message = listener.decorate(sender, message);
        return message;
    }, CONTENT_PHASE, Event.DEFAULT_PHASE, STYLING_PHASE);

    @FunctionalInterface
    public interface MessageDecorator {
        /** sender is null for a message that no player sent. */
        class_2561 decorate(class_3222 sender, class_2561 message);
    }
}
