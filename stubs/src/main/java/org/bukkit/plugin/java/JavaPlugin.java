// Stand-in of the Bukkit API: the base of the plug-in's main class, joined to the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private static JavaPlugin loaded;
    private Server server;
    private FileConfiguration config;

    /**
     * Null before init here; Bukkit throws instead.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return type.cast(loaded);
    }

    public final void init(Server server, File dataFolder) {
        this.server = server;
        config = new FileConfiguration(new File(dataFolder, "config.yml"));
        loaded = this;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    @Override
    public FileConfiguration getConfig() {
        return config;
    }

    @Override
    public void saveConfig() {
        config.save();
    }
}
