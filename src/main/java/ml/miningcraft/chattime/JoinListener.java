/*
 * Makes sure every joining player has a nickname entry in the plugin config. A new player gets
 * one, and so does a returning player whose entry is missing. An existing entry is left as it is,
 * so names set with /set survive a rejoin.
 */
package ml.miningcraft.chattime;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class JoinListener implements Listener {

    private Plugin plugin = Main.getPlugin(Main.class);

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();

        // A first join always writes the entry, even if one already exists.
        if (!player.hasPlayedBefore()){
            plugin.getConfig().set(String.valueOf(player.getUniqueId()), player.getDisplayName());
            plugin.saveConfig();
        }else{
            // Returning players are only given an entry when none exists, so custom nicknames are
            // never overwritten.
            if(plugin.getConfig().getString(String.valueOf(player.getUniqueId())) == null) {
                plugin.getConfig().set(String.valueOf(player.getUniqueId()), player.getDisplayName());
                plugin.saveConfig();
            }
        }
    }
}
