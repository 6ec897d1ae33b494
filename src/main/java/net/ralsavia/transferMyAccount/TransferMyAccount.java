package net.ralsavia.transferMyAccount;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class, named in plugin.yml: the server creates it and calls onEnable.
 */
public class TransferMyAccount extends JavaPlugin {

    private LanguageManager languageManager;

    @Override
    public void onEnable() {
        languageManager = new LanguageManager(this);
    }

    /**
     * Hands the language manager on to the rest of the plug-in.
     */
    public LanguageManager getLanguageManager() {
        return languageManager;
    }
}
