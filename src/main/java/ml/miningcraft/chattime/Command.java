/*
 * Handles the /set and /reset commands, which write the caller's chat nickname into the plugin
 * config under their UUID string and save it at once. ChatTime reads these entries back when it
 * formats chat.
 */
package ml.miningcraft.chattime;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Command implements CommandExecutor {


    private Plugin plugin = Main.getPlugin(Main.class);
    private final Main main;

    public Command(Main main){
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
        // Console and command-block senders are ignored with no reply.
        if (!(sender instanceof Player)) {
            return true;
        }
        Player player = (Player) sender;

        if (command.getName().equalsIgnoreCase("set")) {
            // Without an argument nothing changes; only the first argument is stored, so "/set Bob
            // Smith" saves "Bob".
            if ((player.isOp() || player.hasPermission("chattime.set")) && args.length > 0) {
                String nick = args[0];
                plugin.getConfig().set(String.valueOf(player.getUniqueId()), nick);
                plugin.saveConfig();
            }
        }else if (command.getName().equalsIgnoreCase("reset")){
            if (player.isOp() || player.hasPermission("chattime.reset")) {
                // Puts back the player's current display name as their nickname.
                plugin.getConfig().set(String.valueOf(player.getUniqueId()), player.getDisplayName());
                plugin.saveConfig();
            }
        }
        // Returning true every time keeps Bukkit from printing the command's usage text.
        return true;
    }
}
