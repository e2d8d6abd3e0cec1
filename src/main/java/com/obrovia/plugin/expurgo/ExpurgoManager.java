/*
 * Runs a timed server-wide PvP event. Starting it sets a countdown, kills add points for each
 * killer and victim pair, and when time runs out (or an admin ends it) the top scorer gets a
 * random item. A cooldown as long as the event's total duration then blocks a new start. The
 * flags, wall-clock deadlines and points are written to expurgo.yml after state changes and read
 * back in the constructor. A repeating task checks the deadlines about once a second to end the
 * event and later clear the cooldown. Pausing turns the deadline into a frozen remaining time, and
 * resuming turns it back.
 */
package com.obrovia.plugin.expurgo;

import com.obrovia.plugin.RelicsPlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ExpurgoManager {

    private final RelicsPlugin plugin;

    /**
     * pausado only has meaning while ativo is true; encerrar clears ativo before setting
     * emCooldown.
     */
    private boolean ativo = false;
    private boolean emCooldown = false;
    private boolean pausado = false;

    /**
     * fimExpurgoMs is an absolute epoch-millisecond deadline used only while running unpaused;
     * while paused the remaining time is held in tempoRestanteAoPausar. duracaoTotalMs adds up the
     * first duration and every extension, and later sets the cooldown length.
     */
    private long fimExpurgoMs = 0L;
    private long fimCooldownMs = 0L;
    private long duracaoTotalMs = 0L;
    private long tempoRestanteAoPausar = 0L;

    /**
     * Maps killer UUID to (victim UUID to points taken from that victim). registrarKill caps each
     * inner value at 2, and a killer's score is the sum of the inner values.
     */
    private final Map<UUID, Map<UUID, Integer>> pontos = new HashMap<>();

    private File dataFile;
    private FileConfiguration data;
    /**
     * Null when no timer is scheduled.
     */
    private BukkitRunnable tickTask;

    public ExpurgoManager(RelicsPlugin plugin) {
        this.plugin = plugin;
        setupData();
        loadData();
        // loadData has already cleared flags whose deadline passed while the server was off, so a
        // timer is restored only when something is still pending.
        if (ativo || emCooldown) startTickTask();
    }

    /* =========================
       ATIVAÇÃO / PAUSA / ENCERRAMENTO
       ========================= */

    public boolean ativar(long duracaoMs) {
        // Returns false so the caller can tell that neither a start nor an extension happened
        // during cooldown.
        if (emCooldown) return false;

        // Extending an active event: for example, 2h left plus an extension of 24h gives 26h. The
        // extension goes to the frozen remainder when paused, because fimExpurgoMs is rebuilt from
        // it on resume.
        if (ativo) {
            if (pausado) {
                tempoRestanteAoPausar += duracaoMs;
            } else {
                fimExpurgoMs += duracaoMs;
            }
            // Extensions also lengthen the cooldown that encerrar computes from this total.
            duracaoTotalMs += duracaoMs;

            broadcastChat("§c⚠ §fUma Nether Star foi sacrificada. O Expurgo foi prolongado em 24 horas.");
            broadcastChat("§c⚠ §fTempo restante: §e" + formatarTempo(getTempoRestanteExpurgoMs()));
        } else {
            ativo = true;
            pausado = false;
            fimExpurgoMs = System.currentTimeMillis() + duracaoMs;
            duracaoTotalMs = duracaoMs;
            // Points from the previous event stay readable through the cooldown and are discarded
            // only when a new event starts.
            pontos.clear();

            for (Player p : Bukkit.getOnlinePlayers()) {
                p.sendTitle(
                        "§c§l⚠ DIA DO EXPURGO ⚠",
                        "§fMate para acumular pontos. Ender Chests selados.",
                        10, 80, 20
                );
            }

            broadcastChat("§c⚠ §fDuração restante: §e" + formatarTempo(duracaoMs));
            if (tickTask != null) tickTask.cancel();
            startTickTask();
        }

        saveData();
        return true;
    }

    /** Pausa o Expurgo — tempo fica congelado até retomar. */
    public boolean pausar() {
        if (!ativo || pausado) return false;

        pausado = true;
        // The deadline becomes a remaining time. It is clamped to 0 in case the deadline passed
        // before the tick task noticed.
        tempoRestanteAoPausar = fimExpurgoMs - System.currentTimeMillis();
        if (tempoRestanteAoPausar < 0) tempoRestanteAoPausar = 0;

        // No timer runs while paused. A task restored after a restart would do nothing anyway,
        // since it checks !pausado.
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }

        broadcastChat("§e⏸ §fO Expurgo foi §ePAUSADO§f por um administrador.");
        broadcastChat("§e⏸ §fTempo congelado em: §e" + formatarTempo(tempoRestanteAoPausar));
        saveData();
        return true;
    }

    /** Retoma o Expurgo pausado — continua de onde parou. */
    public boolean retomar() {
        if (!ativo || !pausado) return false;

        pausado = false;
        // For example, paused with 30 min left and resumed at time T, the new deadline is T + 30
        // min.
        fimExpurgoMs = System.currentTimeMillis() + tempoRestanteAoPausar;
        tempoRestanteAoPausar = 0;

        startTickTask();

        broadcastChat("§a▶ §fO Expurgo foi §aRETOMADO§f.");
        broadcastChat("§a▶ §fTempo restante: §e" + formatarTempo(getTempoRestanteExpurgoMs()));
        saveData();
        return true;
    }

    public void encerrar(boolean manual) {
        // A paused event can also be ended this way.
        if (!ativo) return;

        ativo = false;
        pausado = false;
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }

        // The winner is the first ranking entry. Ties keep HashMap iteration order because the
        // list sort is stable.
        UUID vencedorUUID = getVencedor();
        String vencedorNome = "Nenhum";
        int vencedorPontos = 0;

        if (vencedorUUID != null) {
            vencedorPontos = getTotalPontos(vencedorUUID);
            OfflinePlayer vp = Bukkit.getOfflinePlayer(vencedorUUID);
            vencedorNome = vp.getName() != null ? vp.getName() : "Desconhecido";

            // The reward is given only if the winner is online at this moment; an offline winner
            // gets nothing.
            Player online = Bukkit.getPlayer(vencedorUUID);
            if (online != null) darRecompensaAleatoria(online);
        }

        if (manual) {
            broadcastChat("§c⚠ §fO Expurgo foi encerrado manualmente por um administrador.");
        } else {
            for (Player p : Bukkit.getOnlinePlayers()) {
                p.sendTitle(
                        "§6§l🏆 EXPURGO ENCERRADO",
                        "§fVencedor: §e" + vencedorNome + " §7(" + vencedorPontos + " pts)",
                        10, 100, 20
                );
            }
            broadcastChat("§6§l🏆 §fVencedor: §e" + vencedorNome + " §7| §fPontos: §e" + vencedorPontos);
        }

        // The cooldown lasts as long as the event's total duration, manual end included. For
        // example, 24h plus one 24h extension gives a 48h cooldown.
        emCooldown = true;
        fimCooldownMs = System.currentTimeMillis() + duracaoTotalMs;
        saveData();
        // The new task now watches the cooldown deadline instead.
        startTickTask();
    }

    /* =========================
       PONTUAÇÃO
       ========================= */

    public void registrarKill(Player killer, Player victim) {
        // Kills are ignored while inactive or paused. Self-kills are ignored by comparing the two
        // Player references.
        if (!ativo || pausado || killer == victim) return;

        UUID kId = killer.getUniqueId();
        UUID vId = victim.getUniqueId();

        Map<UUID, Integer> vitimas = pontos.computeIfAbsent(kId, k -> new HashMap<>());
        int atual = vitimas.getOrDefault(vId, 0);

        // One victim can give the same killer at most 2 points per event. A third kill only sends
        // a message.
        if (atual >= 2) {
            killer.sendMessage("§c⚠ §fEste jogador já concedeu o máximo de pontos para você neste Expurgo.");
            return;
        }

        vitimas.put(vId, atual + 1);
        killer.sendMessage("§a+1 ponto §fdo Expurgo! Total: §e" + getTotalPontos(kId));
        saveData();
    }

    /* =========================
       CONSULTAS
       ========================= */

    public boolean isAtivo() { return ativo; }
    public boolean isEmCooldown() { return emCooldown; }
    public boolean isPausado() { return pausado; }

    /** Cancela o cooldown imediatamente, permitindo uso instantâneo do Expurgo. */
    public boolean resetarCooldown() {
        if (!emCooldown) return false;
        emCooldown = false;
        fimCooldownMs = 0L;
        if (tickTask != null) {
            // BukkitRunnable.cancel throws IllegalStateException for a task that was never
            // scheduled, so the exception is swallowed.
            try { tickTask.cancel(); } catch (IllegalStateException ignored) {}
            tickTask = null;
        }
        saveData();
        return true;
    }

    public long getTempoRestanteExpurgoMs() {
        if (!ativo) return 0L;
        // While paused, the frozen value is returned, so the displayed time does not move.
        if (pausado) return Math.max(0L, tempoRestanteAoPausar);
        return Math.max(0L, fimExpurgoMs - System.currentTimeMillis());
    }

    public long getTempoRestanteCooldownMs() {
        // Has no check on emCooldown and relies on the deadline alone. It is 0 once the deadline
        // has passed or when fimCooldownMs is 0.
        return Math.max(0L, fimCooldownMs - System.currentTimeMillis());
    }

    public int getTotalPontos(UUID uuid) {
        // A player with no kills gets an empty map and so a total of 0.
        return pontos.getOrDefault(uuid, new HashMap<>()).values().stream().mapToInt(i -> i).sum();
    }

    public Map<UUID, Integer> getPontosVitimas(UUID uuid) {
        // For a known killer, this returns the stored inner map itself, so changes made by the
        // caller alter that killer's score.
        return pontos.getOrDefault(uuid, new HashMap<>());
    }

    public List<Map.Entry<UUID, Integer>> getRanking() {
        Map<UUID, Integer> totais = new HashMap<>();
        for (UUID kId : pontos.keySet()) {
            totais.put(kId, getTotalPontos(kId));
        }
        List<Map.Entry<UUID, Integer>> lista = new ArrayList<>(totais.entrySet());
        // Sorts by total, highest first. Only killers with at least one recorded kill appear.
        lista.sort((a, b) -> b.getValue() - a.getValue());
        return lista;
    }

    private UUID getVencedor() {
        List<Map.Entry<UUID, Integer>> r = getRanking();
        // Null when no kill was recorded during the event.
        return r.isEmpty() ? null : r.get(0).getKey();
    }

    private void darRecompensaAleatoria(Player player) {
        Random random = new Random();
        List<ItemStack> recompensas = new ArrayList<>(Arrays.asList(
                new ItemStack(Material.NETHER_STAR),
                new ItemStack(Material.TOTEM_OF_UNDYING),
                new ItemStack(Material.DIAMOND, 16),
                new ItemStack(Material.NETHERITE_INGOT, 4)
        ));

        // When a relic can be built, it is a fifth candidate, so each item has a 1/5 chance;
        // otherwise each has 1/4.
        List<String> ids = new ArrayList<>(plugin.getRelicsManager().getRelicIds());
        if (!ids.isEmpty()) {
            ItemStack ri = plugin.getRelicsManager().buildRelicItem(ids.get(random.nextInt(ids.size())));
            if (ri != null) recompensas.add(ri);
        }

        ItemStack recompensa = recompensas.get(random.nextInt(recompensas.size()));
        // What a full inventory can't take drops at the winner's feet, so the reward is never lost.
        player.getInventory().addItem(recompensa).values()
                .forEach(resto -> player.getWorld().dropItemNaturally(player.getLocation(), resto));
        // Shows only the material name, lowercased with spaces, for example NETHERITE_INGOT as
        // "netherite ingot". The amount is not shown.
        player.sendMessage("§6✦ §fRecompensa recebida: §e"
                + recompensa.getType().name().toLowerCase().replace("_", " "));
    }

    /* =========================
       TICK TASK
       ========================= */

    private void startTickTask() {
        // The previous timer is cancelled so only one timer runs at a time.
        if (tickTask != null) {
            try { tickTask.cancel(); } catch (IllegalStateException ignored) {}
        }

        tickTask = new BukkitRunnable() {
            @Override
            public void run() {
                long agora = System.currentTimeMillis();
                // encerrar cancels this task and schedules a new one for the cooldown.
                if (ativo && !pausado && agora >= fimExpurgoMs) {
                    encerrar(false);
                } else if (emCooldown && agora >= fimCooldownMs) {
                    emCooldown = false;
                    broadcastChat("§a✦ §fO Expurgo está disponível novamente!");
                    saveData();
                    cancel();
                }
            }
        };
        // A 20-tick delay and period, which is about one second at a normal tick rate.
        tickTask.runTaskTimer(plugin, 20L, 20L);
    }

    /* =========================
       PERSISTÊNCIA
       ========================= */

    private void setupData() {
        // A missing file is created empty so loadConfiguration has something to read. I/O errors
        // are only printed.
        dataFile = new File(plugin.getDataFolder(), "expurgo.yml");
        if (!dataFile.exists()) {
            plugin.getDataFolder().mkdirs();
            try { dataFile.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
        }
        data = YamlConfiguration.loadConfiguration(dataFile);
    }

    private void saveData() {
        data.set("ativo", ativo);
        data.set("emCooldown", emCooldown);
        data.set("pausado", pausado);
        data.set("fimExpurgoMs", fimExpurgoMs);
        data.set("fimCooldownMs", fimCooldownMs);
        data.set("duracaoTotalMs", duracaoTotalMs);
        data.set("tempoRestanteAoPausar", tempoRestanteAoPausar);

        // Reescreve a seção inteira para não manter pontos de Expurgos anteriores
        data.set("pontos", null);
        for (Map.Entry<UUID, Map<UUID, Integer>> e : pontos.entrySet())
            for (Map.Entry<UUID, Integer> v : e.getValue().entrySet())
                data.set("pontos." + e.getKey() + "." + v.getKey(), v.getValue());
        // A failed save only prints the error; the in-memory state is kept.
        try { data.save(dataFile); } catch (IOException e) { e.printStackTrace(); }
    }

    private void loadData() {
        ativo                = data.getBoolean("ativo",                false);
        emCooldown           = data.getBoolean("emCooldown",           false);
        pausado              = data.getBoolean("pausado",              false);
        fimExpurgoMs         = data.getLong("fimExpurgoMs",            0L);
        fimCooldownMs        = data.getLong("fimCooldownMs",           0L);
        duracaoTotalMs       = data.getLong("duracaoTotalMs",          0L);
        tempoRestanteAoPausar= data.getLong("tempoRestanteAoPausar",   0L);

        if (data.contains("pontos")) {
            // Keys are killer UUID strings with victim UUID strings nested under them.
            // UUID.fromString throws on a malformed key.
            for (String k : data.getConfigurationSection("pontos").getKeys(false)) {
                UUID kId = UUID.fromString(k);
                Map<UUID, Integer> v = new HashMap<>();
                for (String vi : data.getConfigurationSection("pontos." + k).getKeys(false))
                    v.put(UUID.fromString(vi), data.getInt("pontos." + k + "." + vi));
                pontos.put(kId, v);
            }
        }

        // An event cleared here never goes through encerrar, so no winner is announced, no reward
        // is given and no cooldown starts.
        long agora = System.currentTimeMillis();
        // Um Expurgo que expirou com o servidor desligado é descartado; um pausado continua pausado
        if (ativo && !pausado && agora >= fimExpurgoMs) ativo = false;
        if (emCooldown && agora >= fimCooldownMs) emCooldown = false;
    }

    public static String formatarTempo(long ms) {
        // For example, 5_400_000 ms gives h=1 and m=30, so "1h e 30min". 90_000 ms gives "1
        // minuto(s)", and anything under a minute gives "0 minuto(s)". Seconds are dropped.
        if (ms <= 0) return "0 segundos";
        long h = ms / 3_600_000L;
        long m = (ms % 3_600_000L) / 60_000L;
        return h > 0 ? h + "h e " + m + "min" : m + " minuto(s)";
    }

    private void broadcastChat(String msg) { Bukkit.broadcastMessage(msg); }
}
