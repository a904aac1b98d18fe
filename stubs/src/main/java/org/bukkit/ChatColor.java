// Stand-in of the Bukkit API: Minecraft's colour codes, '§' and a code character.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), GRAY('7'), DARK_GRAY('8'), AQUA('b'), GOLD('6'), RED('c'), GREEN('a'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
