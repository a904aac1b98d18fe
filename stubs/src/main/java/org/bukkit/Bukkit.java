// Stand-in of the Bukkit API: the static door to the stand-in Server.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {

    static Server server;

    public static Logger getLogger() {
        return server.getLogger();
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }
}
