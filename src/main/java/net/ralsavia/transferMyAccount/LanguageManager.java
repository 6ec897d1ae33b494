/*
 * Loads per-language message tables from YAML files in a "languages" subfolder of the plugin's
 * data folder and answers lookups by key, filling numbered placeholders. The constructor creates
 * the folder and calls loadLanguages. That method first writes the built-in Portuguese, English
 * and Spanish tables for any of those files that are absent, then reads every .yml file in the
 * folder. Loaded tables are kept in a map keyed by file name. get reads the table named by
 * currentLanguage, which setLanguage changes. A file that already exists is never rewritten, so
 * owner edits survive, but keys added later to the built-in maps never reach an existing file.
 */
package net.ralsavia.transferMyAccount;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class LanguageManager {

    /**
     * Used for the data folder location and for logging what is created, loaded or failed.
     */
    private JavaPlugin plugin;
    /**
     * Starts as "pt" and is also where setLanguage falls back. If no pt.yml was loaded, every get
     * returns the missing marker until another loaded language is selected.
     */
    private String currentLanguage = "pt";
    /**
     * Keyed by file name with ".yml" removed, so en.yml is stored under "en". It is filled only
     * during construction.
     */
    private Map<String, YamlConfiguration> languages = new HashMap<>();
    private File langFolder;

    public LanguageManager(JavaPlugin plugin) {
        this.plugin = plugin;
        // Resolves to <dataFolder>/languages. The path is fixed here and shared by file creation
        // and loading.
        this.langFolder = new File(plugin.getDataFolder(), "languages");

        // Criar pasta languages
        if (!langFolder.exists()) {
            // The boolean result of mkdirs is not checked. If creation fails, the later listFiles
            // call can return null and the map stays empty.
            langFolder.mkdirs();
        }

        // Carregar todos os arquivos de linguagem
        loadLanguages();
    }

    /**
     * Carrega todos os arquivos de linguagem da pasta languages
     */
    private void loadLanguages() {
        // Criar arquivos padrão se não existirem
        createDefaultLanguageFiles();

        // Carregar todos os arquivos .yml
        File[] langFiles = langFolder.listFiles((dir, name) -> name.endsWith(".yml"));
        // listFiles returns null when the folder is not a directory or cannot be read. No language
        // is then loaded, and get answers every key with the missing marker.
        if (langFiles != null) {
            for (File file : langFiles) {
                // replace removes every ".yml" in the name, not only the suffix: "x.yml.yml"
                // becomes "x". Two files reducing to the same name share one key, and the one
                // listed last wins. The listing order is not specified.
                String langName = file.getName().replace(".yml", "");
                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
                // All files are held in memory after this point. Later edits on disk are not seen,
                // because this class has no reload path.
                languages.put(langName, config);
                plugin.getLogger().info("Linguagem carregada: " + langName);
            }
        }
    }

    /**
     * Cria os arquivos de linguagem padrão (pt, en, es)
     */
    private void createDefaultLanguageFiles() {
        // Each call checks its own file. A missing es.yml is recreated even when pt.yml and en.yml
        // already exist, and a failed save for one language does not stop the others.
        createLanguageFile("pt", getPTLanguageMap());
        createLanguageFile("en", getENLanguageMap());
        createLanguageFile("es", getESLanguageMap());
    }

    /**
     * Cria um arquivo de linguagem com um HashMap
     */
    private void createLanguageFile(String lang, Map<String, String> messages) {
        // The file name here must match how loadLanguages derives keys. The file written as
        // "pt.yml" is later stored under "pt", which is the default currentLanguage.
        File langFile = new File(langFolder, lang + ".yml");

        // Only absent files are written. An existing file, even one missing keys, is left as is;
        // lookups for its missing keys return the marker instead of the built-in text.
        if (!langFile.exists()) {
            try {
                YamlConfiguration config = new YamlConfiguration();

                // Adicionar todas as mensagens do HashMap
                for (Map.Entry<String, String> entry : messages.entrySet()) {
                    // In Bukkit configuration paths a dot separates nested sections. These keys
                    // use underscores, so each becomes a top-level entry that get can read back
                    // with the same key.
                    config.set(entry.getKey(), entry.getValue());
                }

                // Writes the whole table at once. If save throws, the catch below only logs, and
                // no file for this language exists when loadLanguages lists the folder.
                config.save(langFile);
                plugin.getLogger().info("Arquivo de linguagem criado: " + lang + ".yml");
            } catch (IOException e) {
                plugin.getLogger().severe("Erro ao criar arquivo de linguagem " + lang + ": " + e.getMessage());
            }
        }
    }

    /**
     * Obtém uma mensagem traduzida
     */
    public String get(String key, String... placeholders) {
        // A lookup only ever uses the currently selected table. It never falls back to another
        // language for a key that one table lacks.
        YamlConfiguration config = languages.get(currentLanguage);

        if (config == null) {
            // The §c prefix is a Minecraft color code, so the marker shows in red with the key
            // name, for example "§c[MISSING: help_all]".
            return "§c[MISSING: " + key + "]";
        }

        // The same marker is used when the table exists but lacks the key. This lets a caller
        // always send the result without a null check.
        String message = config.getString(key, "§c[MISSING: " + key + "]");

        // Substituir placeholders
        for (int i = 0; i < placeholders.length; i++) {
            // Substitution runs in order from {0} upward on the already-changed text. For
            // completed_all with ("Steve", "Alex"), "'{0}' → '{1}'" becomes "'Steve' → 'Alex'". A
            // value containing "{1}" given for {0} is itself replaced in the next pass. A null
            // element makes String.replace throw NullPointerException, and extra placeholders with
            // no matching token are ignored.
            message = message.replace("{" + i + "}", placeholders[i]);
        }

        return message;
    }

    /**
     * Define a linguagem atual
     */
    public void setLanguage(String lang) {
        // The match is case-sensitive against the loaded file names, so "EN" or an unknown code
        // silently selects "pt" rather than keeping the previous language. Callers cannot tell
        // from this method whether their choice was applied.
        if (languages.containsKey(lang)) {
            this.currentLanguage = lang;
        } else {
            this.currentLanguage = "pt"; // Fallback
        }
    }

    /**
     * Obtém o nome da linguagem
     */
    public String getLanguageName(String lang) {
        // Unlike setLanguage, this lowercases its input and depends only on the three fixed codes,
        // not on loaded files. A custom language file therefore yields "Unknown", and a null
        // argument throws NullPointerException.
        switch (lang.toLowerCase()) {
            case "en": return "English";
            case "pt": return "Português";
            case "es": return "Español";
            default: return "Unknown";
        }
    }

    // ============== MAPAS DE LINGUAGEM ==============

    private Map<String, String> getPTLanguageMap() {
        // This table and the English and Spanish ones below must use the same key set. A key
        // present in only one of them reads as the missing marker in the other languages.
        Map<String, String> messages = new HashMap<>();

        // Geral
        messages.put("no_permission", "§c❌ Você não tem permissão para usar este comando!");
        // Expects one placeholder, the player name, at index {0}.
        messages.put("player_not_found", "§c❌ Player '{0}' nunca entrou no servidor!");
        messages.put("players_must_be_online", "§c❌ Os dois players devem estar online para esta transferência!");

        // LuckPerms
        messages.put("transferring_luckperms", "§e⏳ Transferindo permissões LuckPerms...");
        // The transferring_ and completed_ pairs use a shared suffix per data source, such as
        // luckperms or huskhomes. A caller that builds a key from one suffix finds both messages
        // in every language.
        messages.put("completed_luckperms", "§a✓ Permissões LuckPerms transferidas com sucesso!");

        // CoinsEngine
        messages.put("transferring_coinsengine", "§e⏳ Transferindo moedas CoinsEngine...");
        messages.put("completed_coinsengine", "§a✓ Moedas CoinsEngine transferidas com sucesso!");

        // PlayerKits2
        messages.put("transferring_playerkits2", "§e⏳ Transferindo kits PlayerKits2...");
        messages.put("completed_playerkits2", "§a✓ Kits PlayerKits2 transferidos com sucesso!");

        // Multiverse
        messages.put("transferring_multiverse", "§e⏳ Transferindo inventários Multiverse...");
        messages.put("completed_multiverse", "§a✓ Inventários Multiverse transferidos com sucesso!");

        // ServerVariables
        messages.put("transferring_servervariables", "§e⏳ Transferindo ServerVariables...");
        messages.put("completed_servervariables", "§a✓ ServerVariables transferidas com sucesso!");

        // UltimateClans
        messages.put("transferring_ultimateclans", "§e⏳ Transferindo UltimateClans...");
        messages.put("completed_ultimateclans", "§a✓ UltimateClans transferidas com sucesso!");

        // DiscordSRV
        messages.put("transferring_discordsrv", "§e⏳ Removendo link DiscordSRV do player antigo...");
        messages.put("completed_discordsrv", "§a✓ Link DiscordSRV removido com sucesso!");

        // HuskHomes
        messages.put("transferring_huskhomes", "§e⏳ Transferindo homes HuskHomes...");
        messages.put("completed_huskhomes", "§a✓ Homes HuskHomes transferidas com sucesso!");

        // Vanilla
        messages.put("transferring_vanilla", "§e⏳ Transferindo dados Vanilla...");
        messages.put("completed_vanilla", "§a✓ Dados Vanilla transferidos com sucesso!");

        // Transferir tudo
        messages.put("transferring_all", "§e⏳ Iniciando transferência completa de dados...");
        // Expects two placeholders: {0} is shown as the source player and {1} as the target
        // player.
        messages.put("completed_all", "§a✓ Transferência completa finalizada! '{0}' → '{1}'");

        // Kick message
        messages.put("kick_message", "§cSeu player foi transferido para uma nova conta. Faça login novamente!");

        // Comandos
        messages.put("language_changed", "§a✓ Linguagem alterada para {0}");
        // The help_ lines are complete command usage strings with their color codes. Only the
        // descriptive text differs between languages, while the command words stay the same.
        messages.put("help_title", "§6═══ TransferMyAccount - Comandos §6═══");
        messages.put("help_luckperms", "§e/tma luckperms <player_antigo> <player_novo> §7- Transferir permissões");
        messages.put("help_coinsengine", "§e/tma coinsengine <player_antigo> <player_novo> §7- Transferir moedas");
        messages.put("help_playerkits2", "§e/tma playerkits2 <player_antigo> <player_novo> §7- Transferir kits");
        messages.put("help_multiverse", "§e/tma multiverse <player_antigo> <player_novo> §7- Transferir inventários");
        messages.put("help_servervariables", "§e/tma servervariables <player_antigo> <player_novo> §7- Transferir variáveis");
        messages.put("help_ultimateclans", "§e/tma ultimateclans <player_antigo> <player_novo> §7- Transferir clãs");
        messages.put("help_discordsrv", "§e/tma discordsrv <player_antigo> <player_novo> §7- Remover link Discord");
        messages.put("help_huskhomes", "§e/tma huskhomes <player_antigo> <player_novo> §7- Transferir homes");
        messages.put("help_vanilla", "§e/tma vanilla <player_antigo> <player_novo> §7- Transferir dados Vanilla");
        messages.put("help_all", "§e/tma all <player_antigo> <player_novo> §7- Transferir TUDO");
        // The usage text lists en, pt and es, but setLanguage accepts any loaded file name.
        messages.put("help_lang", "§e/tma lang <en|pt|es> §7- Mudar linguagem");

        // A new map is built on every call. It is used only while creating a missing file and is
        // not kept afterwards.
        return messages;
    }

    /**
     * Mirrors the Portuguese keys one for one, including {0} in player_not_found and
     * language_changed, and {0} and {1} in completed_all.
     */
    private Map<String, String> getENLanguageMap() {
        Map<String, String> messages = new HashMap<>();

        // General
        messages.put("no_permission", "§c❌ You don't have permission to use this command!");
        messages.put("player_not_found", "§c❌ Player '{0}' has never joined the server!");
        messages.put("players_must_be_online", "§c❌ Both players must be online for this transfer!");

        // LuckPerms
        messages.put("transferring_luckperms", "§e⏳ Transferring LuckPerms permissions...");
        messages.put("completed_luckperms", "§a✓ LuckPerms permissions transferred successfully!");

        // CoinsEngine
        messages.put("transferring_coinsengine", "§e⏳ Transferring CoinsEngine coins...");
        messages.put("completed_coinsengine", "§a✓ CoinsEngine coins transferred successfully!");

        // PlayerKits2
        messages.put("transferring_playerkits2", "§e⏳ Transferring PlayerKits2 kits...");
        messages.put("completed_playerkits2", "§a✓ PlayerKits2 kits transferred successfully!");

        // Multiverse
        messages.put("transferring_multiverse", "§e⏳ Transferring Multiverse inventories...");
        messages.put("completed_multiverse", "§a✓ Multiverse inventories transferred successfully!");

        // ServerVariables
        messages.put("transferring_servervariables", "§e⏳ Transferring ServerVariables...");
        messages.put("completed_servervariables", "§a✓ ServerVariables transferred successfully!");

        // UltimateClans
        messages.put("transferring_ultimateclans", "§e⏳ Transferring UltimateClans...");
        messages.put("completed_ultimateclans", "§a✓ UltimateClans transferred successfully!");

        // DiscordSRV
        messages.put("transferring_discordsrv", "§e⏳ Removing DiscordSRV link from old player...");
        messages.put("completed_discordsrv", "§a✓ DiscordSRV link removed successfully!");

        // HuskHomes
        messages.put("transferring_huskhomes", "§e⏳ Transferring HuskHomes homes...");
        messages.put("completed_huskhomes", "§a✓ HuskHomes homes transferred successfully!");

        // Vanilla
        messages.put("transferring_vanilla", "§e⏳ Transferring Vanilla data...");
        messages.put("completed_vanilla", "§a✓ Vanilla data transferred successfully!");

        // Transfer all
        messages.put("transferring_all", "§e⏳ Starting complete data transfer...");
        // Keeps the same placeholder order as the other languages, so one call with (old, new)
        // works for every table.
        messages.put("completed_all", "§a✓ Complete transfer finished! '{0}' → '{1}'");

        // Kick message
        messages.put("kick_message", "§cYour player has been transferred to a new account. Please log in again!");

        // Commands
        messages.put("language_changed", "§a✓ Language changed to {0}");
        messages.put("help_title", "§6═══ TransferMyAccount - Commands §6═══");
        messages.put("help_luckperms", "§e/tma luckperms <old_player> <new_player> §7- Transfer permissions");
        messages.put("help_coinsengine", "§e/tma coinsengine <old_player> <new_player> §7- Transfer coins");
        messages.put("help_playerkits2", "§e/tma playerkits2 <old_player> <new_player> §7- Transfer kits");
        messages.put("help_multiverse", "§e/tma multiverse <old_player> <new_player> §7- Transfer inventories");
        messages.put("help_servervariables", "§e/tma servervariables <old_player> <new_player> §7- Transfer variables");
        messages.put("help_ultimateclans", "§e/tma ultimateclans <old_player> <new_player> §7- Transfer clans");
        messages.put("help_discordsrv", "§e/tma discordsrv <old_player> <new_player> §7- Remove Discord link");
        messages.put("help_huskhomes", "§e/tma huskhomes <old_player> <new_player> §7- Transfer homes");
        messages.put("help_vanilla", "§e/tma vanilla <old_player> <new_player> §7- Transfer Vanilla data");
        messages.put("help_all", "§e/tma all <old_player> <new_player> §7- Transfer EVERYTHING");
        messages.put("help_lang", "§e/tma lang <en|pt|es> §7- Change language");

        return messages;
    }

    /**
     * Mirrors the same key set and placeholder positions as the Portuguese and English tables.
     */
    private Map<String, String> getESLanguageMap() {
        Map<String, String> messages = new HashMap<>();

        // General
        messages.put("no_permission", "§c❌ ¡No tienes permiso para usar este comando!");
        messages.put("player_not_found", "§c❌ ¡El jugador '{0}' nunca ha entrado al servidor!");
        messages.put("players_must_be_online", "§c❌ ¡Ambos jugadores deben estar en línea para esta transferencia!");

        // LuckPerms
        messages.put("transferring_luckperms", "§e⏳ Transferiendo permisos LuckPerms...");
        messages.put("completed_luckperms", "§a✓ ¡Permisos de LuckPerms transferidos exitosamente!");

        // CoinsEngine
        messages.put("transferring_coinsengine", "§e⏳ Transfiriendo monedas CoinsEngine...");
        messages.put("completed_coinsengine", "§a✓ ¡Monedas CoinsEngine transferidas exitosamente!");

        // PlayerKits2
        messages.put("transferring_playerkits2", "§e⏳ Transfiriendo kits PlayerKits2...");
        messages.put("completed_playerkits2", "§a✓ ¡Kits PlayerKits2 transferidos exitosamente!");

        // Multiverse
        messages.put("transferring_multiverse", "§e⏳ Transfiriendo inventarios Multiverse...");
        messages.put("completed_multiverse", "§a✓ ¡Inventarios Multiverse transferidos exitosamente!");

        // ServerVariables
        messages.put("transferring_servervariables", "§e⏳ Transfiriendo ServerVariables...");
        messages.put("completed_servervariables", "§a✓ ¡ServerVariables transferidas exitosamente!");

        // UltimateClans
        messages.put("transferring_ultimateclans", "§e⏳ Transfiriendo UltimateClans...");
        messages.put("completed_ultimateclans", "§a✓ ¡UltimateClans transferidas exitosamente!");

        // DiscordSRV
        messages.put("transferring_discordsrv", "§e⏳ Eliminando enlace DiscordSRV del jugador anterior...");
        messages.put("completed_discordsrv", "§a✓ ¡Enlace DiscordSRV eliminado exitosamente!");

        // HuskHomes
        messages.put("transferring_huskhomes", "§e⏳ Transfiriendo casas HuskHomes...");
        messages.put("completed_huskhomes", "§a✓ ¡Casas HuskHomes transferidas exitosamente!");

        // Vanilla
        messages.put("transferring_vanilla", "§e⏳ Transfiriendo datos Vanilla...");
        messages.put("completed_vanilla", "§a✓ ¡Datos Vanilla transferidos exitosamente!");

        // Transfer all
        messages.put("transferring_all", "§e⏳ Iniciando transferencia completa de datos...");
        messages.put("completed_all", "§a✓ ¡Transferencia completa finalizada! '{0}' → '{1}'");

        // Kick message
        messages.put("kick_message", "§c¡Tu jugador ha sido transferido a una nueva cuenta! Por favor inicia sesión de nuevo.");

        // Commands
        messages.put("language_changed", "§a✓ Idioma cambiado a {0}");
        messages.put("help_title", "§6═══ TransferMyAccount - Comandos §6═══");
        messages.put("help_luckperms", "§e/tma luckperms <jugador_antiguo> <jugador_nuevo> §7- Transferir permisos");
        messages.put("help_coinsengine", "§e/tma coinsengine <jugador_antiguo> <jugador_nuevo> §7- Transferir monedas");
        messages.put("help_playerkits2", "§e/tma playerkits2 <jugador_antiguo> <jugador_nuevo> §7- Transferir kits");
        messages.put("help_multiverse", "§e/tma multiverse <jugador_antiguo> <jugador_nuevo> §7- Transferir inventarios");
        messages.put("help_servervariables", "§e/tma servervariables <jugador_antiguo> <jugador_nuevo> §7- Transferir variables");
        messages.put("help_ultimateclans", "§e/tma ultimateclans <jugador_antiguo> <jugador_nuevo> §7- Transferir clanes");
        messages.put("help_discordsrv", "§e/tma discordsrv <jugador_antiguo> <jugador_nuevo> §7- Eliminar enlace Discord");
        messages.put("help_huskhomes", "§e/tma huskhomes <jugador_antiguo> <jugador_nuevo> §7- Transferir casas");
        messages.put("help_vanilla", "§e/tma vanilla <jugador_antiguo> <jugador_nuevo> §7- Transferir datos Vanilla");
        messages.put("help_all", "§e/tma all <jugador_antiguo> <jugador_nuevo> §7- Transferir TODO");
        // This is the last key in the Spanish table, matching help_lang in the other two so the
        // help list has the same length in each language.
        messages.put("help_lang", "§e/tma lang <en|pt|es> §7- Cambiar idioma");

        // Like the other two builders, the map is consumed once by createLanguageFile and then
        // discarded.
        return messages;
    }
}
