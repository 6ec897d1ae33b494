// Stand-in for a Bukkit server's start: it loads the one plug-in on the class path and enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Reads plugin.yml from the class path, creates the class that main: names and calls onEnable, as
 * a server does when it starts.
 */
public final class StandInServer {

    private StandInServer() {
    }

    /**
     * Starts the plug-in with serverFolder as the folder the server runs in.
     */
    public static JavaPlugin start(File serverFolder) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = Class.forName((String) description.get("main"))
                .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init((String) description.get("name"), serverFolder);
        plugin.onEnable();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        start(new File(System.getProperty("user.dir")));
    }
}
