// Stand-in for Minecraft's PlayerEntity; not the game's code.
package net.minecraft;

import java.util.UUID;

public class class_1657 {
    private final UUID uuid;
    private final String name;

    public class_1657(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    /** getUuid */
    public UUID method_5667() { return uuid; }

    /** getUuidAsString */
    public String method_5845() { return uuid.toString(); }

    /** getName */
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    /** getDisplayName: the plain name (the mod's mixin colours it) */
    public class_2561 method_5476() { return method_5477(); }
}
