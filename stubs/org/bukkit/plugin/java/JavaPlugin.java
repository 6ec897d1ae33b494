// Stand-in for Bukkit's JavaPlugin, which no registry here serves: only the members this project calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

/**
 * A plug-in's main class. The server stand-in gives it its name and folder, then calls onEnable.
 */
public abstract class JavaPlugin {

    private File dataFolder;
    private Logger logger;

    /**
     * Called by the server before onEnable: the data folder is plugins/<name> under the server's
     * folder, and the logger is named after the plug-in.
     */
    final void init(String name, File serverFolder) {
        this.dataFolder = new File(new File(serverFolder, "plugins"), name);
        this.logger = Logger.getLogger(name);
    }

    /**
     * The plug-in's own folder.
     */
    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * The plug-in's logger, whose lines show on the console.
     */
    public Logger getLogger() {
        return logger;
    }

    /**
     * Called when the server enables the plug-in.
     */
    public void onEnable() {
    }
}
