/*
 * Replaces each chat message with a formatted broadcast carrying a colored HH:mm timestamp, a rank
 * tag picked by permission, and the sender's nickname read from the plugin config under their UUID
 * string. Before formatting, the text is screened against a fixed word list. Non-operators who
 * match it have the message dropped and get a private warning. Operators and clean messages go
 * through the same rank formatting. The nicknames are written by JoinListener and Command.
 */
package ml.miningcraft.chattime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;

public class ChatTime implements Listener {

    /**
     * Looked up through Main's static plugin registry, so Main must already be loaded when this
     * listener is built; it gives access to the shared config of UUID-to-nickname entries.
     */
    private Plugin plugin = Main.getPlugin(Main.class);
    /**
     * Timestamp prefixes, one color per rank group; they are rebuilt on every message, so they
     * only hold the last message's time.
     */
    protected String vipTime;
    protected String defaultTime;
    protected String mvpTime;
    protected String mvpPlusPlusTime;
    protected String youtubeTime;

    @EventHandler
    public void onPlayerMessage(AsyncPlayerChatEvent event){

        Player player = event.getPlayer();
        String message = event.getMessage();
        // Turns each run of non-letters into one space and pads both ends, so " WORD " checks
        // match whole words only: "a git!" becomes " A GIT " and matches, while "digital" becomes
        // " DIGITAL " and does not.
        String words = " " + message.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]+", " ") + " ";
        Date date = new Date();
        // Uses the server's default time zone and a 24-hour clock, so 3:07 pm prints as 15:07.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        vipTime = ChatColor.DARK_GREEN + "["+ simpleDateFormat.format(date) +"] ";
        defaultTime = ChatColor.GRAY + "["+ simpleDateFormat.format(date) +"] ";
        mvpTime = ChatColor.AQUA + "["+ simpleDateFormat.format(date) +"] ";
        mvpPlusPlusTime = ChatColor.GOLD + "["+ simpleDateFormat.format(date) +"] ";
        youtubeTime = ChatColor.RED + "["+simpleDateFormat.format(date) + "] ";

