/*
 * Covers the server side: each test gets a new temporary world, a freshly started server, and
 * Alice and Bob joined with no client, so whatever is sent to them is only recorded. Settings
 * arrive as encoded SetColorPayload bytes through fromClient. Results are read back from the mod's
 * storage, the scoreboard teams, the payloads each player received and the saved JSON file.
 * Building another server on the same world reloads storage, which is how the tests check what was
 * saved.
 */
package dev.miroza.namecolor;

import static dev.miroza.namecolor.TestGame.fromClient;
import static dev.miroza.namecolor.TestGame.received;
import static dev.miroza.namecolor.TestGame.styled;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.miroza.namecolor.network.OpenColorGuiPayload;
import dev.miroza.namecolor.network.SetColorPayload;
import dev.miroza.namecolor.network.SyncColorsPayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.api.EnvType;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_268;
import net.minecraft.class_2703;
import net.minecraft.class_2995;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** The server's jobs, run from the mod's own handlers on a dedicated stand-in server. */
class ServerJobsTest {
    /**
     * A non-static field, so each test starts with an empty world and no saved file.
     */
    @TempDir Path world;
    MinecraftServer server;
    class_3222 alice;
    class_3222 bob;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        TestGame.load(EnvType.SERVER);
    }

    @BeforeEach
    void start() {
        server = TestGame.server(world);
        alice = server.join("Alice", null);
        bob = server.join("Bob", null);
    }

    private PlayerData stored(class_3222 player) {
        return NameColorMod.getStorage().get(player.method_5667());
    }

    private class_268 team(class_3222 player) {
        return server.method_3845().method_1164(player.method_5477().getString());
    }

    @Test
    void storageMigratesTheOldFormatAndASecondServerSeesWhatWasSaved() throws Exception {
        UUID old = UUID.randomUUID();
        Path file = world.resolve("data/namecolor.json");
        Files.createDirectories(file.getParent());
        // The old format maps a UUID straight to a colour string, with no chat flag.
        Files.writeString(file, "{\"" + old + "\": \"&c\"}");
        server = TestGame.server(world);
        assertEquals(new PlayerData("&c", false), NameColorMod.getStorage().get(old));

        // Saving rewrites the file as objects with color and colorChat keys, and the migrated
        // entry is kept too.
        fromClient(alice, new SetColorPayload("#00FF00", true));
        JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals("&c", saved.getAsJsonObject(old.toString()).get("color").getAsString());
        assertTrue(saved.getAsJsonObject(alice.method_5845()).get("colorChat").getAsBoolean());

        // A blank colour written straight into storage comes back as DEFAULT after a reload, even
        // though its chat flag was true.
        NameColorMod.getStorage().set(old, " ", true);
        TestGame.server(world);
        assertEquals(PlayerData.DEFAULT, NameColorMod.getStorage().get(old));
        assertEquals(new PlayerData("#00FF00", true), stored(alice));

        // The color value here is an object, so the file cannot be read; by the time a later
        // setting is saved, its text is kept in namecolor.json.bak.
        String unreadable = "{\"" + old + "\": {\"color\": {}}}";
        Files.writeString(file, unreadable);
        TestGame.server(world);
        fromClient(alice, new SetColorPayload("&a", false));
        assertEquals(unreadable, Files.readString(file.resolveSibling("namecolor.json.bak")));
    }

    @Test
    void namecolorOpensThePickerWithTheSavedSettingsAndNeedsAPlayer() throws Exception {
        fromClient(alice, new SetColorPayload("&e", true));
        server.command(alice, "namecolor");
        server.command(bob, "namecolor");
        assertEquals(List.of(new OpenColorGuiPayload("&e", true)), received(alice, OpenColorGuiPayload.class));
        assertEquals(List.of(new OpenColorGuiPayload("", false)), received(bob, OpenColorGuiPayload.class));
        // With no player as its source, the command throws.
        assertThrows(CommandSyntaxException.class, () -> server.command(null, "namecolor"));
    }

    @Test
    void settingAColourStoresItSetsTheTeamAndTellsEveryone() {
        // Characters that are not codes are stripped, leaving "&c&l".
        fromClient(alice, new SetColorPayload("&c<x>&l z", true));
        assertEquals(new PlayerData("&c&l", true), stored(alice));
        class_268 team = team(alice);
        // For example, UUID 123e4567-e89b-12d3-... gives the team name nc_123e4567e89b.
        assertEquals("nc_" + alice.method_5845().replace("-", "").substring(0, 12), team.method_1197());
        assertEquals(class_124.field_1061, team.color());
        assertEquals(class_2561.method_43473(), team.prefix());
        SyncColorsPayload sync = new SyncColorsPayload(Map.of(alice.method_5667(), new PlayerData("&c&l", true)));
        for (class_3222 player : List.of(alice, bob)) {
            // Index 1, because each player got one sync when they joined and this broadcast comes
            // second.
            assertEquals(sync, received(player, SyncColorsPayload.class).get(1));
            assertEquals(styled("Alice", "&c&l"), received(player, class_2703.class).get(0).listName());
        }
        assertEquals(List.of(class_2561.method_43470("✔ Preferences updated!").method_10862(class_2583.field_24360.method_10977(class_124.field_1060))),
                received(alice, class_2561.class));
    }

    @Test
    void theSanitiserCutsAt16AndABlankResultRemovesTheColour() {
        // "&#FF69B4" is 8 characters and &l&o&n&m add 8 more, reaching 16, so &k falls past the
        // cut.
        fromClient(alice, new SetColorPayload("&#FF69B4&l&o&n&m&k", false));
        assertEquals("&#FF69B4&l&o&n&m", stored(alice).color());
        // "xyz " has no codes, so it sanitises to blank, which clears the stored setting and
        // removes the team.
        fromClient(alice, new SetColorPayload("xyz ", true));
        assertEquals(PlayerData.DEFAULT, stored(alice));
        assertNull(team(alice));
    }

    @Test
    void hexColoursGoInThePrefixAndOtherTeamsAreLeftOrMovedOff() {
        class_2995 scoreboard = server.method_3845();
        class_268 red = scoreboard.method_1171("red");
        scoreboard.method_1172("Alice", red);
        scoreboard.method_1172("Bob", red);

        fromClient(alice, new SetColorPayload("#123456", false));
        assertEquals(class_124.field_1070, team(alice).color());
        assertEquals(styled("", "#123456"), team(alice).prefix());
        // A legacy code goes in the team colour with an empty prefix, and a blank colour removes
        // Alice's team.
        fromClient(alice, new SetColorPayload("&9", false));
        assertEquals(class_124.field_1078, team(alice).color());
        assertEquals(class_2561.method_43473(), team(alice).prefix());
        fromClient(alice, new SetColorPayload("", false));
        assertNull(team(alice));

        fromClient(bob, new SetColorPayload("", false));
        // Bob never had a colour of his own, so a blank setting leaves him in red.
        assertEquals(red, team(bob));
    }

    @Test
    void aJoiningPlayerGetsTheirSavedTeamAndAloneReceivesTheMap() {
        fromClient(alice, new SetColorPayload("&6", false));
        server = TestGame.server(world);
        class_3222 carol = server.join("Carol", null);
        // Joining with the same name gives the same UUID, so the reloaded setting applies; Carol,
        // who joined earlier, gets no second sync.
        class_3222 alice2 = server.join("Alice", null);
        assertEquals(class_124.field_1065, team(alice2).color());
        assertEquals(List.of(new SyncColorsPayload(Map.of(alice.method_5667(), new PlayerData("&6", false)))),
                received(alice2, SyncColorsPayload.class));
        assertEquals(1, received(carol, SyncColorsPayload.class).size());
    }

    @Test
    void chatTakesTheColourOfSendersWhoOptedIn() {
        fromClient(alice, new SetColorPayload("&c", true));
        fromClient(bob, new SetColorPayload("&a", false));
        server.chat(alice, "hi");
        server.chat(bob, "yo");
        // A message from no player passes through unchanged.
        server.chat(null, "restart");
        List<MinecraftServer.ChatLine> lines = received(bob, MinecraftServer.ChatLine.class);
        assertEquals(styled("hi", "&c"), lines.get(0).message());
        assertEquals(class_2561.method_43470("yo"), lines.get(1).message());
        assertEquals(class_2561.method_43470("restart"), lines.get(2).message());
    }

    @Test
    void tabListAndDisplayNamesTakeTheStoredColour() {
        // Before any setting, there is no tab list name and the display name is plain.
        assertNull(alice.method_14206());
        assertEquals(class_2561.method_43470("Alice"), alice.method_5476());
        fromClient(alice, new SetColorPayload("#123456&l", false));
        assertEquals(styled("Alice", "#123456&l"), alice.method_14206());
        assertEquals(styled("Alice", "#123456&l"), alice.method_5476());
    }
}
