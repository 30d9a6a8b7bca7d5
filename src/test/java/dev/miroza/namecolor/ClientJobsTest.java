/*
 * Drives the colour picker and the client colour cache end to end with one server, one client and
 * Alice, all built once in start() and shared by every test. Most tests call open() to write
 * Alice's settings into storage and run /namecolor, which puts the picker in client.screen. They
 * then click, drag or type on the screen and check a freshly rendered frame or, through apply(),
 * what the server stored. State carries over between tests, so each one sets Alice's settings
 * before relying on them.
 */
package dev.miroza.namecolor;

import static dev.miroza.namecolor.TestGame.received;
import static dev.miroza.namecolor.TestGame.styled;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.miroza.namecolor.cache.ClientColorCache;
import dev.miroza.namecolor.client.screen.ColorPickerScreen;
import dev.miroza.namecolor.network.SyncColorsPayload;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.server.MinecraftServer;

/** The client's jobs, on a local client playing Alice on a stand-in server, as the game hosts a world. */
class ClientJobsTest {
    private static final class_2561 CHECKED = class_2561.method_43470("[x] Color chat messages");

    /**
     * Static, so JUnit gives the whole class one directory, and the server built in start() keeps
     * using it.
     */
    @TempDir static Path world;
    static MinecraftServer server;
    static class_310 client;
    static class_3222 alice;

    @BeforeAll
    static void start() throws ReflectiveOperationException {
        TestGame.load(EnvType.CLIENT);
        server = TestGame.server(world);
        client = new class_310(320, 240);
        // The client is built first because join takes it; linking Alice to it is what lets the
        // reply to /namecolor open the picker in client.screen.
        alice = server.join("Alice", client);
    }

    /** Stores Alice's settings, then her /namecolor makes the server open the picker. */
    private static void open(String color, boolean colorChat) throws CommandSyntaxException {
        // Writes storage directly, so no colour sync is sent; only the command's reply carries
        // these values to the client.
        NameColorMod.getStorage().set(alice.method_5667(), color, colorChat);
        server.command(alice, "namecolor");
    }

    private static class_332 render() {
        class_332 frame = new class_332();
        client.screen.method_25394(frame, 0, 0, 0);
        return frame;
    }

    private static List<class_2561> texts() { return render().texts(); }

    private static void click(int x, int y) { client.screen.method_25402(x, y, 0); }

    private static void type(String text) { text.chars().forEach(c -> client.screen.charTyped((char) c)); }

    /** Clicks Apply and returns what the server then holds for Alice. */
    private static PlayerData apply() {
        click(60, 210);
        // Read straight after the click, so these assertions depend on the payload being handled
        // on the server before click returns.
        return NameColorMod.getStorage().get(alice.method_5667());
    }

    private static boolean previews(String color) { return texts().contains(styled("Alice", color)); }

    @Test
    void bothEntrypointsRunAndBothMixinsAreWoven() throws Exception {
        // endsWith is used because Mixin may give a woven handler a prefixed name; finding the
        // method on the class shows the mixin was applied.
        assertTrue(Arrays.stream(class_1657.class.getDeclaredMethods()).anyMatch(m -> m.getName().endsWith("applyDisplayNameColor")));
        assertTrue(Arrays.stream(class_3222.class.getDeclaredMethods()).anyMatch(m -> m.getName().endsWith("applyTabColor")));
        open("", false);
        assertInstanceOf(ColorPickerScreen.class, client.screen);
        click(63, 43);
        assertEquals(new PlayerData("&0", false), apply());
        assertTrue(received(alice, class_2561.class).contains(class_2561.method_43470("✔ Preferences updated!")
                .method_27694(s -> s.method_10977(class_124.field_1060))));
    }

    @Test
    void thePickerOpensWithTheSentColourAndChatFlag() throws Exception {
        open("&#804020", true);
        List<class_2561> texts = texts();
        assertTrue(texts.contains(class_2561.method_43470("#804020")));
        assertTrue(texts.contains(CHECKED));
        assertFalse(client.screen.method_25421());
    }

    @Test
    void swatchesTheSquareAndTheSliderPickColours() throws Exception {
        open("#00ff00", false);
        // A swatch click empties the hex field, so the hint text is drawn in its place, and the
        // stored colour becomes &c.
        click(84, 64);
        assertTrue(texts().contains(class_2561.method_43470("#RRGGBB or &code").method_27694(s -> s.method_36139(0xFF777777))));
        assertEquals("&c", apply().color());

        open("", false);
        click(192, 34);
        assertTrue(texts().contains(class_2561.method_43470("#00ffff")));
        client.screen.method_25403(154, 72, 0, -38, 38);
        assertEquals("#ff7f7f", apply().color());

        open("#ff8040", false);
        click(245, 34);
        // Index 2 of the drawn texts is taken as the hex field; after a drag down of 75 and back
        // up of 75, Apply must store this same value.
        String top = texts().get(2).getString();
        client.screen.method_25403(245, 109, 0, 0, 75);
        // The hex value with its top byte forced to FF must be the colour of the vertex drawn at
        // 240,34.
        int topOfSlider = 0xFF000000 | Integer.parseInt(top.substring(1), 16);
        assertTrue(render().drawn.contains(new class_332.Drawn("vertex", 240, 34, 0, 0, topOfSlider, null)));
        client.screen.method_25403(245, 34, 0, 0, -75);
        assertEquals(top, apply().color());

        open("#00ff00", false);
        click(245, 53);
        assertEquals("#00bf00", apply().color());
    }

