// Stand-in of the Bukkit API: a name, its offline-mode UUID, an op flag and a set of permissions.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Player implements CommandSender {

    private final Server server;
    private final String name;
    private final boolean op;
    private final boolean playedBefore;
    private final Set<String> permissions;

    public Player(Server server, String name, boolean op, boolean playedBefore, Set<String> permissions) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.playedBefore = playedBefore;
        this.permissions = permissions;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getDisplayName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    /**
     * Only the given set counts here. In Bukkit an op also holds any permission that defaults to
     * op, unregistered ones included.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public void sendMessage(String message) {
        server.getConsoleSender().sendMessage("[to " + name + "] " + message);
    }

    public void chat(String message) {
        if (message.startsWith("/")) {
            server.dispatchCommand(this, message.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            server.broadcastMessage("<" + name + "> " + message);
        }
    }
}
