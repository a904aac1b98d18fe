/*
 * Tests the ChatTime plug-in end to end against the stub server. Each test starts a fresh server
 * in a temporary folder and loads the plug-in through this class's class loader. It then joins
 * players with chosen op flags and permissions, makes them chat or run commands, and checks either
 * the printed output or the nicknames saved in config.yml. All output reaches the lines list
 * through the console sender, and the helpers assertSays and stored read that output and the saved
 * YAML back.
 */
package ml.miningcraft.chattime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class ChatTimeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> lines = new ArrayList<>();
    private Server server;
    private File config;

    @Before
    public void load() throws Exception {
        // The stub server prints log records, broadcasts and messages to players through the
        // console sender, so lines receives all output in order.
        server = new Server(folder.getRoot(), lines::add);
        server.load(getClass().getClassLoader());
        // Drops whatever enabling the plug-in printed, so each test sees only its own output.
        lines.clear();
        // The stub loads into plugins/<name from plugin.yml>, so this path holds only while that
        // name is ChatTime.
        config = new File(folder.getRoot(), "plugins/ChatTime/config.yml");
    }

    private void assertSays(String expected, Player player, String text) {
        lines.clear();
        player.chat(text);
        String said = String.join("\n", lines);
        // The expected text is quoted literally, and each HH:mm closes the quote, inserts two
        // digits, a colon and two digits, then reopens it. So "§7[HH:mm] §8Alice§7: hi" matches
        // "§7[09:41] §8Alice§7: hi". matches needs the whole joined output to fit, so any extra
        // line fails, and the output becomes the failure message.
        assertTrue(said, said.matches(Pattern.quote(expected).replace("HH:mm", "\\E\\d\\d:\\d\\d\\Q")));
    }

    private String stored(Player player) throws Exception {
        Map<String, Object> values = new Yaml().load(Files.readString(config.toPath()));
        // Keys are player UUID strings, and the stub derives the UUID from the name, so a rejoin
        // under the same name reads the same entry.
        return (String) values.get(player.getUniqueId().toString());
    }

    @Test
    public void enableSavesConfigAndJoinsListeners() {
        assertTrue(config.exists());
        assertSays("§7[HH:mm] §8Alice§7: hi", server.join("Alice", false), "hi");
    }

    @Test
    public void rankPrefixFollowsPermission() {
        String[][] ranks = {
            {"youtube", "§c[HH:mm] §c[§fYT§c] P§f: hi"},
            {"vip+", "§2[HH:mm] §a[VIP§6+§a] P§f: hi"},
            {"mvp", "§b[HH:mm] §b[MVP] P§f: hi"},
            {"mvp+", "§b[HH:mm] §b[MVP§6+§b] P§f: hi"},
            {"mvp++", "§6[HH:mm] §6[MVP§b++§6] P§f: hi"},
            {"vip", "§2[HH:mm] §a[VIP] P§f: hi"},
        };
        for (String[] rank : ranks) {
            assertSays(rank[1], server.join("P", false, "chattime." + rank[0]), "hi");
        }
    }

    @Test
    public void swearingIsBlockedForNonOpsOnly() {
        Player bob = server.join("Bob", false);
        bob.chat("you git!");
        // Exactly these two lines and no broadcast: the warning to Bob and the INFO log entry,
        // which shows the chat was cancelled.
        assertEquals(List.of("[to Bob] <Bob> §cBob, You Can't Swear", "[INFO] §cBob is trying to swear"), lines);
        // "digit" contains "git" yet must still be broadcast.
        assertSays("§7[HH:mm] §8Bob§7: good luck, digit", bob, "good luck, digit");
        assertSays("§2[HH:mm] §a[VIP] Olga§f: oh SHIT", server.join("Olga", true, "chattime.vip"), "oh SHIT");
    }

    @Test
    public void joinKeepsStoredNick() throws Exception {
        Player alice = server.join("Alice", false, "chattime.set");
        // Joining stores the display name straight away.
        assertEquals("Alice", stored(alice));
        alice.chat("/set Ally");
        assertEquals("Ally", stored(alice));
        server.quit("Alice");
        // The second join counts as played before, and the nickname set earlier must survive it.
        assertEquals("Ally", stored(server.join("Alice", false)));
    }

    @Test
    public void setStoresNickOnlyWithPermissionAndArgument() throws Exception {
        Player alice = server.join("Alice", false, "chattime.set");
        Player bob = server.join("Bob", false);
        alice.chat("/set Ally");
        assertEquals("Ally", stored(alice));
        assertSays("§7[HH:mm] §8Ally§7: hi", alice, "hi");

        // Snapshot of the file. The three attempts below (no permission, no argument, console
        // sender) must leave it unchanged.
        String before = Files.readString(config.toPath());
        bob.chat("/set Bobby");
        alice.chat("/set");
        server.dispatchCommand(server.getConsoleSender(), "set Nobody");
        assertEquals(before, Files.readString(config.toPath()));
    }

    @Test
    public void resetStoresDisplayNameWithPermission() throws Exception {
        Player alice = server.join("Alice", false, "chattime.set", "chattime.reset");
        alice.chat("/set Ally");
        alice.chat("/reset");
        assertEquals("Alice", stored(alice));
    }
}