    @Test
    void typedTextPicksAColourOnlyWhenItIsSixHexDigits() throws Exception {
        open("&a", false);
        // The preview keeps &a after five digits, switches to #12ab34 on the sixth, and ignores
        // the non-hex z.
        click(100, 125);
        type("12ab3");
        assertTrue(previews("&a"));
        type("4");
        assertTrue(previews("#12ab34"));
        type("z");
        assertTrue(previews("#12ab34"));
        click(130, 210);
        click(100, 125);
        type("#00ff00");
        assertTrue(previews("#00ff00"));
        click(60, 165);
        assertTrue(texts().contains(CHECKED));
        assertEquals(new PlayerData("#00ff00", true), apply());
    }

    @Test
    void aFrameDrawsThePanelUnlessTheWindowIsTooSmall() throws Exception {
        open("&c", false);
        class_332 frame = render();
        assertTrue(frame.texts().contains(class_2561.method_43470("Name Color Editor").method_27694(s -> s.method_36139(0xFFFFFFFF))));
        assertTrue(frame.texts().contains(styled("Alice", "&c")));
        List<Integer> fills = frame.drawn.stream().filter(d -> d.kind().equals("fill")).map(class_332.Drawn::color).toList();
        for (class_124 f : class_124.values()) {
            if (f.method_543()) assertTrue(fills.contains(0xFF000000 | f.method_532()), f.method_537());
        }
        // 15 * 15 * 4 + 15 * 4 = 900 + 60 = 960 vertices at full size, and none once the window is
        // too small.
        assertEquals(15 * 15 * 4 + 15 * 4, frame.drawn.stream().filter(d -> d.kind().equals("vertex")).count());
        // The first item drawn fills the whole 320 by 240 window, and no other item uses its
        // colour.
        assertEquals(new class_332.Drawn("fill", 0, 0, 320, 240, 0xC0101010, null), frame.drawn.get(0));
        assertEquals(1, frame.drawn.stream().filter(d -> d.color() == 0xC0101010).count());

        // At 200 by 150 the warning becomes the first text and the preview is gone, but the Apply
        // label is still drawn.
        client.screen.init(client, 200, 150);
        frame = render();
        assertEquals(styled("Screen too small!", "&c"), frame.texts().get(0));
        assertFalse(frame.texts().contains(styled("Alice", "&c")));
        assertTrue(frame.drawn.stream().noneMatch(d -> d.kind().equals("vertex")));
        assertTrue(frame.texts().contains(class_2561.method_43470("Apply")));
    }

    @Test
    void resetSendsNoColourAndCancelSendsNothing() throws Exception {
        open("&a", true);
        // Reset alone leaves the screen open; the Apply that follows sends the blank colour, the
        // server stores DEFAULT, and the screen closes.
        click(130, 210);
        assertEquals(PlayerData.DEFAULT, apply());
        assertNull(client.screen);

        open("&a", true);
        // Each stored setting makes the server broadcast a sync, so an unchanged count after
        // Cancel shows that nothing reached the server.
        int sent = received(alice, SyncColorsPayload.class).size();
        click(200, 210);
        assertNull(client.screen);
        assertEquals(sent, received(alice, SyncColorsPayload.class).size());
    }

    @Test
    void eachSyncReplacesTheWholeCache() {
        UUID bob = new UUID(0, 1);
        UUID carol = new UUID(0, 2);
        ServerPlayNetworking.send(alice, new SyncColorsPayload(Map.of(bob, new PlayerData("&c", true))));
        assertEquals("&c", ClientColorCache.getRawColor(bob));
        assertTrue(ClientColorCache.getColorChat(bob));
        assertEquals(styled("Bob", "&c"), ClientColorCache.getColoredName(bob, "Bob"));
        // The second map lacks Bob, so his raw colour becomes an empty string and his name plain
        // text: a sync replaces the cache instead of merging into it.
        ServerPlayNetworking.send(alice, new SyncColorsPayload(Map.of(carol, new PlayerData("&e", false))));
        assertEquals("", ClientColorCache.getRawColor(bob));
        assertEquals(class_2561.method_43470("Bob"), ClientColorCache.getColoredName(bob, "Bob"));
        assertEquals(styled("Carol", "&e"), ClientColorCache.getColoredName(carol, "Carol"));
    }
}
