/*
 * Handles /expurgo subcommands against one shared ExpurgoManager. The subcommands top and stats
 * read scores from the manager, while stop, pause, resume and resetcooldown are limited to OPs.
 * Each state change first checks the manager's state, such as active, paused or on cooldown, and
 * only then calls the matching action. Every path returns true, so Bukkit never prints the
 * descriptor's usage text. Tab completion offers subcommand names for the first argument only.
 */
package com.obrovia.plugin.expurgo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class ExpurgoCommand implements CommandExecutor, TabCompleter {

    private final ExpurgoManager manager;

    public ExpurgoCommand(ExpurgoManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command,
                              @NotNull String label, @NotNull String[] args) {
        if (args.length == 0) {
            sender.sendMessage("§cUso: /expurgo <top|stats|stop|pause|resume>");
            return true;
        }

        // Lower-casing makes matching case-insensitive, so "/expurgo TOP" runs the same branch as
        // "top".
        switch (args[0].toLowerCase()) {

            case "top" -> {
                // Mostra o ranking atual
                List<Map.Entry<UUID, Integer>> ranking = manager.getRanking();

                sender.sendMessage("§6§l── Ranking do Expurgo ──");
                if (ranking.isEmpty()) {
                    sender.sendMessage("§7Nenhuma kill registrada ainda.");
                    return true;
                }

                // Numbering starts at 1 and the loop breaks once pos passes 10, so a ranking of 12
                // entries prints positions 1 through 10 in the order getRanking returned them.
                int pos = 1;
                for (Map.Entry<UUID, Integer> entry : ranking) {
                    if (pos > 10) break; // mostra só top 10
                    OfflinePlayer p = Bukkit.getOfflinePlayer(entry.getKey());
                    // getName can be null for a UUID the server has no name for, so a fixed
                    // placeholder is shown instead.
                    String nome = p.getName() != null ? p.getName() : "Desconhecido";
                    sender.sendMessage("§e" + pos + "° §f" + nome + " §7- §a" + entry.getValue() + " pontos");
                    pos++;
                }
            }

            case "stats" -> {
                // Stats do próprio jogador
                if (!(sender instanceof Player player)) {
                    sender.sendMessage("§cApenas jogadores podem ver suas stats.");
                    return true;
                }

                int total = manager.getTotalPontos(player.getUniqueId());
                sender.sendMessage("§6§l── Suas Estatísticas do Expurgo ──");
                sender.sendMessage("§7Pontos totais: §a" + total);

                // Mostra pontos de cada vítima
                Map<UUID, Integer> vitimas = manager.getPontosVitimas(player.getUniqueId());
                if (vitimas.isEmpty()) {
                    sender.sendMessage("§7Nenhuma kill registrada.");
                } else {
                    for (Map.Entry<UUID, Integer> entry : vitimas.entrySet()) {
                        OfflinePlayer v = Bukkit.getOfflinePlayer(entry.getKey());
                        String nome = v.getName() != null ? v.getName() : "Desconhecido";
                        // Each victim's points are printed over a fixed 2, for example "Steve:
                        // 1/2".
                        sender.sendMessage("§f" + nome + ": §e" + entry.getValue() + "/2");
                    }
                }
            }

            case "stop" -> {
                // The OP check comes before the state check, so non-OPs get the permission message
                // whatever the event's state is.
                if (!isOp(sender)) {
                    sender.sendMessage("§cApenas OPs podem encerrar o Expurgo.");
                    return true;
                }
                if (!manager.isAtivo()) {
                    sender.sendMessage("§cNão há nenhum Expurgo ativo.");
                    return true;
                }
                // This branch sends the sender no confirmation of its own.
                manager.encerrar(true);
            }

            case "pause" -> {
                if (!isOp(sender)) {
                    sender.sendMessage("§cApenas OPs podem pausar o Expurgo.");
                    return true;
                }
                if (!manager.isAtivo()) {
                    sender.sendMessage("§cNão há nenhum Expurgo ativo.");
                    return true;
                }
                // The active check runs first, so the paused flag is consulted only while an event
                // is running; resume below mirrors this with the opposite condition.
                if (manager.isPausado()) {
                    sender.sendMessage("§cO Expurgo já está pausado. Use §e/expurgo resume §cpara retomar.");
                    return true;
                }
                manager.pausar();
            }

            case "resume" -> {
                if (!isOp(sender)) {
                    sender.sendMessage("§cApenas OPs podem retomar o Expurgo.");
                    return true;
                }
                if (!manager.isAtivo()) {
                    sender.sendMessage("§cNão há nenhum Expurgo ativo.");
                    return true;
                }
                if (!manager.isPausado()) {
                    sender.sendMessage("§cO Expurgo não está pausado.");
                    return true;
                }
                manager.retomar();
            }

            case "resetcooldown" -> {
                if (!isOp(sender)) {
                    sender.sendMessage("§cApenas OPs podem resetar o cooldown do Expurgo.");
                    return true;
                }
                // This branch checks only the cooldown state, not whether an event is active.
                if (!manager.isEmCooldown()) {
                    sender.sendMessage("§cO Expurgo não está em cooldown.");
                    return true;
                }
                manager.resetarCooldown();
                sender.sendMessage("§a✦ §fCooldown do Expurgo resetado! O evento pode ser iniciado imediatamente.");
            }

            default -> sender.sendMessage("§cUso: /expurgo <top|stats|stop|pause|resume|resetcooldown>");
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command,
                                       @NotNull String alias, @NotNull String[] args) {
        // All six names are returned whatever has been typed, so "/expurgo s" still receives the
        // full list.
        if (args.length == 1) {
            return Arrays.asList("top", "stats", "stop", "pause", "resume", "resetcooldown");
        }
        // An empty list rather than null stops Bukkit from falling back to suggesting online
        // player names for later arguments.
        return new ArrayList<>();
    }

    private boolean isOp(CommandSender sender) {
        // Only the op flag is checked; no permission node is consulted.
        return sender.isOp();
    }
}
