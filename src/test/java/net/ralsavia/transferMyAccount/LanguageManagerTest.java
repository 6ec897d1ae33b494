/*
 * Tests the plug-in's messages end to end: each test calls StandInServer.start on a fresh
 * temporary server folder, which reads plugin.yml, builds TransferMyAccount and runs onEnable,
 * then takes the LanguageManager it made. The tests check the language files written on first
 * start, reloading of edited and added files, placeholder filling, language switching with its
 * Portuguese fallback, language names and the logged failure when the language folder can't be
 * made.
 */
package net.ralsavia.transferMyAccount;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test enables the plug-in as the server does, in a folder of its own.
 */
class LanguageManagerTest {

    /**
     * The same help_lang message in each default language; Portuguese is what the manager gives
     * before any setLanguage and after an unknown code.
     */
    private static final String PT_HELP = "§e/tma lang <en|pt|es> §7- Mudar linguagem";
    private static final String EN_HELP = "§e/tma lang <en|pt|es> §7- Change language";
    private static final String ES_HELP = "§e/tma lang <en|pt|es> §7- Cambiar idioma";

    /**
     * JUnit makes a new empty folder for each test, so no test sees files another wrote.
     */
    @TempDir
    Path server;

    /**
     * Follows JavaPlugin.init, where the data folder is plugins/<name> under the server folder.
     */
    private Path languages() {
        return server.resolve("plugins/TransferMyAccount/languages");
    }

    /**
     * Each call builds a new plug-in over the same folder, so a second call in one test acts as a
     * restart that finds the first one's files.
     */
    private LanguageManager start() throws Exception {
        return ((TransferMyAccount) StandInServer.start(server.toFile())).getLanguageManager();
    }

    @Test
    void firstStartWritesAndLoadsDefaultsThenKeepsEditsAndLoadsAddedFiles() throws Exception {
        LanguageManager first = start();
        for (String lang : new String[] {"pt", "en", "es"}) {
            assertTrue(Files.isRegularFile(languages().resolve(lang + ".yml")), lang);
        }
        first.setLanguage("es");
        assertEquals(ES_HELP, first.get("help_lang"));
        first.setLanguage("en");
        assertEquals(EN_HELP, first.get("help_lang"));

        // Edits en.yml and adds fr.yml between starts; the asserts below check that the restart
        // keeps the edit and loads a file it never wrote.
        Files.writeString(languages().resolve("en.yml"), "help_lang: edited\n", StandardCharsets.UTF_8);
        Files.writeString(languages().resolve("fr.yml"), "help_lang: Changer de langue\n", StandardCharsets.UTF_8);
        LanguageManager next = start();
        assertEquals("help_lang: edited\n", Files.readString(languages().resolve("en.yml"), StandardCharsets.UTF_8));
        next.setLanguage("en");
        assertEquals("edited", next.get("help_lang"));
        next.setLanguage("fr");
        assertEquals("Changer de langue", next.get("help_lang"));
    }

    @Test
    void getFillsPlaceholdersInOrderAndMarksMissingKeys() throws Exception {
        LanguageManager messages = start();
        // Arguments fill placeholders in order: "old" the first, "new" the second.
        assertEquals("§a✓ Transferência completa finalizada! 'old' → 'new'",
                messages.get("completed_all", "old", "new"));
        assertEquals("§c❌ Player 'Steve' nunca entrou no servidor!", messages.get("player_not_found", "Steve"));
        // An unknown key gives a red MISSING marker naming it, not null or an exception.
        assertEquals("§c[MISSING: no_such_key]", messages.get("no_such_key"));
    }

    @Test
    void setLanguageSwitchesAndFallsBackToPortuguese() throws Exception {
        LanguageManager messages = start();
        messages.setLanguage("en");
        assertEquals(EN_HELP, messages.get("help_lang"));
        messages.setLanguage("es");
        assertEquals(ES_HELP, messages.get("help_lang"));
        messages.setLanguage("xx");
        assertEquals(PT_HELP, messages.get("help_lang"));
        messages.setLanguage("en");
        // "EN" is not taken as "en", so the manager falls back to Portuguese, unlike
        // getLanguageName below, which ignores case.
        messages.setLanguage("EN");
        assertEquals(PT_HELP, messages.get("help_lang"));
    }

    @Test
    void getLanguageNameKnowsTheThreeCodesInAnyCase() throws Exception {
        LanguageManager messages = start();
        assertEquals("English", messages.getLanguageName("EN"));
        assertEquals("Português", messages.getLanguageName("pt"));
        assertEquals("Español", messages.getLanguageName("Es"));
        assertEquals("Unknown", messages.getLanguageName("fr"));
    }

    @Test
    void languagesAsAFileLogsTheFailureAndMarksEveryKeyMissing() throws Exception {
        // A plain file where the languages folder belongs makes writing pt.yml there fail.
        Files.createDirectories(languages().getParent());
        Files.writeString(languages(), "not a folder");
        List<LogRecord> records = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The logger JavaPlugin.init names after the plug-in, so this handler sees its records.
        Logger logger = Logger.getLogger("TransferMyAccount");
        logger.addHandler(handler);
        try {
            LanguageManager messages = start();
            assertTrue(records.stream().anyMatch(r -> r.getLevel() == Level.SEVERE
                    && r.getMessage().startsWith("Erro ao criar arquivo de linguagem pt")));
            assertEquals("§c[MISSING: help_lang]", messages.get("help_lang"));
        } finally {
            // Removed in finally so later tests don't feed this list, even when an assert fails.
            logger.removeHandler(handler);
        }
    }
}