        // Two kinds of check are mixed: upper-cased contains() matches anywhere, even inside
        // longer words, while words.contains() needs the padded whole-word form; any single hit
        // counts as a match.
        if (message.toUpperCase(Locale.ROOT).contains("FUCK") ||
                message.toUpperCase(Locale.ROOT).contains("WANKER") ||
                words.contains(" DICK ") ||
                message.toUpperCase(Locale.ROOT).contains("KONB") ||
                words.contains(" CRAP ") ||
                message.toUpperCase(Locale.ROOT).contains("DAMN") ||
                message.toUpperCase(Locale.ROOT).contains("SHIT") ||
                message.toUpperCase(Locale.ROOT).contains("FUC") ||
                words.contains(" UCK ") ||
                message.toUpperCase(Locale.ROOT).contains("BITCH") ||
                words.contains(" ARSE ") ||
                words.contains(" GIT ") ||
                message.toUpperCase(Locale.ROOT).contains("BUGGER") ||
                words.contains(" SOD ") ||
                message.toUpperCase(Locale.ROOT).contains("BLOODY") ||
                words.contains(" COW ") ||
                words.contains(" BALL ") ||
                message.toUpperCase(Locale.ROOT).contains("BINT") ||
                message.toUpperCase(Locale.ROOT).contains("MUNTER") ||
                message.toUpperCase(Locale.ROOT).contains("MINGER") ||
                message.toUpperCase(Locale.ROOT).contains("PISS") ||
                message.toUpperCase(Locale.ROOT).contains("BOLL") ||
                message.toUpperCase(Locale.ROOT).contains("BELLEND") ||
                words.contains(" TIT ") ||
                message.toUpperCase(Locale.ROOT).contains("FANNY") ||
                message.toUpperCase(Locale.ROOT).contains("SNATCH") ||
                message.toUpperCase(Locale.ROOT).contains("NIGGER")){
            // Non-operators are blocked regardless of any chattime permission.
            if (!player.isOp()){
                event.setCancelled(true);
                // The warning goes only to the sender, tagged with their stored nickname; nothing
                // is broadcast.
                player.sendMessage("<"+ plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + "> " + ChatColor.RED + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ", You Can't Swear");
                Bukkit.getLogger().info(ChatColor.RED + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + " is trying to swear");
            }else if (player.isOp() || player.hasPermission("chattime.chat")){
                event.setCancelled(true);
                // The first permission that matches wins, so a player holding both the youtube and
                // vip nodes gets the YT tag.
                if (player.hasPermission("chattime.youtube")){
                    Bukkit.broadcastMessage(youtubeTime + ChatColor.RED  + "[" + ChatColor.WHITE + "YT" + ChatColor.RED + "] " + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.WHITE + ": " +  message);
                }else if (player.hasPermission("chattime.vip+")){
                    Bukkit.broadcastMessage(vipTime + ChatColor.GREEN  + "[VIP" + ChatColor.GOLD + "+" + ChatColor.GREEN + "] " + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.WHITE + ": " +  message);
                }else if (player.hasPermission("chattime.mvp")){
                    Bukkit.broadcastMessage(mvpTime + ChatColor.AQUA  + "[MVP] " + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.WHITE + ": " +  message);
                }else if (player.hasPermission("chattime.mvp+")){
                    Bukkit.broadcastMessage(mvpTime + ChatColor.AQUA  + "[MVP" + ChatColor.GOLD + "+" + ChatColor.AQUA + "] " + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.WHITE + ": " +  message);
                }else if (player.hasPermission("chattime.mvp++")){
                    Bukkit.broadcastMessage(mvpPlusPlusTime + ChatColor.GOLD  + "[MVP" + ChatColor.AQUA + "++" + ChatColor.GOLD + "] " + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.WHITE + ": " +  message);
                }else if (player.hasPermission("chattime.vip")){
                    Bukkit.broadcastMessage(vipTime + ChatColor.GREEN  + "[VIP] " + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.WHITE + ": " +  message);
                }else {
                    // Players with none of the rank permissions get a gray timestamp and a
                    // dark-gray name.
                    Bukkit.broadcastMessage(defaultTime + ChatColor.DARK_GRAY + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.GRAY + ": " + message);
                }
            }
        }else {
            // Cancelling stops the server's own chat line, so the custom broadcast is the only
            // copy players see.
            event.setCancelled(true);
            if (player.hasPermission("chattime.youtube")){
                Bukkit.broadcastMessage(youtubeTime + ChatColor.RED  + "[" + ChatColor.WHITE + "YT" + ChatColor.RED + "] " + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.WHITE + ": " +  message);
            }else if (player.hasPermission("chattime.vip+")){
                Bukkit.broadcastMessage(vipTime + ChatColor.GREEN  + "[VIP" + ChatColor.GOLD + "+" + ChatColor.GREEN + "] " + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.WHITE + ": " +  message);
            }else if (player.hasPermission("chattime.mvp")){
                Bukkit.broadcastMessage(mvpTime + ChatColor.AQUA  + "[MVP] " + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.WHITE + ": " +  message);
            }else if (player.hasPermission("chattime.mvp+")){
                Bukkit.broadcastMessage(mvpTime + ChatColor.AQUA  + "[MVP" + ChatColor.GOLD + "+" + ChatColor.AQUA + "] " + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.WHITE + ": " +  message);
            }else if (player.hasPermission("chattime.mvp++")){
                Bukkit.broadcastMessage(mvpPlusPlusTime + ChatColor.GOLD  + "[MVP" + ChatColor.AQUA + "++" + ChatColor.GOLD + "] " + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.WHITE + ": " +  message);
            }else if (player.hasPermission("chattime.vip")){
                Bukkit.broadcastMessage(vipTime + ChatColor.GREEN  + "[VIP] " + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.WHITE + ": " +  message);
            }else {
                Bukkit.broadcastMessage(defaultTime + ChatColor.DARK_GRAY + plugin.getConfig().getString(String.valueOf(player.getUniqueId())) + ChatColor.GRAY + ": " + message);
            }
        }
    }
}
