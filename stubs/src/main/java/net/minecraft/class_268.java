// Stand-in for Minecraft's Team; not the game's code.
package net.minecraft;

/**
 * The setters here only store the value, unlike the game's Team, which also tells its scoreboard
 * about the change.
 */
public class class_268 {
    private final String name;
    private class_124 color = class_124.field_1070;
    private class_2561 prefix = class_2561.method_43473();

    public class_268(String name) { this.name = name; }

    /** getName */
    public String method_1197() { return name; }

    /** setColor */
    public void method_1141(class_124 color) { this.color = color; }

    /** setPrefix */
    public void method_1138(class_2561 prefix) { this.prefix = prefix; }

    public class_124 color() { return color; }

    public class_2561 prefix() { return prefix; }

    @Override public String toString() { return name + " colour " + color.method_537() + " prefix " + prefix; }
}
