/*
 * Plugin entry point: on enable it registers the chat and join listeners, binds both commands to a
 * Command executor, and writes the config file.
 */
package ml.miningcraft.chattime;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        Bukkit.getLogger().info("Plugin by Blockworks");

        // The listeners fetch this plugin through the static registry when they are built, which
        // already works here inside onEnable.
        getServer().getPluginManager().registerEvents(new ChatTime(), this);
        getServer().getPluginManager().registerEvents(new JoinListener(), this);
        // Each command gets its own executor; both read the same shared config.
        getServer().getPluginCommand("set").setExecutor(new Command(this));
        getServer().getPluginCommand("reset").setExecutor(new Command(this));

        loadConfig();
    }

    @Override
    public void onDisable() {
        Bukkit.getLogger().info("Plugin by Blockworks");
    }

    public void loadConfig(){
        // Copies any default values into the live config, and saveConfig then writes them to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
}
